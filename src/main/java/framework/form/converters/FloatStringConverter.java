package framework.form.converters;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Converter that converts between {@link Float} and {@link String}.
 *
 */
public class FloatStringConverter extends AbstractReversibleValueConverter
{
	/**
	 * Constructor of the converter.
	 *
	 * @param bInverse <code>true</code> to swap the types.
	 */
	public FloatStringConverter(boolean bInverse)
	{
		super(Float.class, String.class, bInverse);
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
		// Formatting uses the default locale, with grouping separators, matching what the parse
		// side accepts.
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setMaximumFractionDigits(Integer.MAX_VALUE);
		return format.format(Double.valueOf(value.toString()));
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
			// The parsed Number may be Long or Double and is narrowed through floatValue, which
			// can lose precision.
			return new Float(((Number) NumberFormat.getNumberInstance().parseObject(value.toString())).floatValue());
		}
		catch (ParseException e)
		{
			return null;
		}
	}
}
