package au.gov.melvono.houseofreps.jsapi;

import au.gov.melvono.houseofreps.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<AnalyticsApi>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the AnalyticsApi class members.
 * </ul>
 */
public final class AnalyticsApi$$InjectAdapter extends Binding<AnalyticsApi> implements MembersInjector<AnalyticsApi>, Provider<AnalyticsApi> {
  private Binding<TrackerService> trackerService;
  private Binding<JsApiService> supertype;

  public AnalyticsApi$$InjectAdapter() {
    // IS_SINGLETON marks this binding as a singleton, matching the @Singleton on AnalyticsApi. A
    // single instance is then shared by every injection.
    super("au.gov.melvono.houseofreps.jsapi.AnalyticsApi", "members/au.gov.melvono.houseofreps.jsapi.AnalyticsApi", IS_SINGLETON, AnalyticsApi.class);
  }

  @Override public void attach(Linker linker) {
    trackerService = (Binding<TrackerService>) linker.requestBinding("au.gov.melvono.houseofreps.analytics.TrackerService", AnalyticsApi.class);
    // Requests the superclass members binding, so fields that JsApiService injects get filled as
    // well. The constructor takes only the TrackerService.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/au.gov.melvono.houseofreps.jsapi.JsApiService", AnalyticsApi.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(trackerService);
    injectMembersBindings.add(supertype);
  }

  @Override public AnalyticsApi get() {
    // Constructor injection runs first and member injection second. Superclass injected fields are
    // therefore still unset while the constructor runs.
    AnalyticsApi result = new AnalyticsApi(trackerService.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AnalyticsApi object) {
    // AnalyticsApi declares no injected fields of its own, so only the superclass members are
    // injected.
    supertype.injectMembers(object);
  }

}
