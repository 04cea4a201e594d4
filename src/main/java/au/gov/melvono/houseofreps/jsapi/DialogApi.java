/*
 * Gives the bridge service name dialogService; its behaviour otherwise comes from JsApiService.
 */
package au.gov.melvono.houseofreps.jsapi;

import javax.inject.Inject;

/**
 * Bridge service "dialogService". It offers the page its path and supports no method.
 */
public class DialogApi extends JsApiService {

	@Inject
	DialogApi() {
	}

	@Override
	public String getName() {
		return "dialogService";
	}
}
