/*
 * The overlay kinds sent as overlayType in analytics events.
 */
package au.gov.melvono.houseofreps.foliomodel.parser;

/**
 * The kinds of overlay, as named in analytics.
 */
public enum OverlayType {
	HYPERLINK
}
