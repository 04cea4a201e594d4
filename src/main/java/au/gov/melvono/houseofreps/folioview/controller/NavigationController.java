/*
 * Carries out three kinds of link: a navto: URI moves within the current folio, a goto: URI loads
 * another folio from the persistence layer, and any other URI goes to a WebView in a dialog or to
 * an external handler. It changes only the FolioViewModel and never reloads views itself.
 * Failures, such as no open folio, an unknown folio or no activity in front, are logged and leave
 * the state as it was.
 */
package au.gov.melvono.houseofreps.folioview.controller;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import au.gov.melvono.houseofreps.MainApplication;
import au.gov.melvono.houseofreps.debug.log.DpsLog;
import au.gov.melvono.houseofreps.debug.log.DpsLogCategory;
import au.gov.melvono.houseofreps.folioview.model.FolioViewModel;
import au.gov.melvono.houseofreps.model.Folio;
import au.gov.melvono.houseofreps.persistence.PersistenceManager;
import au.gov.melvono.houseofreps.utils.ExternalIntentHandler;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Follows links: to a place in the current folio, to another folio of the library, or to content
 * shown inside or outside the app. Call on the UI thread.
 */
@Singleton
public class NavigationController {

	private final FolioViewModel _folioViewModel;
	private final PersistenceManager _persistenceManager;
	private final ExternalIntentHandler _externalIntentHandler;

	@Inject
	public NavigationController(FolioViewModel folioViewModel, PersistenceManager persistenceManager,
			ExternalIntentHandler externalIntentHandler) {
		_folioViewModel = folioViewModel;
		_persistenceManager = persistenceManager;
		_externalIntentHandler = externalIntentHandler;
	}

	/**
	 * A navto: URI names a place in the current folio, which becomes the place shown.
	 */
	public void handleNavToUri(Uri uri) {
		// A place only has meaning inside a folio, so without an open folio the URI is ignored.
		if (_folioViewModel.getCurrentFolio() == null) {
			DpsLog.w(DpsLogCategory.ACTIVITY, "Cannot navigate to " + uri + " because no folio is open");
			return;
		}
		_folioViewModel.setCurrentPlace(uri);
	}

	/**
	 * A goto: URI names another folio of the library by id (goto://folioId); it becomes the current folio.
	 */
	public void handleGoToUri(Uri uri) {
		String folioId = uri.getAuthority();
		Folio folio = null;

		if (folioId != null) {
			try {
				folio = _persistenceManager.createDao(Folio.class).queryForId(folioId);
			} catch (SQLException e) {
				// A query failure is logged and then treated like a missing folio.
				DpsLog.e(DpsLogCategory.PERSISTENCE, e);
			}
		}

		if (folio != null) {
			// This also resets the place to the folio's start.
			_folioViewModel.setCurrentFolio(folio);
		} else {
			DpsLog.w(DpsLogCategory.ACTIVITY, "No folio in the library for " + uri);
		}
	}

	/**
	 * Shows the URI in the app, in a WebView in a dialog over the current activity, or else opens it
	 * outside the app.
	 */
	public void handleUri(Uri uri, boolean openInApp) {
		if (!openInApp) {
			_externalIntentHandler.openUri(uri);
			return;
		}

		// The dialog needs an activity, and between one activity's pause and the next one's resume
		// there is none.
		Activity currentActivity = MainApplication.getCurrentActivity();
		if (currentActivity == null) {
			DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot show " + uri + " because the currentActivity is null");
			return;
		}

		WebView webView = new WebView(currentActivity);
		// Links followed in the page stay in this WebView.
		webView.setWebViewClient(new WebViewClient());
		// Links into the folio's own files are file: URIs, which WebView refuses by default.
		webView.getSettings().setAllowFileAccess(true);
		webView.loadUrl(uri.toString());

		Dialog dialog = new Dialog(currentActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(webView);
		dialog.show();
		// Sizes the dialog's window to fill the screen once the dialog is showing.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
