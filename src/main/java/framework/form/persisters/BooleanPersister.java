/*
 * Stores a Boolean as text; any stored text other than true, ignoring case, loads as false.
 */
package framework.form.persisters;

public class BooleanPersister extends AbstractPersister<Boolean> {

	protected Boolean string2Object(String string) {
		return new Boolean(string);
	}

	public Class<Boolean> getValueType() {
		return Boolean.class;
	}

}
