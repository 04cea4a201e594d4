/*
 * Pairs a source object with the name of one changed property; LibraryModel dispatches these in
 * lists.
 */
package au.gov.melvono.houseofreps.model;

/**
 * Names a property of the source object whose value has changed.
 */
public class PropertyChange<T> {

	private final T _source;
	private final String _propertyName;

	public PropertyChange(T source, String propertyName) {
		_source = source;
		_propertyName = propertyName;
	}

	public String getPropertyName() {
		return _propertyName;
	}
}
