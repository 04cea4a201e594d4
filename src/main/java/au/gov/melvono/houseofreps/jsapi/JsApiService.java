/*
 * Base for a named bridge service that stays inactive until a mediator's ready call activates it.
 * From then on it routes its updates through that mediator, optionally tagged with a sub-path.
 * Subclasses override getName, may override call to take the page's actions, and may override
 * onActivate or getInitJson to shape the first message.
 */
package au.gov.melvono.houseofreps.jsapi;

import au.gov.melvono.houseofreps.debug.log.DpsLog;
import au.gov.melvono.houseofreps.debug.log.DpsLogCategory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service offered to the pages of a WebView under its name. A mediator activates it when the page
 * is ready; from then on its updates go to that page.
 */
public abstract class JsApiService {

	/**
	 * Set only by activate; a later activation by another mediator replaces it, so updates go to
	 * the last page that became ready.
	 */
	private JsApiMediator _mediator = null;

	public abstract String getName();

	/**
	 * The JSON sent to the page when the service is activated; by default only the service's path.
	 */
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

	/**
	 * Handles an action the page posted to this service; a service with no methods only warns.
	 */
	protected void call(JsApiAction action) {
		DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
	}

	/**
	 * Called when the page is ready. Returns the init JSON sent to the page.
	 */
	public JSONObject onActivate() {
		return getInitJson();
	}

	JSONObject activate(JsApiMediator mediator) {
		_mediator = mediator;
		return onActivate();
	}

	protected void sendUpdate(JSONObject json) {
		sendUpdate(json, null);
	}

	/**
	 * Sends an update to the page as the service built it: a "path" the service left out stays
	 * out, and a sub-path is joined to the path it set ("settingsService.analytics").
	 */
	protected void sendUpdate(JSONObject json, String subPath) {
		if (_mediator == null) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, "Update dropped: " + getName() + " is not active");
			return;
		}

		// Without a "path" in the JSON the sub-path is ignored rather than added as the only path.
		if (subPath != null && json.has("path")) {
			try {
				json.put("path", json.getString("path") + "." + subPath);
			} catch (JSONException e) {
				DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
				return;
			}
		}

		_mediator.sendUpdate(json);
	}
}
