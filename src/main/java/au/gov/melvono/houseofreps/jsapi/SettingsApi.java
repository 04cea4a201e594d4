/*
 * Exposes the analytics-tracking setting to JavaScript under the path "settingsService" and lets
 * script open the native settings screen. getInitJson reports the tracker's current enabled state,
 * with isSupported fixed to true. onActivate subscribes to the tracker's enabled signal, so each
 * later change is pushed to script through sendUpdate under the "analytics" key. call handles the
 * single method name displaySettingsDialog and logs a warning for any other.
 */
package au.gov.melvono.houseofreps.jsapi;

import android.app.Activity;
import android.content.Intent;

import au.gov.melvono.houseofreps.MainApplication;
import au.gov.melvono.houseofreps.analytics.TrackerService;
import au.gov.melvono.houseofreps.debug.log.DpsLog;
import au.gov.melvono.houseofreps.debug.log.DpsLogCategory;
import au.gov.melvono.houseofreps.library.settings.SettingsActivity;
import au.gov.melvono.houseofreps.signal.Signal;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsApi extends JsApiService
{
    private TrackerService _trackerService;
    /**
     * Keeps the handler registered by onActivate so the next activation can remove it first; null
     * until the first activation.
     */
    private Signal.Handler<Boolean> _changeHandler = null;

    @Inject
    public SettingsApi(TrackerService trackerService)
    {
        this._trackerService = trackerService;
    }

    @Override
    public String getName()
    {
        return "settingsService";
    }

    @Override
    protected JSONObject getInitJson()
    {
        // Stays null if building the JSON throws, so the caller gets null rather than a partly
        // built object.
        JSONObject ret = null;
        try
        {
            JSONObject obj = new JSONObject();
            JSONObject updates = new JSONObject();
            obj.put("path", getName());

            JSONObject analyticsOptions = new JSONObject();
            analyticsOptions.put("isEnabled", _trackerService.getTrackerEnabled());
            analyticsOptions.put("isSupported", true);

            JSONObject updateObj = new JSONObject();
            updateObj.put("update", analyticsOptions);

            // Resulting shape: {path: "settingsService", update: {analytics: {update: {isEnabled:
            // <tracker state>, isSupported: true}}}}.
            updates.put("analytics", updateObj);
            obj.put("update", updates);
            ret = obj;
        }
        catch (JSONException ex)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }
        return ret;
    }

    @Override
    protected void call(JsApiAction action)
    {
        try
        {
            // getString throws JSONException when data has no "method" entry, which lands in the
            // catch below and is only logged.
            if(action.data.getString("method").equals("displaySettingsDialog"))
            {
                Activity activity = MainApplication.getCurrentActivity();
                Intent intent = new Intent(activity, SettingsActivity.class);
                // REORDER_TO_FRONT brings an existing SettingsActivity in the task forward instead
                // of starting a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivityForResult(intent, 0);
            }
            else
            {
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }
        }
        catch (JSONException ex)
        {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, ex, "Method not found on call action");
        }
    }

    @Override
    public JSONObject onActivate()
    {
        // A new activation replaces the handler of the one before.
        _trackerService.getTrackerEnabledSignal().remove(_changeHandler);
        _changeHandler = new Signal.Handler<Boolean>()
        {
            @Override
            public void onDispatch(Boolean param)
            {
                JSONObject obj = new JSONObject();
                JSONObject updateObj = new JSONObject();
                try
                {
                    // Unlike getInitJson, a change update carries only isEnabled, with "analytics"
                    // passed to sendUpdate as a separate argument rather than nested in the
                    // object.
                    obj.put("path", getName());
                    updateObj.put("isEnabled", param);
                    obj.put("update", updateObj);
                    sendUpdate(obj, "analytics");
                }
                catch (JSONException ex)
                {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
                }
            }
        };

        _trackerService.getTrackerEnabledSignal().add(_changeHandler);

        return super.onActivate();
    }
}
