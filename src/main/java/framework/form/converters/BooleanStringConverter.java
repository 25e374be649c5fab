package framework.form.converters;

/**
 * Converter that converts between {@link Boolean} and {@link String}.
 *
 */
public class BooleanStringConverter extends AbstractReversibleValueConverter
{
	/**
	 * Constructor of the converter.
	 *
	 * @param bInverse <code>true</code> to swap the types.
	 */
	public BooleanStringConverter(boolean bInverse)
	{
		super(Boolean.class, String.class, bInverse);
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
		try
		{
			// Boolean.valueOf never throws here; any text other than "true" in any letter case
			// gives false.
			return Boolean.valueOf(value.toString());
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}
}
