/*
 * Bridges analytics requests from JavaScript to the TrackerService. call reads a "method" name and
 * an event object from each action, maps the event's variables onto a trackFolioPurchaseExtra or
 * trackCustom call, and logs a warning for a method it does not know. getInitJson supplies only
 * the service path, so this service pushes no state of its own to the page. The one shared
 * instance holds no state besides the tracker it gets through the constructor.
 */
package au.gov.melvono.houseofreps.jsapi;

import au.gov.melvono.houseofreps.analytics.PurchaseType;
import au.gov.melvono.houseofreps.analytics.TrackEventType;
import au.gov.melvono.houseofreps.analytics.TrackerService;
import au.gov.melvono.houseofreps.debug.log.DpsLog;
import au.gov.melvono.houseofreps.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AnalyticsApi extends JsApiService {

	/**
	 * Receives every tracking call; it is set once by the constructor and never reassigned here.
	 */
	TrackerService _trackerService;

	@Inject
	AnalyticsApi(TrackerService trackerService) {
		_trackerService = trackerService;
	}

	@Override
	public String getName() {
		return "analyticsService";
	}

	/**
	 * Builds {"path":"analyticsService"}; on a JSONException it logs and returns null rather than
	 * a partial object.
	 */
	@Override
	protected JSONObject getInitJson() {
		JSONObject json = null;

		try {
			json = new JSONObject();

			json.put("path", getName());

		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			json = null;
		}

		return json;
	}

	@Override
	protected void call(JsApiAction action) {
		try {
			// getString, getJSONObject and the next line throw JSONException when "method",
			// "event" or "event.variables" is absent. Every action, even one with an unknown
			// method, needs all three, or it ends in the catch below without reaching the
			// unsupported-method warning.
			String strMethod = action.data.getString("method");

			JSONObject jsEvent = action.data.getJSONObject("event");
			JSONObject jsVariables = jsEvent.getJSONObject("variables");

			if (strMethod.equals("trackPurchaseStart")) {

				// optString gives "" for any missing key, so a start event without a productId is
				// still tracked, with an empty product id. The sixth argument is "" here, while
				// the completed purchase below passes the page's purchasePrice.
				_trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_START,
								PurchaseType.fromString(jsVariables.optString("entitlementCategory")),
								jsVariables.optString("productId"),
								"",
								jsVariables.optString("folioManifestId"),
								"",
								null,
								null,
								jsVariables.optString("screenId"),
								jsVariables.optString("stackId"),
								jsVariables.optString("stackTitle"),
								jsVariables.optString("customVariable1"),
								jsVariables.optString("customVariable2"),
								jsVariables.optString("customVariable3"),
								jsVariables.optString("customVariable4"),
								jsVariables.optString("customVariable5"),
								jsVariables.optString("customVariable6"),
								jsVariables.optString("customVariable7"),
								jsVariables.optString("customVariable8"),
								jsVariables.optString("customVariable9"),
								jsVariables.optString("customVariable10")
								);

			} else if (strMethod.equals("trackPurchaseComplete")) {

				// Uses the same argument order as the start branch; only the event type and the
				// sixth argument (purchasePrice) differ, so a change to one branch's mapping
				// usually belongs in both.
				_trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_COMPLETE,
						PurchaseType.fromString(jsVariables.optString("entitlementCategory")),
						jsVariables.optString("productId"),
						"",
						jsVariables.optString("folioManifestId"),
						jsVariables.optString("purchasePrice"),
						null,
						null,
						jsVariables.optString("screenId"),
						jsVariables.optString("stackId"),
						jsVariables.optString("stackTitle"),
						jsVariables.optString("customVariable1"),
						jsVariables.optString("customVariable2"),
						jsVariables.optString("customVariable3"),
						jsVariables.optString("customVariable4"),
						jsVariables.optString("customVariable5"),
						jsVariables.optString("customVariable6"),
						jsVariables.optString("customVariable7"),
						jsVariables.optString("customVariable8"),
						jsVariables.optString("customVariable9"),
						jsVariables.optString("customVariable10")
						);

			} else if (strMethod.equals("trackCustomEvent")) {

				// The custom event name is read from the event object itself, not from its
				// variables.
				String strAnalyticsEvent = jsEvent.optString("analyticsEvent");

				TrackEventType trackEvent = getCustomEventType(strAnalyticsEvent);

				// A name that maps to no event type, such as "customEvent11" or an absent name
				// read as "", is dropped here without any log.
				if (trackEvent != null) {

					_trackerService.trackCustom(
							trackEvent,
							jsVariables.optString("productId"),
							jsVariables.optString("folioManifestId"),
							jsVariables.optString("purchasePrice"),
							jsVariables.optString("screenId"),
							jsVariables.optString("stackId"),
							jsVariables.optString("stackTitle"),
							jsVariables.optString("customVariable1"),
							jsVariables.optString("customVariable2"),
							jsVariables.optString("customVariable3"),
							jsVariables.optString("customVariable4"),
							jsVariables.optString("customVariable5"),
							jsVariables.optString("customVariable6"),
							jsVariables.optString("customVariable7"),
							jsVariables.optString("customVariable8"),
							jsVariables.optString("customVariable9"),
							jsVariables.optString("customVariable10")
					);
				}

			} else {
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			}

		} catch (JSONException e) {
			// Any missing required key lands here and is logged as a warning, and the action is
			// not tracked.
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		}
	}

	/**
	 * Maps the exact, case-sensitive names customEvent1 to customEvent10 onto CUSTOM_EVENT1 to
	 * CUSTOM_EVENT10. For example, "customEvent3" gives CUSTOM_EVENT3, while "CustomEvent3", null
	 * or any other string gives null, which the caller treats as an event to skip.
	 */
	private TrackEventType getCustomEventType(String strAnalyticsEvent) {
		TrackEventType trackEvent = null;

		if (strAnalyticsEvent != null) {
			if (strAnalyticsEvent.equals("customEvent1")) {
				trackEvent = TrackEventType.CUSTOM_EVENT1;
			} else if (strAnalyticsEvent.equals("customEvent2")) {
				trackEvent = TrackEventType.CUSTOM_EVENT2;
			} else if (strAnalyticsEvent.equals("customEvent3")) {
				trackEvent = TrackEventType.CUSTOM_EVENT3;
			} else if (strAnalyticsEvent.equals("customEvent4")) {
				trackEvent = TrackEventType.CUSTOM_EVENT4;
			} else if (strAnalyticsEvent.equals("customEvent5")) {
				trackEvent = TrackEventType.CUSTOM_EVENT5;
			} else if (strAnalyticsEvent.equals("customEvent6")) {
				trackEvent = TrackEventType.CUSTOM_EVENT6;
			} else if (strAnalyticsEvent.equals("customEvent7")) {
				trackEvent = TrackEventType.CUSTOM_EVENT7;
			} else if (strAnalyticsEvent.equals("customEvent8")) {
				trackEvent = TrackEventType.CUSTOM_EVENT8;
			} else if (strAnalyticsEvent.equals("customEvent9")) {
				trackEvent = TrackEventType.CUSTOM_EVENT9;
			} else if (strAnalyticsEvent.equals("customEvent10")) {
				trackEvent = TrackEventType.CUSTOM_EVENT10;
			}
		}

		return trackEvent;
	}
}
