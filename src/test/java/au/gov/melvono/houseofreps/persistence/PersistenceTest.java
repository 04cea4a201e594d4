/*
 * Checks the database layer through ORMLite DAOs built by the PersistenceManager taken from the
 * test's object graph. A stored Folio must read back with its title, its root directory under
 * files/folios/<id>, and post-construction done exactly once. A second ApplicationOpenHelper must
 * be refused while the first keeps working. A version-3 database found on disk must be upgraded to
 * version 7 with its old rows dropped.
 */
package au.gov.melvono.houseofreps.persistence;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;

import au.gov.melvono.houseofreps.AppTest;
import au.gov.melvono.houseofreps.model.Folio;

import com.j256.ormlite.dao.Dao;

import java.io.File;

import org.junit.Test;

public class PersistenceTest extends AppTest {

	/**
	 * Each call asks the manager for a DAO of Folio keyed by its String id.
	 */
	private static Dao<Folio, String> folios() throws Exception {
		return graph().get(PersistenceManager.class).createDao(Folio.class);
	}

	@Test
	public void storedFolioIsReadBackInjectedAndPostConstructedOnce() throws Exception {
		storeFolio("f1", "Budget");
		// Clearing the DAO's object cache forces the next query to build a fresh Folio from the
		// row instead of returning the stored instance.
		folios().clearObjectCache();

		Folio folio = folios().queryForId("f1");
		assertEquals("Budget", folio.getTitle());
		File root = folio.getRoot();
		// The root is derived from the id, for example "f1" gives files/folios/f1.
		assertEquals(new File(app().getFilesDir(), "folios/f1"), root);
		// Post-construction has already run during the read.
		assertFalse(folio.shouldPostConstruct());

		// Putting the folio back into the object cache must not redo post-construction, so the
		// root must stay the same File instance.
		folios().getObjectCache().put(Folio.class, "f1", folio);
		assertSame(root, folio.getRoot());
	}

	@Test
	public void secondOpenHelperIsRefusedAndFirstStaysUsable() throws Exception {
		storeFolio("f1", "Budget");
		try {
			// A second open helper is expected to throw IllegalStateException; fail() runs only if
			// it does not.
			new ApplicationOpenHelper(app());
			fail();
		} catch (IllegalStateException expected) {
		}
		storeFolio("f2", "Hansard");
		// Both folios are present, so the first helper still works after the refusal.
		assertEquals(2, folios().countOf());
	}

	@Test
	public void olderDatabaseIsUpgradedThenTablesAreMadeAgain() throws Exception {
		File path = app().getDatabasePath("au.gov.melvono.houseofreps.db");
		path.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
		// Builds an old-format folios table with an extra legacy column and one row, so the
		// upgrade has something to discard.
		old.execSQL("CREATE TABLE folios (id TEXT PRIMARY KEY, title TEXT, legacy TEXT)");
		old.execSQL("INSERT INTO folios VALUES ('old', 'Old', 'x')");
		// Marks the file as version 3, so opening it through the app triggers an upgrade.
		old.setVersion(3);
		old.close();

		storeFolio("f1", "Budget");

		// Only the folio stored after the upgrade remains, because the tables were dropped and
		// made again.
		assertEquals(1, folios().countOf());
		assertNull(folios().queryForId("old"));
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// The upgraded file must carry version 7.
		assertEquals(7, db.getVersion());
		db.close();
	}
}
