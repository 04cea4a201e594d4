/*
 * STAND-IN: this file stands in for the remote sign-in (entitlement) service, which can't be had.
 * It checks nothing but that a user name and a password were given.
 */
package au.gov.melvono.houseofreps.entitlement.service;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Signs a user in and answers an authentication token.
 */
public class SignInService
{
	@Inject
	public SignInService()
	{
	}

	/**
	 * @return a new token, or null when the user name or the password is empty.
	 */
	public String signIn(String userName, String password)
	{
		if (userName == null || userName.isEmpty() || password == null || password.isEmpty())
		{
			return null;
		}
		return UUID.randomUUID().toString();
	}
}
