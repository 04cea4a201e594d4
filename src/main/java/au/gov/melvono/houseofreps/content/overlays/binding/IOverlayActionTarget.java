/*
 * Lets overlay action code run an action on an overlay view and learn, through a delegate, whether
 * the action finished or was cancelled.
 */
package au.gov.melvono.houseofreps.content.overlays.binding;

import au.gov.melvono.houseofreps.foliomodel.OnEventOverlayBinding;
import au.gov.melvono.houseofreps.foliomodel.OverlayAction;

/**
 * An overlay view that overlay actions can run on.
 */
public interface IOverlayActionTarget {

	/**
	 * Runs the action, fired by event; the target calls the delegate's done() when it has finished,
	 * or cancel() when it gave up.
	 */
	void executeAction(OverlayAction action, ExecutionDelegate delegate, OnEventOverlayBinding.Type event);

	/**
	 * Told how an action ended.
	 */
	interface ExecutionDelegate {
		void done();

		void cancel();
	}
}
