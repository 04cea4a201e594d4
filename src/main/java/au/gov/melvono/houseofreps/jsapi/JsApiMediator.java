/*
 * Bridges a web page and native services in both directions. The page calls ready and postAction
 * on a JavaScript bridge thread, and the mediator looks services up by name in the shared
 * _services map. Replies go back to the page as window CustomEvents built as script text.
 * Subclasses fill _services in their constructors and name the two event types. A service gets
 * this mediator only when it is activated, so the page must call ready before any service can send
 * updates.
 */
package au.gov.melvono.houseofreps.jsapi;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import au.gov.melvono.houseofreps.MainApplication;
import au.gov.melvono.houseofreps.debug.log.DpsLog;
import au.gov.melvono.houseofreps.debug.log.DpsLogCategory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Joins a WebView's page to the services of a subclass. The page reaches it as the JavaScript
 * object {@link #JS_INTERFACE_NAME}:
 * <ul>
 * <li>{@code jsApiMediator.ready()} when the page can take events: each service is activated and
 * the page gets an event of {@link #getJsApiReadyEventType()} whose detail is the array of the
 * services' init JSONs;</li>
 * <li>{@code jsApiMediator.postAction(JSON.stringify({path: "service", data: {...}}))} hands the
 * data to that service.</li>
 * </ul>
 * Updates reach the page as events of {@link #getJsApiActionsEventType()} whose detail is the
 * update JSON as its service built it, with the "path" that the service gave, if any.
 */
public abstract class JsApiMediator {

	public static final String JS_INTERFACE_NAME = "jsApiMediator";

	/**
	 * Keyed by each service's name, which is the "path" the page posts to; insertion order fixes
	 * the order of the init JSONs in the ready event.
	 */
	protected final Map<String, JsApiService> _services = new LinkedHashMap<String, JsApiService>();

	private final WebView _webView;
	/**
	 * evaluateJavascript must run on the UI thread while the bridge methods run on another thread,
	 * so every event is posted through this handler.
	 */
	private final Handler _uiHandler = new Handler(Looper.getMainLooper());

	/**
	 * Injects the subclass's fields first, so its constructor can register its services.
	 */
	public JsApiMediator(WebView webView) {
		MainApplication.getApplication().getApplicationGraph().inject(this);
		_webView = webView;
		_webView.addJavascriptInterface(this, JS_INTERFACE_NAME);
	}

	protected abstract String getJsApiReadyEventType();

	protected abstract String getJsApiActionsEventType();

	@JavascriptInterface
	public void ready() {
		JSONArray initJsons = new JSONArray();

		for (JsApiService service : _services.values()) {
			// Activation hands the service this mediator; a service whose init JSON is null is
			// left out of the array but is still active.
			JSONObject initJson = service.activate(this);
			if (initJson != null) {
				initJsons.put(initJson);
			}
		}

		dispatchEvent(getJsApiReadyEventType(), initJsons.toString());
	}

	@JavascriptInterface
	public void postAction(String actionJson) {
		try {
			JSONObject json = new JSONObject(actionJson);
			// getString throws when "path" is missing, so such an action ends in the
			// malformed-action warning; a missing or non-object "data" ends the same way.
			String path = json.getString("path");
			JsApiService service = _services.get(path);

			if (service != null) {
				service.call(new JsApiAction(json.getJSONObject("data")));
			} else {
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "No service for path " + path);
			}
		} catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Malformed action from javascript");
		}
	}

	void sendUpdate(JSONObject json) {
		dispatchEvent(getJsApiActionsEventType(), json.toString());
	}

	private void dispatchEvent(String eventType, String detail) {
		// The event type is quoted as a JS string and detail is inserted as JSON text, which is
		// also a JS literal: type "LibraryAPIReady" with detail [] gives window.dispatchEvent(new
		// CustomEvent("LibraryAPIReady", {detail: []}));
		final String script = "window.dispatchEvent(new CustomEvent(" + JSONObject.quote(eventType)
				+ ", {detail: " + detail + "}));";

		_uiHandler.post(new Runnable() {

			@Override
			public void run() {
				_webView.evaluateJavascript(script, null);
			}
		});
	}
}
