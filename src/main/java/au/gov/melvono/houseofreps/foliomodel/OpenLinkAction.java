/*
 * Data of a link action: its URI, whether it opens in the app, and whether to ask first.
 */
package au.gov.melvono.houseofreps.foliomodel;

import android.net.Uri;

/**
 * Opens a link: inside the app or outside it, optionally after the reader confirms.
 */
public class OpenLinkAction extends BaseOverlayAction {
	public Uri uri;
	public boolean openInApp;
	public boolean requestConfirmation;
}
