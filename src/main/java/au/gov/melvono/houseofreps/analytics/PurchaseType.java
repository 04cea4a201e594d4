/*
 * Maps the purchase category text that pages send to a fixed value, for analytics.
 */
package au.gov.melvono.houseofreps.analytics;

/**
 * How a folio was bought, as pages name it in "entitlementCategory".
 */
public enum PurchaseType {
	SINGLE,
	SUBSCRIPTION,
	UNKNOWN;

	/**
	 * "single" or "subscription" in any case; anything else, null included, is UNKNOWN.
	 */
	public static PurchaseType fromString(String value) {
		// equalsIgnoreCase is false for null, so null falls through to UNKNOWN.
		if (SINGLE.name().equalsIgnoreCase(value)) {
			return SINGLE;
		} else if (SUBSCRIPTION.name().equalsIgnoreCase(value)) {
			return SUBSCRIPTION;
		}
		return UNKNOWN;
	}
}
