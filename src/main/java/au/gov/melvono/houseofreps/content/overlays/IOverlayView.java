package au.gov.melvono.houseofreps.content.overlays;

/**
 * A view showing an overlay of an article.
 */
public interface IOverlayView {

	/**
	 * The article this overlay is on; overlay ids are unique within it.
	 */
	Object getArticle();
}
