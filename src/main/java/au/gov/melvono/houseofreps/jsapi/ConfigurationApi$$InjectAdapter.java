/*
 * Dagger binding that creates ConfigurationApi objects. attach resolves the DeviceUtils and
 * ExternalIntentHandler bindings plus the members injector of JsApiService. get calls the
 * constructor with the two utilities and then injects the inherited members. Unlike the adapters
 * for the singleton services, this one gives each request its own ConfigurationApi.
 */
package au.gov.melvono.houseofreps.jsapi;

import au.gov.melvono.houseofreps.utils.DeviceUtils;
import au.gov.melvono.houseofreps.utils.ExternalIntentHandler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<ConfigurationApi>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the ConfigurationApi class members.
 * </ul>
 */
public final class ConfigurationApi$$InjectAdapter extends Binding<ConfigurationApi> implements MembersInjector<ConfigurationApi>, Provider<ConfigurationApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<ExternalIntentHandler> externalIntentHandler;
  private Binding<JsApiService> supertype;

  public ConfigurationApi$$InjectAdapter() {
    // NOT_SINGLETON marks this binding as not a singleton, matching the lack of @Singleton on
    // ConfigurationApi. Each get() then builds a new instance.
    super("au.gov.melvono.houseofreps.jsapi.ConfigurationApi", "members/au.gov.melvono.houseofreps.jsapi.ConfigurationApi", NOT_SINGLETON, ConfigurationApi.class);
  }

  @Override public void attach(Linker linker) {
    // The key strings must match the bound types. The order of these lookups does not matter, but
    // get passes the values in constructor order: DeviceUtils first, then ExternalIntentHandler.
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("au.gov.melvono.houseofreps.utils.DeviceUtils", ConfigurationApi.class);
    externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding("au.gov.melvono.houseofreps.utils.ExternalIntentHandler", ConfigurationApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/au.gov.melvono.houseofreps.jsapi.JsApiService", ConfigurationApi.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(deviceUtils);
    getBindings.add(externalIntentHandler);
    // The inherited members are listed apart from the constructor's bindings, because only
    // injectMembers uses supertype.
    injectMembersBindings.add(supertype);
  }

  @Override public ConfigurationApi get() {
    ConfigurationApi result = new ConfigurationApi(deviceUtils.get(), externalIntentHandler.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ConfigurationApi object) {
    supertype.injectMembers(object);
  }

}
