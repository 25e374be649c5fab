/*
 * Stores an Integer as decimal text; text out of int range makes load return the default.
 */
package framework.form.persisters;

public class IntegerPersister extends AbstractPersister<Integer> {

	protected Integer string2Object(String string) {
		return new Integer(string);
	}

	public Class<Integer> getValueType() {
		return Integer.class;
	}

}
