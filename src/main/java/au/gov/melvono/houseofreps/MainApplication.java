/*
 * Builds the application's object graph once at start and keeps static references to itself and to
 * the activity in front. Both statics are null until onCreate runs. The current activity is also
 * null between one activity's pause and the next one's resume, so callers must check it.
 */
package au.gov.melvono.houseofreps;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import dagger.ObjectGraph;

/**
 * The application: builds the object graph at start and keeps track of the resumed activity.
 */
public class MainApplication extends Application {

	/**
	 * Version of the content viewer reported to pages.
	 */
	public static final String VIEWER_VERSION = "1.0";

	private static MainApplication _application;
	private static Activity _currentActivity;

	private ObjectGraph _applicationGraph;

	public static MainApplication getApplication() {
		return _application;
	}

	public static Activity getCurrentActivity() {
		return _currentActivity;
	}

	public ObjectGraph getApplicationGraph() {
		return _applicationGraph;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		_application = this;
		// LibraryActivity and other classes read this graph in their own onCreate, which runs
		// after this.
		_applicationGraph = ObjectGraph.create(new ApplicationModule(this));

		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(Activity activity) {
				_currentActivity = activity;
			}

			@Override
			public void onActivityPaused(Activity activity) {
				// Only a pause of the recorded activity clears it, so a late pause of another
				// activity leaves the resumed one in place.
				if (_currentActivity == activity) {
					_currentActivity = null;
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}
}
