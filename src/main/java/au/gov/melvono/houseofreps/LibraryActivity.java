/*
 * Shows the library's folios in a cover grid and offers a sign-in dialog. onCreate first fills its
 * injected fields from the application's graph, then hands the view model's folio list to a
 * CoverAdapter and asks the view model to refresh that list. Sign-in passes the typed user name
 * and password to the EntitlementService, whose signals tell the rest of the app.
 */
package au.gov.melvono.houseofreps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import au.gov.melvono.houseofreps.entitlement.EntitlementService;
import au.gov.melvono.houseofreps.library.CoverAdapter;
import au.gov.melvono.houseofreps.library.CoverGridView;
import au.gov.melvono.houseofreps.library.model.LibraryViewModel;
import au.gov.melvono.houseofreps.library.preview.FolioPreviewProvider;

import javax.inject.Inject;

/**
 * The launcher: the library's folios as rows of covers, and the sign-in screen.
 */
public class LibraryActivity extends Activity
{
	@Inject LibraryViewModel _libraryViewModel;
	@Inject FolioPreviewProvider _previewProvider;
	@Inject EntitlementService _entitlementService;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		((MainApplication) getApplication()).getApplicationGraph().inject(this);
		setContentView(R.layout.activity_library);

		CoverGridView grid = (CoverGridView) findViewById(R.id.grid_covers);
		grid.setAdapter(new CoverAdapter(this, _libraryViewModel, _previewProvider, _libraryViewModel.getDisplayableFolios()));
		// The folios read here reach the adapter through the view model's changed signal.
		_libraryViewModel.updateDisplayableFolios();
	}

	/**
	 * Opens the sign-in screen: user name and password, signed in through the entitlement service.
	 * A refusal shows a message and signs nothing in.
	 */
	public void showAuthentication()
	{
		// Inflated without a parent; the dialog becomes its parent through setView.
		final View form = getLayoutInflater().inflate(R.layout.dialog_sign_in, null);
		new AlertDialog.Builder(this)
				.setTitle(R.string.sign_in_title)
				.setView(form)
				.setPositiveButton(R.string.sign_in_button, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						String userName = ((EditText) form.findViewById(R.id.edit_userName)).getText().toString();
						String password = ((EditText) form.findViewById(R.id.edit_password)).getText().toString();
						// A refusal comes back as false. On success the service itself dispatches
						// its signals, so nothing more is done here, and the dialog closes either
						// way.
						if (!_entitlementService.signIn(userName, password))
						{
							Toast.makeText(LibraryActivity.this, R.string.sign_in_refused, Toast.LENGTH_LONG).show();
						}
					}
				})
				.setNegativeButton(R.string.sign_in_cancel, null)
				.show();
	}
}
