/*
 * Sends each touch event to the scale detector first, then to the platform GestureDetector unless
 * a two-finger scale is in progress. The same listener receives both kinds of callback, plus onUp.
 * Two flags are tracked: whether a pointer is down, set on down and cleared on up or cancel, and
 * whether scaling is under way. The scaling flag stays true for 100 ms after the finger lifts,
 * through a Runnable posted on the main looper.
 */
package au.gov.melvono.houseofreps.folioview.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FolioViewGestureDetector extends GestureDetector {

    private FolioViewGestureListener _gestureListener;
    private FolioViewScaleGestureDetector _scaleGestureDetector;

    private boolean _dpsHandlingPointer = false;
    private boolean _isScaling = false;

    // One Handler instance, so that a reset posted earlier can be removed.
    private final Handler _mainHandler = new Handler(Looper.getMainLooper());

    private Runnable _resetIsScaling = new Runnable(){
        @Override
        public void run() {
            _isScaling = false;
        }
    };

    @Inject
    public FolioViewGestureDetector(Context context, FolioViewGestureListener listener) {
        super(context, requireListener(listener));
        setIsLongpressEnabled(false); // No long press
        _gestureListener = listener;
        _scaleGestureDetector = new FolioViewScaleGestureDetector(context, _gestureListener);
    }

    // Checked before GestureDetector's constructor, which throws NullPointerException for null.
    private static FolioViewGestureListener requireListener(FolioViewGestureListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener must not be null.");
        }
        return listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean result = false;

       _scaleGestureDetector.onTouchEvent(event);

        // While two fingers are scaling, super never sees the event, so no scroll or fling fires
        // and the event is reported consumed.
        if (_scaleGestureDetector.isInProgress() && event.getPointerCount() == 2){
            _isScaling = true;
            result = true;
        } else {
            result |= super.onTouchEvent(event);
        }

        final int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                _dpsHandlingPointer = true;

                _isScaling = false;
                // Cancelling the pending reset stops a lift from the previous gesture from
                // clearing _isScaling in the middle of a scale that starts within 100 ms.
                _mainHandler.removeCallbacks(_resetIsScaling);

                break;
            case MotionEvent.ACTION_UP:
                // onUp is not a platform GestureDetector callback, so it is called directly, and
                // its result is merged into the return value.
                result |= _gestureListener.onUp(event);
                _dpsHandlingPointer = false;

                // Callers that query isScaling just after the lift still see the scale that ended,
                // and so can ignore its trailing events.
                _mainHandler.postDelayed(_resetIsScaling, 100);

                break;
            case MotionEvent.ACTION_CANCEL:
                _dpsHandlingPointer = false;
                break;
        }

        return result;
    }

    public boolean isDpsHandlingPointer() {
        return _dpsHandlingPointer;
    }

    /**
     * Lets other code override the flag; the next down, up or cancel event overwrites it.
     */
    public void setDpsHandlingPointer(boolean dpsHandlingPointer){
        this._dpsHandlingPointer = dpsHandlingPointer;
    }

    public boolean isScaling(){
        return _isScaling;
    }

}
