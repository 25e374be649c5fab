/*
 * Stores a Long as decimal text; text out of long range loads the default.
 */
package framework.form.persisters;

public class LongPersister extends AbstractPersister<Long> {

	protected Long string2Object(String string) {
		return new Long(string);
	}

	public Class<Long> getValueType() {
		return Long.class;
	}

}
