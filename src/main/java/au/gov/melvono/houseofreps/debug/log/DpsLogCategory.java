/*
 * Groups log messages; getTag prefixes the name, so PDF logs under DpsPDF.
 */
package au.gov.melvono.houseofreps.debug.log;

/**
 * Log categories; each one is the tag of its messages.
 */
public enum DpsLogCategory {
	PDF,
	JS_BRIDGE,
	OVERLAYS,
	ACTIVITY,
	LIBRARY,
	PERSISTENCE;

	public String getTag() {
		return "Dps" + name();
	}
}
