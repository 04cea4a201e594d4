/*
 * Feeds hand-built MotionEvents to a FolioViewGestureDetector whose listener is a dynamic proxy.
 * The proxy records each callback's name, so the expected calls can be compared in order. Each
 * event is 10 ms after the previous one, and isScaling and isDpsHandlingPointer are checked
 * between events.
 */
package au.gov.melvono.houseofreps.folioview.gesture;

import static android.view.MotionEvent.*;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;

import android.view.InputDevice;
import android.view.MotionEvent;

import au.gov.melvono.houseofreps.AppTest;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class FolioViewGestureDetectorTest extends AppTest {

	/**
	 * Puts pointer index 1 into an action's index bits, so ACTION_POINTER_DOWN | SECOND_POINTER
	 * means the second finger went down.
	 */
	private static final int SECOND_POINTER = 1 << ACTION_POINTER_INDEX_SHIFT;

	private final List<String> _calls = new ArrayList<>();
	private long _time;

	/**
	 * Boolean callbacks return true, so the detector sees every gesture as handled; void callbacks
	 * get null.
	 */
	private final FolioViewGestureDetector _detector = new FolioViewGestureDetector(app(),
		(FolioViewGestureListener) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { FolioViewGestureListener.class }, (proxy, method, args) -> {
				_calls.add(method.getName());
				return method.getReturnType() == boolean.class ? true : null;
			}));

	/** Feeds an event with one finger per x, all at y 100. */
	private void touch(int action, float... x) {
		PointerProperties[] properties = new PointerProperties[x.length];
		PointerCoords[] coords = new PointerCoords[x.length];
		for (int i = 0; i < x.length; i++) {
			properties[i] = new PointerProperties();
			properties[i].id = i;
			properties[i].toolType = TOOL_TYPE_FINGER;
			coords[i] = new PointerCoords();
			coords[i].x = x[i];
			coords[i].y = 100;
		}
		_time += 10;
		_detector.onTouchEvent(MotionEvent.obtain(0, _time, action, x.length, properties, coords,
			0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	/**
	 * The fingers move from 400 px apart to 700 px apart, which is enough for a scale gesture
	 * before the lift.
	 */
	private void pinch() {
		touch(ACTION_DOWN, 100);
		touch(ACTION_POINTER_DOWN | SECOND_POINTER, 100, 500);
		touch(ACTION_MOVE, 50, 600);
		touch(ACTION_MOVE, 0, 700);
		assertTrue(_detector.isScaling());
		touch(ACTION_POINTER_UP | SECOND_POINTER, 0, 700);
		touch(ACTION_UP, 0);
	}

	@Test
	public void tapAndScrollReachTheListener() {
		touch(ACTION_DOWN, 100);
		assertTrue(_detector.isDpsHandlingPointer());
		touch(ACTION_UP, 100);
		assertFalse(_detector.isDpsHandlingPointer());
		touch(ACTION_DOWN, 100);
		touch(ACTION_MOVE, 300);
		assertTrue(_detector.isDpsHandlingPointer());
		touch(ACTION_CANCEL, 300);
		assertFalse(_detector.isDpsHandlingPointer());
		// A tap reports onSingleTapUp and then onUp; a move of 200 px reports onScroll; a cancel
		// reports nothing further.
		assertEquals(Arrays.asList("onDown", "onSingleTapUp", "onUp", "onDown", "onScroll"), _calls);
	}

	@Test
	public void pinchScalesUntilShortlyAfterTheLift() {
		pinch();
		assertEquals(Arrays.asList("onDown", "onScaleBegin", "onScale", "onScale", "onScaleEnd", "onUp"), _calls);
		// Scaling still counts as on right after both fingers lift.
		assertTrue(_detector.isScaling());
		ShadowLooper.idleMainLooper(99, MILLISECONDS);
		assertTrue(_detector.isScaling());
		// The flag clears after exactly 100 ms of looper time: still set at 99 ms, cleared one
		// millisecond later.
		ShadowLooper.idleMainLooper(1, MILLISECONDS);
		assertFalse(_detector.isScaling());
		pinch();
		// A new touch down clears the flag at once, without waiting out the delay.
		touch(ACTION_DOWN, 100);
		assertFalse(_detector.isScaling());
		// A null listener is refused in the constructor.
		assertThrows(IllegalArgumentException.class, () -> new FolioViewGestureDetector(app(), null));
	}
}
