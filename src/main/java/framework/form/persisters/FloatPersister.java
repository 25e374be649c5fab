/*
 * Stores a Float as text and parses it back with the Float constructor.
 */
package framework.form.persisters;

public class FloatPersister extends AbstractPersister<Float> {

	protected Float string2Object(String string) {
		return new Float(string);
	}

	public Class<Float> getValueType() {
		return Float.class;
	}

}
