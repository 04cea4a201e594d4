/*
 * Reads the bool resources of the app's own package as named settings.
 */
package au.gov.melvono.houseofreps.configuration;

import android.content.Context;
import android.content.res.Resources;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's settings, shipped as bool resources named after the setting (res/values/settings.xml).
 */
@Singleton
public class SettingsService
{
	private final Context _context;

	@Inject
	public SettingsService(Context context)
	{
		_context = context;
	}

	/**
	 * @return the setting's value, or null when the app ships no such setting.
	 */
	public Boolean getBoolean(String name)
	{
		Resources resources = _context.getResources();
		// getIdentifier returns 0 when the package has no bool of that name, which becomes null
		// rather than an exception.
		int id = resources.getIdentifier(name, "bool", _context.getPackageName());
		return id == 0 ? null : resources.getBoolean(id);
	}

	/**
	 * True when this app is the content viewer (setting IsAdobeContentViewer).
	 */
	public boolean isAdobeContentViewer()
	{
		// Boolean.TRUE.equals treats a missing setting, which is null, as false.
		return Boolean.TRUE.equals(getBoolean("IsAdobeContentViewer"));
	}
}
