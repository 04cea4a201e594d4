/*
 * Registers the reading-related JavaScript services for a WebView. The constructor puts seven
 * injected services into the inherited _services map, each under its own getName(). The two
 * overrides supply the event type strings for the ready and actions events.
 */
package au.gov.melvono.houseofreps.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

public class ReadingApiMediator extends JsApiMediator
{
	// Services
	@Inject TransactionApi _transactionApi;
	@Inject DialogApi _dialogApi;
	@Inject DeviceApi _deviceApi;
	@Inject ConfigurationApi _configurationApi;
	@Inject AnalyticsApi _analyticsApi;
	@Inject ReadingApi _readingApi;
	@Inject FolioDataApi _folioDataApi;

	public ReadingApiMediator(WebView webView)
	{
		super(webView);
		// Each injected field must already be set once super(webView) returns, since every one is
		// dereferenced here for its name.
		_services.put(_readingApi.getName(), _readingApi);
		_services.put(_transactionApi.getName(), _transactionApi);
		_services.put(_dialogApi.getName(), _dialogApi);
		_services.put(_deviceApi.getName(), _deviceApi);
		_services.put(_configurationApi.getName(), _configurationApi);
		_services.put(_analyticsApi.getName(), _analyticsApi);
		_services.put(_folioDataApi.getName(), _folioDataApi);
	}

	@Override
	protected String getJsApiReadyEventType()
	{
		return "ReadingAPIReady";
	}

	@Override
	protected String getJsApiActionsEventType()
	{
		return "ReadingAPIActions";
	}
}
