/*
 * ORMLite entity for a stored folio with an id and a required title. Its root folder is not
 * stored; postConstruct computes it from the injected context's files dir and the id.
 */
package au.gov.melvono.houseofreps.model;

import android.content.Context;

import au.gov.melvono.houseofreps.persistence.Persistable;
import au.gov.melvono.houseofreps.persistence.PostConstruct;
import au.gov.melvono.houseofreps.utils.FileUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;

import javax.inject.Inject;

/**
 * A folio of the library. Its files live in its root folder, resolved once ModelObjectCache has
 * injected it.
 */
@DatabaseTable(tableName = "folios")
public class Folio implements Persistable, PostConstruct {

	@DatabaseField(id = true, columnName = "id")
	String _id;

	@DatabaseField(columnName = "title", canBeNull = false)
	String _title;

	@Inject
	FileUtils _fileUtils;

	@Inject
	Context _context;

	private File _root;

	/**
	 * ORMLite builds rows with this constructor and fills the fields itself.
	 */
	Folio() {
		// Needed by ORMLite
	}

	public Folio(String id, String title) {
		_id = id;
		_title = title;
	}

	public String getId() {
		return _id;
	}

	public String getTitle() {
		return _title;
	}

	/**
	 * The folio's folder; null until postConstruct has run.
	 */
	public File getRoot() {
		return _root;
	}

	@Override
	public void postConstruct() {
		// Needs _fileUtils, _context and _id set first; for id "abc" the root is "folios/abc"
		// appended to the files dir.
		_root = _fileUtils.appendPathToFile(_context.getFilesDir(), "folios/" + _id);
	}

	@Override
	public boolean shouldPostConstruct() {
		// Once the root is set, later postConstruct calls are skipped.
		return _root == null;
	}
}
