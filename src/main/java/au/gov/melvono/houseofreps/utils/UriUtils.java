/*
 * Tells whether a URI has a web scheme, ignoring case.
 */
package au.gov.melvono.houseofreps.utils;

import android.net.Uri;

/**
 * Checks on URIs.
 */
public final class UriUtils {

	private UriUtils() {
	}

	/**
	 * True for http and https URIs.
	 */
	public static boolean isHttpUri(Uri uri) {
		String scheme = uri.getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}
}
