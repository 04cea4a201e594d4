/*
 * The two orientations DeviceUtils can report; anything that isn't landscape counts as PORTRAIT.
 */
package au.gov.melvono.houseofreps.model;

public enum Orientation {
	PORTRAIT,
	LANDSCAPE
}
