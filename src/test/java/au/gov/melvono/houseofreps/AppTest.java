/*
 * Base class for the Robolectric tests, giving them the running MainApplication, its Dagger graph,
 * a launched LibraryActivity and a way to store folios. Before each test it zeroes a static
 * counter in ApplicationOpenHelper, because a fresh application is started per test while static
 * state lives on.
 */
package au.gov.melvono.houseofreps;

import au.gov.melvono.houseofreps.model.Folio;
import au.gov.melvono.houseofreps.persistence.ApplicationOpenHelper;
import au.gov.melvono.houseofreps.persistence.PersistenceManager;

import dagger.ObjectGraph;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the tests: Robolectric starts the manifest's MainApplication for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Robolectric keeps static state between tests of one process, while each test gets a new
	 * application: the open helper's count of live instances starts again with it.
	 */
	@Before
	public void resetProcessState() throws Exception {
		// The count is reached by reflection because the field is private; a rename of
		// _instanceCount makes every test fail here.
		Field count = ApplicationOpenHelper.class.getDeclaredField("_instanceCount");
		count.setAccessible(true);
		((AtomicInteger) count.get(null)).set(0);
	}

	protected static MainApplication app() {
		return (MainApplication) RuntimeEnvironment.getApplication();
	}

	protected static ObjectGraph graph() {
		return app().getApplicationGraph();
	}

	/**
	 * setup() drives the activity through create, start, postCreate, resume and visible in one
	 * call.
	 */
	protected static ActivityController<LibraryActivity> launchLibrary() {
		return Robolectric.buildActivity(LibraryActivity.class).setup();
	}

	/**
	 * createOrUpdate keys on the id, so storing the same id twice replaces the earlier folio.
	 */
	protected static Folio storeFolio(String id, String title) throws Exception {
		Folio folio = new Folio(id, title);
		graph().get(PersistenceManager.class).createDao(Folio.class).createOrUpdate(folio);
		return folio;
	}
}
