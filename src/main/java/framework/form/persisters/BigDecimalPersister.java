/*
 * Stores a BigDecimal as its toString text; unparseable text makes load return the default.
 */
package framework.form.persisters;

import java.math.BigDecimal;

public class BigDecimalPersister extends AbstractPersister<BigDecimal> {

	protected BigDecimal string2Object(String string) {
		return new BigDecimal(string);
	}

	public Class<BigDecimal> getValueType() {
		return BigDecimal.class;
	}

}
