/*
 * Names, by overlay id, the view an action runs on.
 */
package au.gov.melvono.houseofreps.foliomodel;

/**
 * An action run on an overlay view: the one with the id in target, or the sender when target is null.
 */
public class OverlayAction extends BaseOverlayAction {
	public String target;
}
