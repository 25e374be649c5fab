package framework.form.converters;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * Converter that converts from {@link BigInteger} to {@link String}.
 *
 * @see DecimalFormat
 */
public class BigIntegerStringConverter extends AbstractReversibleValueConverter
{
	/** Format to use. */
	private final static NumberFormat FORMAT = DecimalFormat.getNumberInstance();

	/**
	 * Constructor of the converter.
	 *
	 * @param bInverse
	 *            <code>true</code> to swap the types.
	 */
	public BigIntegerStringConverter(boolean bInverse)
	{
		super(BigInteger.class, String.class, bInverse);
	}

	/**
	 * Convert the first type of the converter into the second type.
	 *
	 * @param value
	 *            Value to convert.
	 * @return The converted value.
	 */
	@Override
	protected Object convertType1ToType2(Object value)
	{
		if (value == null)
			return null;
		return FORMAT.format(value);
	}

	/**
	 * Convert the second type of the converter into the first type.
	 *
	 * @param value
	 *            Value to convert.
	 * @return The converted value.
	 */
	@Override
	protected Object convertType2ToType1(Object value)
	{
		if (value == null)
			return null;
		try
		{
			// Grouping separators are stripped because BigInteger's constructor accepts only
			// digits and a sign; for example "1,234" becomes 1234 where the comma is the grouping
			// mark.
			DecimalFormatSymbols sym = new DecimalFormatSymbols();
			char group = sym.getGroupingSeparator();
			value = value.toString().replace(Character.toString(group), "");
			// Surrounding spaces are trimmed; an empty or non-numeric string throws
			// NumberFormatException and yields null.
			return new BigInteger(value.toString().trim());
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}
}
