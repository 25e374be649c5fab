/*
 * Stores a Double as text and parses it back with the Double constructor.
 */
package framework.form.persisters;

public class DoublePersister extends AbstractPersister<Double> {

	protected Double string2Object(String string) {
		return new Double(string);
	}

	public Class<Double> getValueType() {
		return Double.class;
	}

}
