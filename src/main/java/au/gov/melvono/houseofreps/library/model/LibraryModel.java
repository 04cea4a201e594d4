/*
 * Holds the library's data sources: the folio table, read through PersistenceManager, and the
 * sign-in state, read from AuthenticationProvider. It turns each authentication change into an
 * "isSignedIn" property change on its own signal. Listeners then read isSignedIn() again rather
 * than taking a dispatched value.
 */
package au.gov.melvono.houseofreps.library.model;

import au.gov.melvono.houseofreps.auth.AuthenticationProvider;
import au.gov.melvono.houseofreps.debug.log.DpsLog;
import au.gov.melvono.houseofreps.debug.log.DpsLogCategory;
import au.gov.melvono.houseofreps.model.Folio;
import au.gov.melvono.houseofreps.model.PropertyChange;
import au.gov.melvono.houseofreps.persistence.PersistenceManager;
import au.gov.melvono.houseofreps.signal.Signal;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The library: its stored folios and whether the user is signed in. Changes are dispatched as a
 * list of property changes ("isSignedIn").
 */
@Singleton
public class LibraryModel
{
	private final PersistenceManager _persistenceManager;
	private final AuthenticationProvider _authenticationProvider;
	private final Signal<List<PropertyChange<LibraryModel>>> _changedSignal = new Signal<List<PropertyChange<LibraryModel>>>();

	@Inject
	public LibraryModel(PersistenceManager persistenceManager, AuthenticationProvider authenticationProvider)
	{
		_persistenceManager = persistenceManager;
		_authenticationProvider = authenticationProvider;
		// The handler is not kept in a field, so it stays on the provider's signal for as long as
		// the provider does.
		_authenticationProvider.getAuthenticationChangedSignal().add(new Signal.Handler<Boolean>()
		{
			@Override
			public void onDispatch(Boolean isAuthenticated)
			{
				// The Boolean is dropped; listeners learn only the property name and read the
				// current value back.
				_changedSignal.dispatch(Collections.singletonList(new PropertyChange<LibraryModel>(LibraryModel.this, "isSignedIn")));
			}
		});
	}

	public Signal<List<PropertyChange<LibraryModel>>> getChangedSignal()
	{
		return _changedSignal;
	}

	public boolean isSignedIn()
	{
		return _authenticationProvider.isAuthenticated();
	}

	/**
	 * Reads the stored folios; none when the store can't be read.
	 */
	public List<Folio> getFolios()
	{
		try
		{
			// A DAO is made on each call and every row is read, so the result reflects the store
			// at the time of the call.
			return _persistenceManager.createDao(Folio.class).queryForAll();
		}
		catch (SQLException e)
		{
			DpsLog.e(DpsLogCategory.LIBRARY, e);
			// A failed read looks like an empty library to the caller; the error is only logged.
			return new ArrayList<Folio>();
		}
	}
}
