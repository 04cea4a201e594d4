/*
 * Hands work to the main looper from any thread through a single shared Handler.
 */
package au.gov.melvono.houseofreps.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands work to the UI thread.
 */
@Singleton
public class ThreadUtils {

	private final Handler _uiHandler = new Handler(Looper.getMainLooper());

	@Inject
	public ThreadUtils() {
	}

	/**
	 * Posts the runnable to the main looper, even when called on the UI thread.
	 */
	public void runOnUiThread(Runnable runnable) {
		// The runnable never runs inside this call; it runs on a later turn of the looper.
		_uiHandler.post(runnable);
	}
}
