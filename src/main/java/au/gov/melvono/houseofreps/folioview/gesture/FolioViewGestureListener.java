package au.gov.melvono.houseofreps.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Hears a folio view's gestures: the base detector's taps, scrolls and flings, the pinches, and
 * every finger lift.
 */
public interface FolioViewGestureListener
        extends GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Called for every ACTION_UP the detector is fed.
     */
    boolean onUp(MotionEvent event);
}
