/*
 * Turns each tracking call into one named event with a map of variables and sends it through
 * AnalyticsReporter. The public track methods only arrange their arguments as name and value pairs
 * plus up to ten custom variables. The private track method checks the user's setting, drops null
 * and empty values, and sends. The setting lives in private SharedPreferences, and its changes are
 * dispatched through a signal.
 */
package au.gov.melvono.houseofreps.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import au.gov.melvono.houseofreps.foliomodel.parser.OverlayType;
import au.gov.melvono.houseofreps.signal.Signal;

import com.example.analytics.AnalyticsReporter;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reports usage events to the analytics reporting library, one hit per event with its non-empty
 * variables, while the user lets it (the setting is kept in SharedPreferences, on by default).
 */
@Singleton
public class TrackerService {

	private static final String PREFERENCES_NAME = "tracker";
	private static final String KEY_TRACKER_ENABLED = "trackerEnabled";

	private final SharedPreferences _preferences;
	private final AnalyticsReporter _reporter;
	private final Signal<Boolean> _trackerEnabledSignal = new Signal<Boolean>();

	@Inject
	public TrackerService(Context context, AnalyticsReporter reporter) {
		_preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		_reporter = reporter;
	}

	public boolean getTrackerEnabled() {
		// Read from preferences on every call, giving true when nothing has been stored yet.
		return _preferences.getBoolean(KEY_TRACKER_ENABLED, true);
	}

	/**
	 * Dispatches the new value when it changes.
	 */
	public void setTrackerEnabled(boolean enabled) {
		// Compares with the stored value, so setting the same value twice neither writes nor
		// dispatches.
		if (enabled != getTrackerEnabled()) {
			// apply updates the in-memory preferences at once and writes to disk in the
			// background, so the next getTrackerEnabled already sees the new value.
			_preferences.edit().putBoolean(KEY_TRACKER_ENABLED, enabled).apply();
			_trackerEnabledSignal.dispatch(enabled);
		}
	}

	public Signal<Boolean> getTrackerEnabledSignal() {
		return _trackerEnabledSignal;
	}

	public void trackFolioPurchaseExtra(TrackEventType eventType, PurchaseType purchaseType, String productId,
			String folioTitle, String folioManifestId, String purchasePrice, String articleId, String articleTitle,
			String screenId, String stackId, String stackTitle, String customVariable1, String customVariable2,
			String customVariable3, String customVariable4, String customVariable5, String customVariable6,
			String customVariable7, String customVariable8, String customVariable9, String customVariable10) {
		// The ten custom variables become customVariable1 to customVariable10 in the order given.
		// Enums are sent by their names, for example SUBSCRIPTION, and a null enum is dropped like
		// an empty string.
		track(eventType, new String[] { customVariable1, customVariable2, customVariable3, customVariable4,
				customVariable5, customVariable6, customVariable7, customVariable8, customVariable9, customVariable10 },
				"purchaseType", purchaseType == null ? null : purchaseType.toString(),
				"productId", productId,
				"folioTitle", folioTitle,
				"folioManifestId", folioManifestId,
				"purchasePrice", purchasePrice,
				"articleId", articleId,
				"articleTitle", articleTitle,
				"screenId", screenId,
				"stackId", stackId,
				"stackTitle", stackTitle);
	}

	public void trackCustom(TrackEventType eventType, String productId, String folioManifestId,
			String purchasePrice, String screenId, String stackId, String stackTitle, String customVariable1,
			String customVariable2, String customVariable3, String customVariable4, String customVariable5,
			String customVariable6, String customVariable7, String customVariable8, String customVariable9,
			String customVariable10) {
		track(eventType, new String[] { customVariable1, customVariable2, customVariable3, customVariable4,
				customVariable5, customVariable6, customVariable7, customVariable8, customVariable9, customVariable10 },
				"productId", productId,
				"folioManifestId", folioManifestId,
				"purchasePrice", purchasePrice,
				"screenId", screenId,
				"stackId", stackId,
				"stackTitle", stackTitle);
	}

	public void trackFolioOverlayStartedAtCurrentPosition(String overlayId, OverlayType type) {
		// The empty array sends no custom variables.
		track(TrackEventType.FOLIO_OVERLAY_STARTED, new String[0],
				"overlayId", overlayId,
				"overlayType", type == null ? null : type.toString());
	}

	public void trackURLClicks(String url, UrlDestination destination, String overlayId, OverlayType type) {
		track(TrackEventType.URL_CLICKED, new String[0],
				"url", url,
				"urlDestination", destination == null ? null : destination.toString(),
				"overlayId", overlayId,
				"overlayType", type == null ? null : type.toString());
	}

	/**
	 * Sends one hit: the named variables, then customVariable1..n, each only when not empty.
	 */
	private void track(TrackEventType eventType, String[] customVariables, String... namesAndValues) {
		// Checked per event, so events sent while tracking is disabled are dropped, not kept for
		// later.
		if (!getTrackerEnabled()) {
			return;
		}

		// LinkedHashMap keeps insertion order: named variables first, then the custom ones.
		Map<String, String> variables = new LinkedHashMap<String, String>();
		// namesAndValues alternates name and value, so its length must be even; an odd length
		// would read past the end.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			putIfNotEmpty(variables, namesAndValues[i], namesAndValues[i + 1]);
		}
		for (int i = 0; i < customVariables.length; i++) {
			// Index 0 gives customVariable1; a null or empty value at index 2 leaves out
			// customVariable3 without renumbering the rest.
			putIfNotEmpty(variables, "customVariable" + (i + 1), customVariables[i]);
		}

		_reporter.send(eventType.toString(), variables);
	}

	private static void putIfNotEmpty(Map<String, String> variables, String name, String value) {
		if (value != null && value.length() > 0) {
			variables.put(name, value);
		}
	}
}
