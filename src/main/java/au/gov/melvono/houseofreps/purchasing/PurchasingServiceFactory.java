/*
 * Creates one BillingService lazily and returns it only while the store's package is installed.
 */
package au.gov.melvono.houseofreps.purchasing;

import android.content.Context;
import android.content.pm.PackageManager;

import com.example.billing.BillingService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Gives the store's billing service when the device has the store app.
 */
@Singleton
public class PurchasingServiceFactory {

	private static final String STORE_PACKAGE = "com.android.vending";

	private final Context _context;
	private BillingService _billingService = null;

	@Inject
	public PurchasingServiceFactory(Context context) {
		_context = context;
	}

	/**
	 * Null when the store app is not installed.
	 */
	public synchronized BillingService getPurchasingService() {
		try {
			// The package is checked on every call, so once the store is uninstalled the method
			// returns null, even after a service was made.
			_context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}

		// The method is synchronized, so concurrent first calls create only one service.
		if (_billingService == null) {
			_billingService = new BillingService();
		}
		return _billingService;
	}
}
