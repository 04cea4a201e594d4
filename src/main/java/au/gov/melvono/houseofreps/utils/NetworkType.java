/*
 * Maps Android's connectivity type constants onto the three kinds of network the app tells apart,
 * and everything else onto UNKNOWN.
 */
package au.gov.melvono.houseofreps.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network a connection goes through.
 */
public enum NetworkType {
	WIFI,
	MOBILE,
	ETHERNET,
	UNKNOWN;

	/**
	 * UNKNOWN for a null NetworkInfo or a type not listed here.
	 */
	public static NetworkType getNetworkType(NetworkInfo networkInfo) {
		if (networkInfo == null) {
			return UNKNOWN;
		}

		switch (networkInfo.getType()) {
			case ConnectivityManager.TYPE_WIFI:
				return WIFI;
			case ConnectivityManager.TYPE_MOBILE:
				return MOBILE;
			case ConnectivityManager.TYPE_ETHERNET:
				return ETHERNET;
			// Any other type, such as TYPE_BLUETOOTH or TYPE_VPN, ends here.
			default:
				return UNKNOWN;
		}
	}
}
