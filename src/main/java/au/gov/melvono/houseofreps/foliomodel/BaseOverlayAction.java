package au.gov.melvono.houseofreps.foliomodel;

/**
 * Base of every action an overlay binding can fire.
 */
public abstract class BaseOverlayAction {
}
