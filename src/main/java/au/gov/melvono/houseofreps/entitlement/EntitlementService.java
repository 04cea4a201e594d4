/*
 * Holds the signed-in state: signIn asks the SignInService for a token and, on success, stores the
 * token and user name and dispatches both signals. Being authenticated means having a token.
 */
package au.gov.melvono.houseofreps.entitlement;

import au.gov.melvono.houseofreps.auth.AuthenticationProvider;
import au.gov.melvono.houseofreps.entitlement.service.SignInService;
import au.gov.melvono.houseofreps.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The user's entitlement: signs in through the sign-in service and keeps the token and user name
 * it gave.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider
{
	private final SignInService _signInService;
	private final Signal<Boolean> _authenticationChangedSignal = new Signal<Boolean>();
	private final Signal<String> _tokenChangedSignal = new Signal<String>();
	private String _token;
	private String _userName;

	@Inject
	public EntitlementService(SignInService signInService)
	{
		_signInService = signInService;
	}

	@Override
	public boolean isAuthenticated()
	{
		return _token != null;
	}

	@Override
	public Signal<Boolean> getAuthenticationChangedSignal()
	{
		return _authenticationChangedSignal;
	}

	public String getToken()
	{
		return _token;
	}

	public String getUserName()
	{
		return _userName;
	}

	/**
	 * Dispatched with the new token when it changes.
	 */
	public Signal<String> getTokenChangedSignal()
	{
		return _tokenChangedSignal;
	}

	/**
	 * Asks the sign-in service. On success keeps the token and the user name, then dispatches the
	 * token and authentication signals; a refusal changes nothing.
	 *
	 * @return true when signed in.
	 */
	public boolean signIn(String userName, String password)
	{
		String token = _signInService.signIn(userName, password);
		if (token == null)
		{
			return false;
		}
		// Fields are set before dispatching, so listeners calling getToken or getUserName already
		// see the new values.
		_token = token;
		_userName = userName;
		// Token listeners hear first, then authentication listeners; both fire on every success,
		// even when the user was already signed in.
		_tokenChangedSignal.dispatch(token);
		_authenticationChangedSignal.dispatch(true);
		return true;
	}
}
