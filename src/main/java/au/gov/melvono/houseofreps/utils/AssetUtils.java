/*
 * Checks the app's assets for the banner page, whose path EntitlementBannerView also loads.
 */
package au.gov.melvono.houseofreps.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Looks up what the app ships in its assets.
 */
@Singleton
public class AssetUtils
{
	/**
	 * The entitlement banner's page, relative to the assets.
	 */
	public static final String ENTITLEMENT_BANNER_PAGE = "banner/entitlement_banner.html";

	private final Context _context;

	@Inject
	public AssetUtils(Context context)
	{
		_context = context;
	}

	/**
	 * @return true when the entitlement banner's page is in the assets.
	 */
	public boolean evaluateBannerAvailability()
	{
		try
		{
			// Opening the asset is the test; the stream is closed right away.
			InputStream stream = _context.getAssets().open(ENTITLEMENT_BANNER_PAGE);
			stream.close();
			return true;
		}
		catch (IOException e)
		{
			// Any IOException, a missing file included, means the page is unavailable.
			return false;
		}
	}
}
