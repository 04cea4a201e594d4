/*
 * A single shared string persister; the private constructor and the eager instance make
 * getSingleton return the same object every time.
 */
package au.gov.melvono.houseofreps.persistence.datatypes;

import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

import java.lang.reflect.Field;

/**
 * Persister registered by ApplicationOpenHelper. Stored as a string; no model type of this
 * application is associated with it.
 */
public class FolioPartType extends StringType {

	private static final FolioPartType _singleton = new FolioPartType();

	public static FolioPartType getSingleton() {
		return _singleton;
	}

	private FolioPartType() {
		// SqlType.STRING with an empty class list, so no Java type is mapped to this persister by
		// default.
		super(SqlType.STRING, new Class<?>[0]);
	}

	/**
	 * Claims no field: with no associated class the base type would claim every one.
	 */
	@Override
	public boolean isValidForField(Field field) {
		return false;
	}
}
