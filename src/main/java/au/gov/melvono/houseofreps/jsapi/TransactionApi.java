/*
 * Names the service "transactionService"; an action posted to it only logs the base class's
 * warning.
 */
package au.gov.melvono.houseofreps.jsapi;

import javax.inject.Inject;

/**
 * Bridge service "transactionService". It offers the page its path and supports no method.
 */
public class TransactionApi extends JsApiService {

	@Inject
	TransactionApi() {
	}

	@Override
	public String getName() {
		return "transactionService";
	}
}
