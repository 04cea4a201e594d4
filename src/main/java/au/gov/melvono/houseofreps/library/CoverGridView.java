/*
 * Lays out library covers in rows of a ListView and picks the column count for a CoverAdapter. It
 * uses the measured width, scaled by the screen's horizontal dpi, together with the device
 * orientation. At construction the view is injected from the application graph, reads its spacing
 * attributes and banner settings, and adds two header views: an optional entitlement banner and a
 * spacer as tall as the vertical spacing. A handler on the library model's changed signal flips
 * the banner's visibility when the signed-in state changes. The handler is subscribed while the
 * view is in a window.
 */
package au.gov.melvono.houseofreps.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import au.gov.melvono.houseofreps.MainApplication;
import au.gov.melvono.houseofreps.R;
import au.gov.melvono.houseofreps.configuration.SettingsService;
import au.gov.melvono.houseofreps.library.model.LibraryModel;
import au.gov.melvono.houseofreps.model.Orientation;
import au.gov.melvono.houseofreps.model.PropertyChange;
import au.gov.melvono.houseofreps.signal.Signal;
import au.gov.melvono.houseofreps.utils.AssetUtils;
import au.gov.melvono.houseofreps.utils.DeviceUtils;

import java.util.List;

import javax.inject.Inject;

public class CoverGridView extends ListView
{
	@Inject DeviceUtils _deviceUtils;
	@Inject SettingsService _settingsService;
	@Inject LibraryModel _libraryModel;
	@Inject AssetUtils _assetUtils;

	/**
	 * Horizontal dpi divided by 160, so a 320 xdpi screen gives 2.0 and a measured width of 1000
	 * px counts as 500 in the breakpoints of onMeasure.
	 */
	private float _dpiMultiplier;
	private CoverAdapter _adapter;
	private int _verticalSpacing = 0;
	private int _horizontalSpacing = 0;
	private EntitlementBannerView _entitlementBanner;
	/**
	 * Boxed, and canShowEntitlementBanner treats null the same as false.
	 */
	private Boolean _bannerAutoHide;
	private Context _context;
	private AttributeSet _attrs;
	private boolean _bannerAvailable = false;

	private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>()
	{
		@Override
		public void onDispatch(List<PropertyChange<LibraryModel>> param)
		{
			for (PropertyChange<LibraryModel> change : param)
			{
				if (change.getPropertyName().equals("isSignedIn"))
				{
					// The entitlement banner can be hidden when the user signs
					// in only if the option AutoHideEntitlementBanner is true
					if (canShowEntitlementBanner() != isShowingEntitlementBanner())
					{
						post(new Runnable()
						{
							@Override
							public void run()
							{
								// Turn entitlement banner off if hidden by auto
								// settings after sign in
								if (isShowingEntitlementBanner())
								{
									_entitlementBanner.setVisibility(GONE);
								}
								else
								{
									_entitlementBanner.setVisibility(VISIBLE);
								}
							}
						});
					}
				}
			}
		}
	};

	public CoverGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		((MainApplication) context.getApplicationContext()).getApplicationGraph().inject(this);

		this._context = context;
		this._attrs = attrs;
		// Must come after injection, because processAttributes reads _settingsService and
		// _assetUtils.
		processAttributes();

		_dpiMultiplier = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_MEDIUM;
		_libraryModel.getChangedSignal().add(_changeHandler);
	}

	/**
	 * The model outlives the screen: the grid takes its changes only while it is in a window.
	 */
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Re-subscribes after a detach has removed the handler.
		_libraryModel.getChangedSignal().add(_changeHandler);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		_libraryModel.getChangedSignal().remove(_changeHandler);
		super.onDetachedFromWindow();
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		// An adapter of any other type is ignored: it is neither passed to ListView nor kept.
		if (adapter instanceof CoverAdapter)
		{
			((CoverAdapter) adapter).setSpacing(_horizontalSpacing, _verticalSpacing);
			super.setAdapter(adapter);
			_adapter = (CoverAdapter) adapter;
		}
	}

	/**
	 * Does the same setup as the two-argument constructor, with an explicit default style.
	 */
	public CoverGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		((MainApplication) context.getApplicationContext()).getApplicationGraph().inject(this);

		this._context = context;
		this._attrs = attrs;
		processAttributes();

		_dpiMultiplier = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_MEDIUM;
		_libraryModel.getChangedSignal().add(_changeHandler);
	}

	private void processAttributes()
	{
		_bannerAutoHide = _settingsService.getBoolean("AutoHideEntitlementBanner");
		_bannerAvailable = _assetUtils.evaluateBannerAvailability();
		TypedArray a = _context.obtainStyledAttributes(_attrs, R.styleable.CoverGridView);
		// Both default to 0.
		_horizontalSpacing = a.getDimensionPixelOffset(R.styleable.CoverGridView_horizontalSpacing, 0);
		_verticalSpacing = a.getDimensionPixelOffset(R.styleable.CoverGridView_verticalSpacing, 0);
		// Runs after both spacings are read, because the spacer header's height is
		// _verticalSpacing.
		addHeaders();
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Example: 800 px on a 240 xdpi screen gives 800 / 1.5 ≈ 533, which is 3 columns in
		// portrait and 4 otherwise.
		float width = getMeasuredWidth() / _dpiMultiplier;

		// Before an adapter is set, measuring changes nothing; setNumColumns ignores an unchanged
		// count, so repeated measures do not refresh the list.
		if (_adapter != null)
		{
			// Portrait breakpoints at 300, 512 and 1024 give 1 to 4 columns; any other orientation
			// uses 400, 500, 700 and 1024 for 2 to 6.
			if (_deviceUtils.getCurrentOrientation() == Orientation.PORTRAIT)
			{
				if (width < 300)
				{
					_adapter.setNumColumns(1);
				}
				else if (width < 512)
				{
					_adapter.setNumColumns(2);
				}
				else if (width < 1024)
				{
					_adapter.setNumColumns(3);
				}
				else
				{
					_adapter.setNumColumns(4);
				}
			}
			else
			{
				if (width < 400)
				{
					_adapter.setNumColumns(2);
				}
				else if (width < 500)
				{
					_adapter.setNumColumns(3);
				}
				else if (width < 700)
				{
					_adapter.setNumColumns(4);
				}
				else if (width < 1024)
				{
					_adapter.setNumColumns(5);
				}
				else
				{
					_adapter.setNumColumns(6);
				}
			}
		}
	}

	/**
	 * Inserting Headers into this list
	 * 
	 */
	@SuppressWarnings("deprecation")
	private void addHeaders()
	{
		addEntitlementBanner();
		// Create a padding view that tricks ListView into padding the top.
		View paddingView = new View(getContext());
		// The spacer spans the full width, and its height equals the vertical spacing between
		// rows.
		LayoutParams paddingParams = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, _verticalSpacing);

		paddingView.setLayoutParams(paddingParams);
		// Added after the banner, so the spacer sits below it.
		addHeaderView(paddingView);
	}

	private void addEntitlementBanner()
	{
		// The banner is only added when it is available and this is not the
		// Adobe Content Viewer.
		if (entitlementBannerConfigured())
		{
			LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View headerView = inflater.inflate(R.layout.entitlement_banner, null);
			_entitlementBanner = (EntitlementBannerView) headerView.findViewById(R.id.view_entitlementBanner);
			// Starts hidden; once the banner is configured, its header row stays in the list and
			// only its visibility changes.
			_entitlementBanner.setVisibility(GONE);
			addHeaderView(headerView);

			if (canShowEntitlementBanner())
			{
				_entitlementBanner.setVisibility(VISIBLE);
			}
		}
	}

	/**
	 * Configured and signed out gives true; configured and signed in gives true only when
	 * _bannerAutoHide is null or false; not configured always gives false.
	 */
	private boolean canShowEntitlementBanner()
	{
		// the banner can show if it is configured and we are not signed in
		return entitlementBannerConfigured() && !_libraryModel.isSignedIn()
		// or if we are signed in but the AutoHideBanner setting is not true
				|| entitlementBannerConfigured() && (_bannerAutoHide == null || !_bannerAutoHide);
	}

	private boolean entitlementBannerConfigured()
	{
		// Needs both an available banner asset and the settings service's content-viewer flag to
		// be off.
		return _bannerAvailable && !_settingsService.isAdobeContentViewer();
	}

	private boolean isShowingEntitlementBanner()
	{
		// The configured check comes first, so _entitlementBanner, which is created only when
		// configured, is not read otherwise.
		return entitlementBannerConfigured() && _entitlementBanner.getVisibility() != GONE;
	}
}
