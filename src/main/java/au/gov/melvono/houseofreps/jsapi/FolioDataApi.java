/*
 * Gives the bridge service name folioDataService; its behaviour otherwise comes from JsApiService.
 */
package au.gov.melvono.houseofreps.jsapi;

import javax.inject.Inject;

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
}
