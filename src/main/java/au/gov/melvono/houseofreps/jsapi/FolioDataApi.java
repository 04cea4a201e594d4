package au.gov.melvono.houseofreps.jsapi;

import au.gov.melvono.houseofreps.debug.log.DpsLog;
import au.gov.melvono.houseofreps.debug.log.DpsLogCategory;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge service "folioDataService". It offers the page its path and supports no method.
 */
public class FolioDataApi extends JsApiService {

	@Inject
	FolioDataApi() {
	}

	@Override
	public String getName() {
		return "folioDataService";
	}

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
}
