/*
 * Hands pinch events to a FolioViewGestureListener, which serves as the detector's scale listener;
 * this detector calls only its scale callbacks.
 */
package au.gov.melvono.houseofreps.folioview.gesture;

import android.content.Context;
import android.view.ScaleGestureDetector;

/**
 * Detects a folio view's pinches for its gesture listener.
 */
public class FolioViewScaleGestureDetector extends ScaleGestureDetector {

    public FolioViewScaleGestureDetector(Context context, FolioViewGestureListener listener) {
        super(context, listener);
    }
}
