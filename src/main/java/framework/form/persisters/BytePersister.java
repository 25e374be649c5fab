/*
 * Stores a Byte as decimal text; text outside -128 to 127 loads the default.
 */
package framework.form.persisters;

public class BytePersister extends AbstractPersister<Byte> {

	protected Byte string2Object(String string) {
		return new Byte(string);
	}

	public Class<Byte> getValueType() {
		return Byte.class;
	}

}
