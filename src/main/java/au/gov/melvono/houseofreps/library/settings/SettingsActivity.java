/*
 * Shows the analytics checkbox, set from TrackerService, and writes each toggle by the user
 * straight back to it.
 */
package au.gov.melvono.houseofreps.library.settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import au.gov.melvono.houseofreps.MainApplication;
import au.gov.melvono.houseofreps.R;
import au.gov.melvono.houseofreps.analytics.TrackerService;

import javax.inject.Inject;

/**
 * The native settings screen: one checkbox that turns usage analytics on or off.
 */
public class SettingsActivity extends Activity
{
	@Inject TrackerService _trackerService;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Injection comes before any use of _trackerService below.
		MainApplication.getApplication().getApplicationGraph().inject(this);
		setContentView(R.layout.activity_settings);

		CheckBox analytics = (CheckBox) findViewById(R.id.checkBox_analytics);
		analytics.setChecked(_trackerService.getTrackerEnabled());
		// The listener is added after setChecked, so setting the initial state does not call
		// setTrackerEnabled.
		analytics.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				_trackerService.setTrackerEnabled(isChecked);
			}
		});
	}
}
