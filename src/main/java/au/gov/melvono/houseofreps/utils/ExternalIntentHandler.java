/*
 * Checks for, and starts, the ACTION_VIEW activities of other apps for a URI, using the injected
 * context.
 */
package au.gov.melvono.houseofreps.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import au.gov.melvono.houseofreps.debug.log.DpsLog;
import au.gov.melvono.houseofreps.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands URIs to the activities of other apps.
 */
@Singleton
public class ExternalIntentHandler {

	private final Context _context;

	@Inject
	public ExternalIntentHandler(Context context) {
		_context = context;
	}

	/**
	 * True when an installed activity can view the URI.
	 */
	public boolean canHandleUri(Uri uri) {
		// True when at least one activity matches with flags 0.
		return !_context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, uri), 0).isEmpty();
	}

	/**
	 * Opens the URI outside the app, in the activity that views it.
	 */
	public void openUri(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Needed because the context may not be an activity, and starting an activity from outside
		// one requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			_context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// A missing viewer is only logged; callers can test with canHandleUri first.
			DpsLog.w(DpsLogCategory.ACTIVITY, e, "No activity opens " + uri);
		}
	}
}
