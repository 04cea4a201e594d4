/*
 * Builds ORMLite DAOs on the helper's connection source. For each entity it creates the table if
 * it is missing and attaches the shared ModelObjectCache, so objects the DAO caches go through
 * that cache's injection step.
 */
package au.gov.melvono.houseofreps.persistence;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PersistenceManager {

	@Inject
	ModelObjectCache _modelObjectCache;
	@Inject
	ApplicationOpenHelper _helper;

	@Inject
	public PersistenceManager() {
	}

	public <T, ID> Dao<T, ID> createDao(Class<T> clazz, Class<ID> idClass) throws SQLException {
		ConnectionSource connectionSource = _helper.getConnectionSource();
		TableUtils.createTableIfNotExists(connectionSource, clazz);

		@SuppressWarnings("unchecked")
		Dao<T, ID> candidate = DaoManager.createDao(connectionSource, clazz);
		candidate.setObjectCache(_modelObjectCache);

		return candidate;
	}

	public <T> Dao<T, String> createDao(Class<T> clazz) throws SQLException {
		// Shortcut for entities whose ids are Strings.
		return createDao(clazz, String.class);

	}
}
