/*
 * Registers the sign-in and settings services on the banner page's bridge and names the two events
 * that page listens for.
 */
package au.gov.melvono.houseofreps.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

/**
 * The library's mediator: the entitlement banner's page reaches sign-in and settings through it.
 */
public class LibraryApiMediator extends JsApiMediator
{
	// Services
	@Inject AuthenticationApi _authenticationApi;
	@Inject SettingsApi _settingsApi;

	public LibraryApiMediator(WebView webView)
	{
		super(webView);
		// Runs after super has injected both fields; the order of these puts sets the order of
		// their init JSONs, and a second service with the same name would replace the first.
		_services.put(_authenticationApi.getName(), _authenticationApi);
		_services.put(_settingsApi.getName(), _settingsApi);
	}

	@Override
	protected String getJsApiReadyEventType()
	{
		return "LibraryAPIReady";
	}

	@Override
	protected String getJsApiActionsEventType()
	{
		return "LibraryAPIActions";
	}
}
