/*
 * Supplies the application-wide values: the application itself as Context, the graph the
 * application built from this module, and the EntitlementService whenever an
 * AuthenticationProvider is asked for. Every value comes from the one MainApplication passed to
 * the constructor.
 */
package au.gov.melvono.houseofreps;

import android.content.Context;

import au.gov.melvono.houseofreps.auth.AuthenticationProvider;
import au.gov.melvono.houseofreps.entitlement.EntitlementService;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * The application's bindings; the classes it injects are listed in its $$ModuleAdapter.
 */
@Module(
	injects = {
		LibraryActivity.class,
		au.gov.melvono.houseofreps.library.CoverGridView.class,
		au.gov.melvono.houseofreps.library.settings.SettingsActivity.class,
		au.gov.melvono.houseofreps.jsapi.ReadingApiMediator.class,
		au.gov.melvono.houseofreps.jsapi.LibraryApiMediator.class,
		au.gov.melvono.houseofreps.content.overlays.binding.OverlayActionTasks.ParallelActionTask.class,
		au.gov.melvono.houseofreps.content.overlays.binding.OverlayActionTasks.OpenLinkActionTask.class,
		au.gov.melvono.houseofreps.model.Folio.class,
		// Taken with graph.get(...) by the tests.
		au.gov.melvono.houseofreps.persistence.PersistenceManager.class,
		com.example.analytics.AnalyticsReporter.class
	}
)
public class ApplicationModule {

	private final MainApplication _application;

	public ApplicationModule(MainApplication application) {
		_application = application;
	}

	@Provides
	@Singleton
	Context provideContext() {
		return _application;
	}

	@Provides
	ObjectGraph provideObjectGraph() {
		// Read on each call rather than stored, because the application assigns its graph only
		// after the graph has been created from this module.
		return _application.getApplicationGraph();
	}

	@Provides
	@Singleton
	AuthenticationProvider provideAuthenticationProvider(EntitlementService entitlementService) {
		// Binding the interface to the EntitlementService singleton means that sign-ins through
		// that service are what every AuthenticationProvider user sees.
		return entitlementService;
	}
}
