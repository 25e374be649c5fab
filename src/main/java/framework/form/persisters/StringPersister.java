/*
 * Stores a String unchanged, so load returns exactly the stored text.
 */
package framework.form.persisters;

public class StringPersister extends AbstractPersister<String> {

	protected String string2Object(String string) {
		return string;
	}

	public Class<String> getValueType() {
		return String.class;
	}

}
