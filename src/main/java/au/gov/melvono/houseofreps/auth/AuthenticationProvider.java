/*
 * What other code needs to know of the sign-in state: whether the user is signed in now, and a
 * signal to hear when that changes.
 */
package au.gov.melvono.houseofreps.auth;

import au.gov.melvono.houseofreps.signal.Signal;

/**
 * Tells whether the user is signed in, and signals each change of that state.
 */
public interface AuthenticationProvider
{
	boolean isAuthenticated();

	/**
	 * Dispatched with the new state each time the user signs in or out.
	 */
	Signal<Boolean> getAuthenticationChangedSignal();
}
