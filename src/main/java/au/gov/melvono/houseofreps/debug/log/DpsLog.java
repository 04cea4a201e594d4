/*
 * Thin static wrappers over android.util.Log that take their tag from a DpsLogCategory.
 */
package au.gov.melvono.houseofreps.debug.log;

import android.util.Log;

/**
 * Writes the app's messages to android.util.Log, tagged by category.
 */
public final class DpsLog {

	/**
	 * The class has only static methods and no instances.
	 */
	private DpsLog() {
	}

	public static void d(DpsLogCategory category, String format, Object... args) {
		// String.format runs before logging, so the format's specifiers must match args.
		Log.d(category.getTag(), String.format(format, args));
	}

	public static void w(DpsLogCategory category, String message) {
		Log.w(category.getTag(), message);
	}

	public static void w(DpsLogCategory category, Throwable throwable, String message) {
		Log.w(category.getTag(), message, throwable);
	}

	public static void e(DpsLogCategory category, String message) {
		Log.e(category.getTag(), message);
	}

	public static void e(DpsLogCategory category, Throwable throwable) {
		// The throwable's message is the logged text, with its stack trace after it.
		Log.e(category.getTag(), throwable.getMessage(), throwable);
	}
}
