/*
 * Gives JavaScript the app's identity and version numbers and answers whether a URL can be opened
 * on the device. getInitJson reports the application id, marketing version and viewer version
 * once. call handles the single canOpenURL method and replies through sendUpdate with the caller's
 * callbackId, so the page can match the answer to its request.
 */
package au.gov.melvono.houseofreps.jsapi;

import android.net.Uri;

import au.gov.melvono.houseofreps.MainApplication;
import au.gov.melvono.houseofreps.debug.log.DpsLog;
import au.gov.melvono.houseofreps.debug.log.DpsLogCategory;
import au.gov.melvono.houseofreps.utils.DeviceUtils;
import au.gov.melvono.houseofreps.utils.ExternalIntentHandler;

import com.google.common.base.Strings;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationApi extends JsApiService {
    private ExternalIntentHandler _externalIntentHandler;
    private DeviceUtils _deviceUtils;

    @Inject
    public ConfigurationApi(DeviceUtils deviceUtils, ExternalIntentHandler externalIntentHandler){
        _deviceUtils = deviceUtils;
        _externalIntentHandler = externalIntentHandler;
    }

    @Override
    public String getName() {
        return "configurationService";
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject json = null;

        try {
            json = new JSONObject();
            JSONObject updateJson = new JSONObject();

            json.put("path", getName());
            updateJson.put("applicationID", _deviceUtils.getApplicationId());
            updateJson.put("applicationVersion", _deviceUtils.getMarketingVersion());
            updateJson.put("adobeApplicationVersion", MainApplication.VIEWER_VERSION.toString());
            json.put("update", updateJson);

        } catch(JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            json = null;
        }

        return json;
    }

    @Override
    protected void call(final JsApiAction action) {
        try {
            String strMethod = action.data.getString("method");

            if (strMethod.equals("canOpenURL")) {

                // getString throws when url or callbackId is absent, so such a request ends in the
                // catch below and the page gets no reply.
                String url = action.data.getString("url");
                String callbackId = action.data.getString("callbackId");

                // An empty url or callbackId also gets no reply. The reply has no "path" key, for
                // example {"update":{"callbackId":"7","urlCanBeOpened":true}}.
                if (!Strings.isNullOrEmpty(url) && !Strings.isNullOrEmpty(callbackId)) {
                    JSONObject configurationService = new JSONObject();
                    JSONObject body = new JSONObject();

                    body.put("callbackId", callbackId);
                    body.put("urlCanBeOpened", canUrlBeOpened(url));

                    configurationService.put("update", body);
                    sendUpdate(configurationService);
                }


            } else {
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }

        } catch (JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    /**
     * Any exception from parsing or from the handler's check becomes false, so a malformed URL
     * reads as one that cannot be opened.
     */
    private boolean canUrlBeOpened(String uri){
    	boolean canBeOpened = false;
		try {
			Uri goToUri = Uri.parse(uri);
			canBeOpened = _externalIntentHandler.canHandleUri(goToUri);
		} catch (Exception e) {
			canBeOpened = false;
		}
		return  canBeOpened;
    }
}
