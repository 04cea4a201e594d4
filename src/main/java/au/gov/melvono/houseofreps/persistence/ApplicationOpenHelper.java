/*
 * SQLite open helper for the app's ORMLite database, allowed to exist once per process. The
 * constructor counts instances and throws on any later one. It then registers the custom
 * persisters for FolioPartType and OperationType. onUpgrade hands the old and new version numbers
 * to the injected UpgradeHelper, and onCreate does nothing itself.
 */
package au.gov.melvono.houseofreps.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import au.gov.melvono.houseofreps.R;
import au.gov.melvono.houseofreps.persistence.datatypes.FolioPartType;
import au.gov.melvono.houseofreps.persistence.datatypes.OperationType;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.field.DataPersisterManager;
import com.j256.ormlite.support.ConnectionSource;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {

	private static final AtomicInteger _instanceCount = new AtomicInteger(0);
	
    private static final String DATABASE_NAME = "au.gov.melvono.houseofreps.db";
	private static final int DATABASE_VERSION = 7;
	@Inject
	UpgradeHelper _upgradeHelper;

	@Inject
	public ApplicationOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
		// For example, a second construction sees 2, decrements back to 1 and throws, so the first
		// instance remains the only one counted.
		if (ApplicationOpenHelper._instanceCount.incrementAndGet() != 1) {
			ApplicationOpenHelper._instanceCount.decrementAndGet();
		    throw new IllegalStateException(
		    	"Only one instance of ApplicationOpenHelper should exist. Use Dagger Injection!");
		}

		DataPersisterManager.registerDataPersisters(FolioPartType.getSingleton());
		DataPersisterManager.registerDataPersisters(OperationType.getSingleton());
	}
	
    @Override
    public void onCreate(final SQLiteDatabase database, final ConnectionSource connectionSource) {
    }

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Depends on field injection having finished, which happens after the constructor returns.
		_upgradeHelper.upgradeDatabase(database, oldVersion, newVersion);
	}



}
