package framework.form.persisters;

import java.awt.Color;

public class ColorPersister extends AbstractPersister<Color> {

	/**
	 * Parsed as a long because the hex of a negative int, e.g. "ff0000ff", overflows
	 * Integer.parseInt; the cast keeps the low 32 bits.
	 */
	protected Color string2Object(String string) {
		// the stored value includes the alpha byte and may exceed Integer.MAX_VALUE
		return new Color((int) Long.parseLong(string, 16), true); 
	}

	protected String object2String(Color value) {
        return Integer.toHexString(value.getRGB()); 
	}

	public Class<Color> getValueType() {
		return Color.class;
	}

}
