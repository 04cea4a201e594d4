/*
 * Sets up a WebView that shows the banner page from the assets, with JavaScript on and the library
 * mediator attached as jsApiMediator.
 */
package au.gov.melvono.houseofreps.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import au.gov.melvono.houseofreps.jsapi.LibraryApiMediator;
import au.gov.melvono.houseofreps.utils.AssetUtils;

/**
 * The entitlement banner above the covers: the banner page shipped in the assets, talking to the
 * app through the library's JavaScript API.
 */
public class EntitlementBannerView extends WebView
{
	@SuppressLint("SetJavaScriptEnabled")
	public EntitlementBannerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		// The mediator adds itself to this view as the page's JavaScript interface.
		new LibraryApiMediator(this);
		// The interface is attached before this load, so the page being loaded can already call
		// jsApiMediator.ready().
		loadUrl("file:///android_asset/" + AssetUtils.ENTITLEMENT_BANNER_PAGE);
	}
}
