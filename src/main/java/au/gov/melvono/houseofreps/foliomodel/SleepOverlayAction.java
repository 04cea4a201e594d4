/*
 * Data of a timed pause among overlay actions.
 */
package au.gov.melvono.houseofreps.foliomodel;

/**
 * A pause of timeInMs, repeated loopCount times.
 */
public class SleepOverlayAction extends BaseOverlayAction {
	public int timeInMs;
	public int loopCount;
}
