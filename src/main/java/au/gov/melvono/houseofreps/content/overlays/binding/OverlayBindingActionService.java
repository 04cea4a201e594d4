/*
 * Keeps, per article, a map from overlay id to the view showing it, filled by registerOverlay and
 * read by getOverlayById.
 */
package au.gov.melvono.houseofreps.content.overlays.binding;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Knows the overlay views of each article by their ids, so that actions can find their targets.
 * Overlay views are registered by whoever shows them.
 */
@Singleton
public class OverlayBindingActionService {

	/**
	 * Article keys are compared with equals and hashCode; ids only need to be unique within one
	 * article.
	 */
	private final Map<Object, Map<String, View>> _overlaysByArticle = new HashMap<Object, Map<String, View>>();

	@Inject
	public OverlayBindingActionService() {
	}

	/**
	 * Synchronized on this service together with getOverlayById, since the plain HashMaps are not
	 * safe for concurrent use. Registering an id again replaces the earlier view.
	 */
	public synchronized void registerOverlay(Object article, String id, View overlayView) {
		Map<String, View> overlays = _overlaysByArticle.get(article);
		if (overlays == null) {
			overlays = new HashMap<String, View>();
			_overlaysByArticle.put(article, overlays);
		}
		overlays.put(id, overlayView);
	}

	/**
	 * The overlay view registered with this id for the article, or null.
	 */
	public synchronized View getOverlayById(Object article, String id) {
		Map<String, View> overlays = _overlaysByArticle.get(article);
		return overlays != null ? overlays.get(id) : null;
	}
}
