/*
 * Caches the list of folios the library screen shows. updateDisplayableFolios replaces the list
 * from LibraryModel and then dispatches a changed signal. Readers fetch the cached list through
 * getDisplayableFolios.
 */
package au.gov.melvono.houseofreps.library.model;

import au.gov.melvono.houseofreps.model.Folio;
import au.gov.melvono.houseofreps.signal.Signal;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folios the library screen shows, read from the model on request.
 */
@Singleton
public class LibraryViewModel
{
	private final LibraryModel _libraryModel;
	private final Signal<Void> _changedSignal = new Signal<Void>();
	/**
	 * volatile because the whole list is swapped, so a reader on another thread sees either the
	 * old list or the new one.
	 */
	private volatile List<Folio> _displayableFolios = new ArrayList<Folio>();

	@Inject
	public LibraryViewModel(LibraryModel libraryModel)
	{
		_libraryModel = libraryModel;
	}

	/**
	 * Dispatched after the displayable folios were read again.
	 */
	public Signal<Void> getChangedSignal()
	{
		return _changedSignal;
	}

	/**
	 * Empty until the first {@link #updateDisplayableFolios()}.
	 */
	public List<Folio> getDisplayableFolios()
	{
		return _displayableFolios;
	}

	/**
	 * Reads the model's folios into a new list, then dispatches the changed signal.
	 */
	public void updateDisplayableFolios()
	{
		_displayableFolios = _libraryModel.getFolios();
		// Dispatch is synchronous, so handlers run on the thread that called the update, after the
		// new list is in place.
		_changedSignal.dispatch(null);
	}
}
