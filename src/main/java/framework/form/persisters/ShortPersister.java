/*
 * Stores a Short as decimal text; text out of short range loads the default.
 */
package framework.form.persisters;

public class ShortPersister extends AbstractPersister<Short> {

	protected Short string2Object(String string) {
		return new Short(string);
	}

	public Class<Short> getValueType() {
		return Short.class;
	}

}
