/*
 * Stand-in for the app store's billing service, which can't be had. The app only asks whether the
 * service is there; nothing can be bought through it, so every purchase stays unpaid.
 */
package com.example.billing;

public class BillingService {

	public BillingService() {
	}
}
