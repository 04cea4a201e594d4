/*
 * Names the service "readingService"; an action posted to it only logs the base class's warning.
 */
package au.gov.melvono.houseofreps.jsapi;

import javax.inject.Inject;

/**
 * Bridge service "readingService". It offers the page its path and supports no method.
 */
public class ReadingApi extends JsApiService {

	@Inject
	ReadingApi() {
	}

	@Override
	public String getName() {
		return "readingService";
	}
}
