/*
 * A single shared string persister; getSingleton always hands out the one eager instance, since
 * the constructor is private.
 */
package au.gov.melvono.houseofreps.persistence.datatypes;

import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

import java.lang.reflect.Field;

/**
 * Persister registered by ApplicationOpenHelper. Stored as a string; no model type of this
 * application is associated with it.
 */
public class OperationType extends StringType {

	private static final OperationType _singleton = new OperationType();

	public static OperationType getSingleton() {
		return _singleton;
	}

	private OperationType() {
		// Stored as SqlType.STRING, and the empty class list maps no Java type to it by default.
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
