/*
 * Names the events on which an overlay binding's actions can fire.
 */
package au.gov.melvono.houseofreps.foliomodel;

/**
 * Binds overlay actions to an event.
 */
public class OnEventOverlayBinding {

	/**
	 * The events that fire bindings.
	 */
	public enum Type {
		TAP,
		PAGE_LOAD
	}
}
