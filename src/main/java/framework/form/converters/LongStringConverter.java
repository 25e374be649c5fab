package framework.form.converters;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * Converter that converts between {@link Long} and {@link String}.
 *
 */
public class LongStringConverter extends AbstractReversibleValueConverter
{
	/**
	 * Constructor of the converter.
	 *
	 * @param bInverse <code>true</code> to swap the types.
	 */
	public LongStringConverter(boolean bInverse)
	{
		this(Long.class, bInverse);
	}

	/**
	 * For subclasses that parse through long but hand back another number type from fromLong.
	 */
	protected LongStringConverter(Class<?> type, boolean bInverse)
	{
		super(type, String.class, bInverse);
	}

	@Override
	protected Object convertType1ToType2(Object value)
	{
		if (value == null)
			return null;
		// Groups digits by the default locale, so 1234567 becomes "1,234,567" in English.
		return NumberFormat.getIntegerInstance().format(value);
	}

	/**
	 * Grouping separators are stripped; text that is not a whole number in range gives null.
	 */
	@Override
	protected Object convertType2ToType1(Object value)
	{
		if (value == null)
			return null;
		// The same default-locale separator the format uses, so formatted text parses back.
		String group = Character.toString(new DecimalFormatSymbols().getGroupingSeparator());
		try
		{
			// Decimals or values beyond the long range throw and give null; fromLong may narrow
			// further.
			return fromLong(Long.parseLong(value.toString().replace(group, "").trim()));
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	/**
	 * @return the parsed value as the converter's number type, or null when out of its range
	 */
	protected Object fromLong(long value)
	{
		return Long.valueOf(value);
	}
}
