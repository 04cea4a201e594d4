/*
 * Reads device and package facts from the injected context and the Build fields, fresh on every
 * call.
 */
package au.gov.melvono.houseofreps.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import au.gov.melvono.houseofreps.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Facts about the device and this application.
 */
@Singleton
public class DeviceUtils {

	private final Context _context;

	@Inject
	public DeviceUtils(Context context) {
		_context = context;
	}

	public Orientation getCurrentOrientation() {
		// Only ORIENTATION_LANDSCAPE maps to LANDSCAPE; portrait, square and undefined all give
		// PORTRAIT.
		return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? Orientation.LANDSCAPE : Orientation.PORTRAIT;
	}

	public String getDeviceId() {
		return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getDeviceName() {
		// Manufacturer and model, joined by one space.
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public String getApplicationId() {
		return _context.getPackageName();
	}

	public String getMarketingVersion() {
		try {
			return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty string when this package's info can't be found.
			return "";
		}
	}
}
