package framework.form.converters;

/**
 * Converter that converts between {@link Character} and {@link String}.
 *
 */
public class CharacterStringConverter extends AbstractReversibleValueConverter
{
	/**
	 * Constructor of the converter.
	 *
	 * @param bInverse <code>true</code> to swap the types.
	 */
	public CharacterStringConverter(boolean bInverse)
	{
		super(Character.class, String.class, bInverse);
	}

	/**
	 * Convert the first type of the converter into the second type.
	 *
	 * @param value Value to convert.
	 * @return The converted value.
	 */
	@Override
	protected Object convertType1ToType2(Object value)
	{
		if (value == null)
			return null;
		return value.toString();
	}

	/**
	 * Convert the second type of the converter into the first type.
	 *
	 * @param value Value to convert.
	 * @return The converted value.
	 */
	@Override
	protected Object convertType2ToType1(Object value)
	{
		if (value == null)
			return null;
		String str = (String) value;
		// An empty string maps to null because there is no character to take.
		if (str.length() == 0)
			return null;
		// Only the first character is kept; for example "abc" becomes 'a'.
		return new Character(str.charAt(0));
	}
}
