/*
 * Shared state of the folio view: which folio is open and where in it. NavigationController writes
 * it, and nothing is notified when it changes.
 */
package au.gov.melvono.houseofreps.folioview.model;

import android.net.Uri;

import au.gov.melvono.houseofreps.model.Folio;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * What the folio view shows: the current folio and the place in it.
 */
@Singleton
public class FolioViewModel {

	private Folio _currentFolio;
	private Uri _currentPlace;

	@Inject
	public FolioViewModel() {
	}

	public Folio getCurrentFolio() {
		return _currentFolio;
	}

	/**
	 * Makes the folio current, at its start.
	 */
	public void setCurrentFolio(Folio folio) {
		_currentFolio = folio;
		// Clears the place so that a navto: place of the previous folio is never applied to the
		// new one.
		_currentPlace = null;
	}

	/**
	 * The place shown in the current folio, as the navto: URI that named it; null for the folio's start.
	 */
	public Uri getCurrentPlace() {
		return _currentPlace;
	}

	public void setCurrentPlace(Uri place) {
		_currentPlace = place;
	}
}
