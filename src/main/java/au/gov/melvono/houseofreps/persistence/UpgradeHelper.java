/*
 * Runs on a change of schema version: it lists every app table in sqlite_master and drops each
 * one, so all stored data is gone.
 */
package au.gov.melvono.houseofreps.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import au.gov.melvono.houseofreps.debug.log.DpsLog;
import au.gov.melvono.houseofreps.debug.log.DpsLogCategory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Brings a stored database to the current version. No earlier schema is known, so the app's
 * tables are dropped; PersistenceManager.createDao makes them again on first use.
 */
@Singleton
public class UpgradeHelper {

	@Inject
	public UpgradeHelper() {
	}

	public void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
		DpsLog.d(DpsLogCategory.PERSISTENCE, "Upgrading database from %d to %d", oldVersion, newVersion);

		List<String> tables = new ArrayList<String>();
		// Skips SQLite's own sqlite_ tables and Android's android_metadata, which the framework
		// keeps.
		Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? AND name <> ?",
				new String[] { "table", "sqlite_%", "android_metadata" });
		// All names are read and the cursor is closed before the first DROP, so the schema never
		// changes under an open cursor.
		try {
			while (cursor.moveToNext()) {
				tables.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}

		for (String table : tables) {
			// Quotes the name as an identifier and doubles any inner quote: a"b becomes "a""b".
			db.execSQL("DROP TABLE IF EXISTS \"" + table.replace("\"", "\"\"") + "\"");
		}
	}
}
