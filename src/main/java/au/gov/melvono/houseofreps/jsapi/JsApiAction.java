/*
 * Wraps the data object of one page message for the service that message names.
 */
package au.gov.melvono.houseofreps.jsapi;

import org.json.JSONObject;

/**
 * An action posted by a page to one service: the "data" part of {"path": service, "data": {...}}.
 */
public class JsApiAction {

	public JSONObject data;

	public JsApiAction(JSONObject data) {
		this.data = data;
	}
}
