/*
 * The places a clicked URL can be opened, as sent with URL click events.
 */
package au.gov.melvono.houseofreps.analytics;

/**
 * Where a clicked URL was opened.
 */
public enum UrlDestination {
	IN_DEVICE_BROWSER
}
