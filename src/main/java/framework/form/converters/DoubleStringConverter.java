package framework.form.converters;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Converter that converts between {@link Double} and {@link String}.
 *
 */
public class DoubleStringConverter extends AbstractReversibleValueConverter
{
	/**
	 * Constructor of the converter.
	 *
	 * @param bInverse <code>true</code> to swap the types.
	 */
	public DoubleStringConverter(boolean bInverse)
	{
		super(Double.class, String.class, bInverse);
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
		// A fresh default-locale format is made each call, so grouping separators appear in the
		// output, for example "1,234.5".
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setMaximumFractionDigits(Integer.MAX_VALUE);
		return format.format(value);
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
			// The parsed Number may be Long or Double, so it is widened through doubleValue.
			return new Double(((Number) NumberFormat.getNumberInstance().parseObject(value.toString())).doubleValue());
		}
		catch (ParseException e)
		{
			return null;
		}
	}
}
