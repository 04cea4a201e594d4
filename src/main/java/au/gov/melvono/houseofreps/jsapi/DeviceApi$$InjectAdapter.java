/*
 * Dagger binding for the shared DeviceApi. attach resolves DeviceUtils, NetworkUtils and
 * PurchasingServiceFactory plus the members injector of JsApiService, and getDependencies reports
 * the three constructor bindings and the members binding separately. get builds the object and
 * then fills its inherited members. attach must have run before get, as get reads every binding
 * field that attach sets.
 */
package au.gov.melvono.houseofreps.jsapi;

import au.gov.melvono.houseofreps.purchasing.PurchasingServiceFactory;
import au.gov.melvono.houseofreps.utils.DeviceUtils;
import au.gov.melvono.houseofreps.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<DeviceApi>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the DeviceApi class members.
 * </ul>
 */
public final class DeviceApi$$InjectAdapter extends Binding<DeviceApi> implements MembersInjector<DeviceApi>, Provider<DeviceApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<NetworkUtils> networkUtils;
  private Binding<PurchasingServiceFactory> purchasingServiceFactory;
  private Binding<JsApiService> supertype;

  public DeviceApi$$InjectAdapter() {
    // IS_SINGLETON makes this a singleton binding, matching the @Singleton on DeviceApi, so one
    // instance is shared.
    super("au.gov.melvono.houseofreps.jsapi.DeviceApi", "members/au.gov.melvono.houseofreps.jsapi.DeviceApi", IS_SINGLETON, DeviceApi.class);
  }

  @Override public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("au.gov.melvono.houseofreps.utils.DeviceUtils", DeviceApi.class);
    networkUtils = (Binding<NetworkUtils>) linker.requestBinding("au.gov.melvono.houseofreps.utils.NetworkUtils", DeviceApi.class);
    purchasingServiceFactory = (Binding<PurchasingServiceFactory>) linker.requestBinding("au.gov.melvono.houseofreps.purchasing.PurchasingServiceFactory", DeviceApi.class);
    // Asking for the "members/" key of JsApiService fills only the superclass's injected fields on
    // the existing object instead of creating a JsApiService.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/au.gov.melvono.houseofreps.jsapi.JsApiService", DeviceApi.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(deviceUtils);
    getBindings.add(networkUtils);
    getBindings.add(purchasingServiceFactory);
    injectMembersBindings.add(supertype);
  }

  @Override public DeviceApi get() {
    // Arguments follow the constructor's order; adding a constructor parameter needs a new field,
    // a lookup in attach and an entry in getDependencies.
    DeviceApi result = new DeviceApi(deviceUtils.get(), networkUtils.get(), purchasingServiceFactory.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DeviceApi object) {
    supertype.injectMembers(object);
  }

}
