/*
 * Tells the dependency graph how to build the three values ApplicationModule provides and which
 * classes it may inject. The graph creates the adapter and calls getBindings, which registers one
 * binding per provided type under that type's fully qualified name. It then links each binding
 * with attach, and only after that calls get, which forwards to the matching module method. Keys
 * are plain strings, so a key spelled differently from the type's name leaves that type unbound.
 * The singleton flags mirror the @Singleton marks on the module's methods.
 */
package au.gov.melvono.houseofreps;

import android.content.Context;

import au.gov.melvono.houseofreps.auth.AuthenticationProvider;
import au.gov.melvono.houseofreps.entitlement.EntitlementService;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of modules and provides adapters allowing for proper linking
 * and dependency injection of {@link ApplicationModule}. Written by hand in the form the
 * dagger-compiler gives, since the compiler would regenerate the checked-in adapters.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  // Every class given to inject() or graph.get() needs its members key here.
  private static final String[] INJECTS = {
      "members/au.gov.melvono.houseofreps.LibraryActivity",
      "members/au.gov.melvono.houseofreps.library.CoverGridView",
      "members/au.gov.melvono.houseofreps.library.settings.SettingsActivity",
      "members/au.gov.melvono.houseofreps.jsapi.ReadingApiMediator",
      "members/au.gov.melvono.houseofreps.jsapi.LibraryApiMediator",
      "members/au.gov.melvono.houseofreps.content.overlays.binding.OverlayActionTasks$ParallelActionTask",
      "members/au.gov.melvono.houseofreps.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask",
      "members/au.gov.melvono.houseofreps.model.Folio",
      // Taken with graph.get(...) by the tests.
      "members/au.gov.melvono.houseofreps.persistence.PersistenceManager",
      "members/com.example.analytics.AnalyticsReporter",
  };
  /**
   * The module injects no static fields and includes no other modules, so both lists are empty.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ApplicationModule$$ModuleAdapter() {
    // Passes the injects list and marks the module complete, so every dependency its bindings
    // reach has to be found in this graph.
    super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getBindings(BindingsGroup bindings, ApplicationModule module) {
    // Each key is the provided type's fully qualified name, which is how injection points ask for
    // it; a provider registered under another spelling is never found.
    bindings.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    bindings.contributeProvidesBinding("dagger.ObjectGraph", new ProvideObjectGraphProvidesAdapter(module));
    bindings.contributeProvidesBinding("au.gov.melvono.houseofreps.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
  }

  /**
   * A {@code Binding<android.content.Context>} implementation which satisfies
   * Dagger's infrastructure requirements including:
   *
   * Being a {@code Provider<android.content.Context>} and handling creation and
   * preparation of object instances.
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    /**
     * The module whose provideContext builds the value; the binding keeps it for every get.
     */
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      // IS_SINGLETON matches @Singleton on provideContext, so the graph keeps the first Context it
      // gets; the last two arguments name the module and the method behind the binding.
      super("android.content.Context", IS_SINGLETON, "au.gov.melvono.houseofreps.ApplicationModule", "provideContext");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Context get() {
      return module.provideContext();
    }
  }

  /**
   * A {@code Binding<dagger.ObjectGraph>} implementation: the application's own graph.
   */
  public static final class ProvideObjectGraphProvidesAdapter extends ProvidesBinding<ObjectGraph>
      implements Provider<ObjectGraph> {
    private final ApplicationModule module;

    public ProvideObjectGraphProvidesAdapter(ApplicationModule module) {
      // NOT_SINGLETON, as provideObjectGraph carries no @Singleton: each request calls the module
      // again, which reads the application's current graph.
      super("dagger.ObjectGraph", NOT_SINGLETON, "au.gov.melvono.houseofreps.ApplicationModule", "provideObjectGraph");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public ObjectGraph get() {
      return module.provideObjectGraph();
    }
  }

  /**
   * A {@code Binding<AuthenticationProvider>} implementation: the EntitlementService singleton.
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter extends ProvidesBinding<AuthenticationProvider>
      implements Provider<AuthenticationProvider> {
    private final ApplicationModule module;
    /**
     * Filled in by attach and null until the linker has run, so get must not be called first.
     */
    private Binding<EntitlementService> entitlementService;

    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      super("au.gov.melvono.houseofreps.auth.AuthenticationProvider", IS_SINGLETON, "au.gov.melvono.houseofreps.ApplicationModule", "provideAuthenticationProvider");
      this.module = module;
      setLibrary(false);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Asks the linker for the EntitlementService binding, keyed by its class name; the module
      // class and its class loader tell the linker where the request comes from.
      entitlementService = (Binding<EntitlementService>) linker.requestBinding("au.gov.melvono.houseofreps.entitlement.EntitlementService", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the EntitlementService binding as a dependency of get, which lets the graph check
      // it and follow cycles through it.
      getBindings.add(entitlementService);
    }

    @Override
    public AuthenticationProvider get() {
      // Resolves EntitlementService through its own binding, then hands it to the module; as this
      // binding is a singleton, the module method runs once and later requests get that same
      // provider.
      return module.provideAuthenticationProvider(entitlementService.get());
    }
  }
}
