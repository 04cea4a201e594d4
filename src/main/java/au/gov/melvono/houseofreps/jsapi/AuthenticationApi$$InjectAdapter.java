/*
 * Dagger binding for the shared AuthenticationApi. attach looks up the AuthenticationProvider
 * binding and the members injector of JsApiService. get builds the object from the provider and
 * then injects the inherited members, and getDependencies reports both bindings for graph checks.
 * attach must run before get or injectMembers, since both use the fields it sets.
 */
package au.gov.melvono.houseofreps.jsapi;

import au.gov.melvono.houseofreps.auth.AuthenticationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<AuthenticationApi>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the AuthenticationApi class members.
 * </ul>
 */
public final class AuthenticationApi$$InjectAdapter extends Binding<AuthenticationApi> implements MembersInjector<AuthenticationApi>, Provider<AuthenticationApi> {
  private Binding<AuthenticationProvider> authenticationProvider;
  private Binding<JsApiService> supertype;

  public AuthenticationApi$$InjectAdapter() {
    // IS_SINGLETON makes this a singleton binding, matching the @Singleton on AuthenticationApi.
    super("au.gov.melvono.houseofreps.jsapi.AuthenticationApi", "members/au.gov.melvono.houseofreps.jsapi.AuthenticationApi", IS_SINGLETON, AuthenticationApi.class);
  }

  @Override public void attach(Linker linker) {
    authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("au.gov.melvono.houseofreps.auth.AuthenticationProvider", AuthenticationApi.class);
    // The "members/" key asks for JsApiService's members injector rather than a provider, so only
    // the superclass's injected members are filled and no new JsApiService is created.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/au.gov.melvono.houseofreps.jsapi.JsApiService", AuthenticationApi.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(authenticationProvider);
    injectMembersBindings.add(supertype);
  }

  @Override public AuthenticationApi get() {
    // Constructor injection comes first; injectMembers then sets the inherited fields on the
    // finished object.
    AuthenticationApi result = new AuthenticationApi(authenticationProvider.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AuthenticationApi object) {
    supertype.injectMembers(object);
  }

}
