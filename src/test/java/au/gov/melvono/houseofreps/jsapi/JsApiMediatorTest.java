/*
 * Checks the JavaScript bridge mediators by calling ready and postAction directly, as a page
 * would. Replies are read from the last script evaluated on the WebView. Each reply is a
 * window.dispatchEvent call, which lastEvent splits into the event type and its detail JSON.
 * Reading mediators use a plain WebView. Library mediators are taken from the launched library's
 * banner WebView, so sign-in and settings run against a real activity.
 */
package au.gov.melvono.houseofreps.jsapi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;
import android.widget.EditText;

import au.gov.melvono.houseofreps.AppTest;
import au.gov.melvono.houseofreps.LibraryActivity;
import au.gov.melvono.houseofreps.R;
import au.gov.melvono.houseofreps.library.settings.SettingsActivity;

import com.example.analytics.AnalyticsReporter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class JsApiMediatorTest extends AppTest {

	/**
	 * bannerMediator replaces this WebView, so lastEvent reads whichever view the mediator writes
	 * to.
	 */
	private WebView _webView = new WebView(app());

	/** The mediator that the launched library's banner made, as its page reaches it. */
	private LibraryApiMediator bannerMediator(Activity library) {
		_webView = (WebView) library.findViewById(R.id.view_entitlementBanner);
		// The mediator is found under JS_INTERFACE_NAME, the name the page uses to reach it.
		return (LibraryApiMediator) shadowOf(_webView).getJavascriptInterface(JsApiMediator.JS_INTERFACE_NAME);
	}

	/** The event last sent to the page: its type, then its detail. */
	private String[] lastEvent() {
		// Replies are evaluated on the main looper, so it must run before the last script is read.
		shadowOf(getMainLooper()).idle();
		String script = shadowOf(_webView).getLastEvaluatedJavascript();
		// For example, 'window.dispatchEvent(new CustomEvent("ReadingAPIReady", {detail: [1]}));'
		// becomes "ReadingAPIReady" followed by "[1]".
		return script.replaceFirst("^window\\.dispatchEvent\\(new CustomEvent\\(\"(\\w+)\", \\{detail: (.*)\\}\\)\\);$", "$1\n$2").split("\n");
	}

	private JSONObject lastUpdate(String eventType) throws Exception {
		String[] event = lastEvent();
		assertEquals(eventType, event[0]);
		return new JSONObject(event[1]);
	}

	/** The services' init JSONs the page gets once ready. */
	private JSONArray ready(JsApiMediator mediator, String eventType) throws Exception {
		// The ready reply is an array of init objects, one per service, in a fixed order.
		mediator.ready();
		String[] event = lastEvent();
		assertEquals(eventType, event[0]);
		return new JSONArray(event[1]);
	}

	private void post(JsApiMediator mediator, String path, String data) {
		// For example, path "x" with data "{a: 1}" posts "{path: 'x', data: {a: 1}}", with single
		// quotes and unquoted keys.
		mediator.postAction("{path: '" + path + "', data: " + data + "}");
	}

	private void toggleAnalyticsSetting() {
		// Each call opens a new settings screen and clicks its analytics checkbox once, flipping
		// the setting.
		Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.checkBox_analytics).performClick();
	}

	@Test
	public void readyThenActionThenUpdate() throws Exception {
		ReadingApiMediator mediator = new ReadingApiMediator(_webView);
		JSONArray inits = ready(mediator, "ReadingAPIReady");
		String paths = "";
		for (int i = 0; i < inits.length(); i++) {
			paths += inits.getJSONObject(i).getString("path") + " ";
		}
		// This order fixes the indexes used below: deviceService at 3 and configurationService at
		// 4.
		assertEquals("readingService transactionService dialogService deviceService configurationService analyticsService folioDataService ", paths);

		// No activity handles the nothing scheme, so the reply is false; it carries the given
		// callbackId.
		post(mediator, "configurationService", "{method: 'canOpenURL', url: 'nothing://here', callbackId: 'c1'}");
		assertEquals("{\"update\":{\"callbackId\":\"c1\",\"urlCanBeOpened\":false}}",
				lastUpdate("ReadingAPIActions").toString());
	}

	@Test
	public void configurationService() throws Exception {
		ReadingApiMediator mediator = new ReadingApiMediator(_webView);
		assertEquals("{\"applicationID\":\"au.gov.melvono.houseofreps\",\"applicationVersion\":\"1.0\",\"adobeApplicationVersion\":\"1.0\"}",
				ready(mediator, "ReadingAPIReady").getJSONObject(4).getJSONObject("update").toString());

		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		// Registering a resolver for the https view intent is what makes canOpenURL answer true.
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com")), browser);
		post(mediator, "configurationService", "{method: 'canOpenURL', url: 'https://example.com', callbackId: 'c2'}");
		assertEquals("{\"callbackId\":\"c2\",\"urlCanBeOpened\":true}", lastUpdate("ReadingAPIActions").getJSONObject("update").toString());
	}

	@Test
	public void deviceService() throws Exception {
		JSONObject init = ready(new ReadingApiMediator(_webView), "ReadingAPIReady").getJSONObject(3).getJSONObject("update");
		assertEquals("Android " + Build.VERSION.RELEASE, init.getString("os"));
		assertEquals(false, init.getBoolean("isPurchasingEnabled"));
		// Robolectric's default active network is a connected mobile one.
		assertEquals("true MOBILE", init.getBoolean("isOnline") + " " + init.getString("networkType"));

		// Clearing the active network and broadcasting makes NetworkUtils signal null, which the
		// device service reports as UNKNOWN and offline.
		shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals("{\"update\":{\"networkType\":\"UNKNOWN\",\"isOnline\":false}}",
				lastUpdate("ReadingAPIActions").toString());
	}

	@Test
	public void analyticsService() {
		ReadingApiMediator mediator = new ReadingApiMediator(_webView);
		post(mediator, "analyticsService", "{method: 'trackPurchaseStart', event: {variables: {productId: 'p1'}}}");
		post(mediator, "analyticsService", "{method: 'trackPurchaseComplete', event: {variables: {productId: 'p1', purchasePrice: '2.50'}}}");
		post(mediator, "analyticsService", "{method: 'trackCustomEvent', event: {analyticsEvent: 'customEvent3', variables: {customVariable2: 'x'}}}");
		post(mediator, "analyticsService", "{method: 'trackCustomEvent', event: {analyticsEvent: 'customEvent11', variables: {}}}");
		toggleAnalyticsSetting();
		post(mediator, "analyticsService", "{method: 'trackCustomEvent', event: {analyticsEvent: 'customEvent1', variables: {}}}");

		String hits = "";
		for (AnalyticsReporter.Hit hit : graph().get(AnalyticsReporter.class).getHits()) {
			hits += hit.event + hit.variables + " ";
		}
		// Purchase events gain purchaseType UNKNOWN. customEvent11 records no hit, and
		// customEvent1, sent after analytics was switched off, records none either.
		assertEquals("FOLIO_PURCHASE_START{purchaseType=UNKNOWN, productId=p1} "
				+ "FOLIO_PURCHASE_COMPLETE{purchaseType=UNKNOWN, productId=p1, purchasePrice=2.50} "
				+ "CUSTOM_EVENT3{customVariable2=x} ", hits);
	}

	@Test
	public void authenticationService() throws Exception {
		LibraryApiMediator mediator = bannerMediator(launchLibrary().get());
		// Before sign-in, the init has an empty userName and token.
		assertEquals("{\"isUserAuthenticated\":false,\"userName\":\"\",\"token\":\"\"}",
				ready(mediator, "LibraryAPIReady").getJSONObject(0).getJSONObject("update").toString());

		post(mediator, "authenticationService", "{method: 'displaySignIn'}");
		shadowOf(getMainLooper()).idle();
		AlertDialog signIn = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(signIn.isShowing());
		((EditText) signIn.findViewById(R.id.edit_userName)).setText("ann");
		((EditText) signIn.findViewById(R.id.edit_password)).setText("secret");
		signIn.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		JSONObject json = lastUpdate("LibraryAPIActions");
		// The sign-in update is sent without a path key.
		assertFalse(json.has("path"));
		JSONObject update = json.getJSONObject("update");
		assertEquals("true ann", update.getBoolean("isUserAuthenticated") + " " + update.getString("userName"));
		assertTrue(update.getString("token").length() > 0);

		post(mediator, "authenticationService", "{method: 'displaySignIn'}");
		shadowOf(getMainLooper()).idle();
		// A second displaySignIn opens no new dialog while the first is still on record as the
		// latest.
		assertSame(signIn, ShadowDialog.getLatestDialog());
	}

	@Test
	public void settingsService() throws Exception {
		Activity library = launchLibrary().get();
		LibraryApiMediator mediator = bannerMediator(library);
		// Index 1 of the library init is the settings service, whose analytics entry is nested one
		// level down.
		assertEquals("{\"isEnabled\":true,\"isSupported\":true}", ready(mediator, "LibraryAPIReady").getJSONObject(1)
				.getJSONObject("update").getJSONObject("analytics").getJSONObject("update").toString());

		post(mediator, "settingsService", "{method: 'displaySettingsDialog'}");
		// displaySettingsDialog starts SettingsActivity from the library.
		assertEquals(SettingsActivity.class.getName(), shadowOf(library).getNextStartedActivity().getComponent().getClassName());
		toggleAnalyticsSetting();
		// Switching analytics off pushes an update to the page under path
		// settingsService.analytics.
		assertEquals("{\"path\":\"settingsService.analytics\",\"update\":{\"isEnabled\":false}}", lastUpdate("LibraryAPIActions").toString());
	}
}
