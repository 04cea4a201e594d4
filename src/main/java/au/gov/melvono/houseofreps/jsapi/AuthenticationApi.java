/*
 * Exposes the user's sign-in state to JavaScript and lets the page ask for the sign-in screen.
 * onActivate subscribes to the provider's authentication-changed signal and, when the provider is
 * an EntitlementService, to its token-changed signal. Each handler pushes a fresh update built by
 * getUpdateJson through sendUpdate. getInitJson sends the same shape once with the service path,
 * and call acts only on displaySignIn.
 */
package au.gov.melvono.houseofreps.jsapi;

import android.app.Activity;

import au.gov.melvono.houseofreps.LibraryActivity;
import au.gov.melvono.houseofreps.MainApplication;
import au.gov.melvono.houseofreps.auth.AuthenticationProvider;
import au.gov.melvono.houseofreps.debug.log.DpsLog;
import au.gov.melvono.houseofreps.debug.log.DpsLogCategory;
import au.gov.melvono.houseofreps.entitlement.EntitlementService;
import au.gov.melvono.houseofreps.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AuthenticationApi extends JsApiService {

	/**
	 * Kept so the next onActivate can remove the handler it added, which stops the signal from
	 * gaining one more handler per activation.
	 */
	private Signal.Handler<Boolean> _authenticationChangedHandler = null;
	private Signal.Handler<String> _tokenChangedHandler = null;
	private AuthenticationProvider _authenticationProvider;

	@Inject
	AuthenticationApi(AuthenticationProvider authenticationProvider) {
		_authenticationProvider = authenticationProvider;
	}

	@Override
	public String getName() {
		return "authenticationService";
	}

	@Override
	public JSONObject onActivate() {

		// A new activation replaces the handlers of the one before.
		_authenticationProvider.getAuthenticationChangedSignal().remove(_authenticationChangedHandler);
		_authenticationChangedHandler = new Signal.Handler<Boolean>() {

			@Override
			public void onDispatch(Boolean isAuthenticated) {
				try {
					sendUpdate(getUpdateJson(null, isAuthenticated));
				} catch (JSONException e) {
					DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
				}
			}

		};

		_authenticationProvider.getAuthenticationChangedSignal()
				.add(_authenticationChangedHandler);

		if(_authenticationProvider instanceof EntitlementService ){
			((EntitlementService)_authenticationProvider).getTokenChangedSignal().remove(_tokenChangedHandler);
			// The token handler ignores the dispatched token and re-reads it from the service. It
			// sends an update holding only the token, since getTokenUpdateJson passes no
			// authentication state.
			_tokenChangedHandler = new Signal.Handler<String>() {

				@Override
				public void onDispatch(String token) {
					try {
						sendUpdate(getTokenUpdateJson(null));
					} catch (JSONException e) {
						DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
					}
				}

			};
			((EntitlementService)_authenticationProvider).getTokenChangedSignal().add(_tokenChangedHandler);
		}

		return super.onActivate();
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject json = null;

		try {
			json = getUpdateJson(getName(),
					_authenticationProvider.isAuthenticated());

		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}

		return json;
	}

	@Override
	protected void call(final JsApiAction action) {
		try {
			String methodName = action.data.getString("method");

			// displaySignIn is ignored once the user is signed in, and every other method name is
			// ignored without a warning.
			if (methodName.equals("displaySignIn")
					&& !_authenticationProvider.isAuthenticated()) {

				final Activity activity = MainApplication.getCurrentActivity();

				// The sign-in screen is shown only when the current activity is a LibraryActivity,
				// and it is posted with runOnUiThread so it runs on that activity's UI thread
				// whatever thread call runs on.
				if (activity instanceof LibraryActivity) {
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							((LibraryActivity) activity).showAuthentication();
						}
					});
				}
			}

		} catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e,
					"Method not found on call action");
		}
	}

	private JSONObject getTokenUpdateJson(String path) throws JSONException {
		return getUpdateJson(path, null);
	}

	/**
	 * Builds {"path":path,"update":{...}}; a null path leaves out the "path" key, as org.json's
	 * put removes the mapping for a null value. With isAuthenticated false and a provider that is
	 * not an EntitlementService, the result is
	 * {"update":{"isUserAuthenticated":false,"userName":"","token":""}}. With isAuthenticated
	 * null, only "token" is set. A null name or token becomes "", so the page gets strings.
	 */
	private JSONObject getUpdateJson(String path, Boolean isAuthenticated)
			throws JSONException {
		JSONObject json = new JSONObject();
		JSONObject updateJson = new JSONObject();
		String userName = null;
		String userToken = null;

		if(_authenticationProvider instanceof  EntitlementService){
			EntitlementService entitlementProvider = (EntitlementService)_authenticationProvider;
			userToken = entitlementProvider.getToken();
			userName = entitlementProvider.getUserName();
		}

		json.put("path", path);

		if (isAuthenticated != null) {
			updateJson.put("isUserAuthenticated", isAuthenticated);
			updateJson.put("userName", userName == null? "":userName);
		}
		updateJson.put("token", userToken == null? "": userToken);
		json.put("update", updateJson);

		return json;
	}
}
