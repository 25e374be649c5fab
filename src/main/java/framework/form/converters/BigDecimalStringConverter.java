package framework.form.converters;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;

/**
 * Converter that converts from {@link BigDecimal} to {@link String}.
 *
 * @see DecimalFormat
 */
public class BigDecimalStringConverter extends AbstractReversibleValueConverter
{
	/** Format to use. */
	private final static DecimalFormat FORMAT;

	/*
	 * Build the format information.
	 */
	static
	{
		// The cast relies on getNumberInstance returning a DecimalFormat, which setParseBigDecimal
		// needs.
		FORMAT = (DecimalFormat) DecimalFormat.getNumberInstance();
		// Without this, parse would return Long or Double and lose precision instead of producing
		// a BigDecimal.
		FORMAT.setParseBigDecimal(true);
		FORMAT.setMaximumFractionDigits(Integer.MAX_VALUE);
	}

	/**
	 * Constructor of the converter.
	 *
	 * @param bInverse
	 *            <code>true</code> to swap the types.
	 */
	public BigDecimalStringConverter(boolean bInverse)
	{
		super(BigDecimal.class, String.class, bInverse);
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
		// The shared static format follows the default locale captured at class load, so grouping
		// and decimal marks are locale dependent.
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
			return FORMAT.parse(value.toString());
		}
		catch (ParseException e)
		{
			// Unparseable text yields null rather than an exception, so the bean property is
			// cleared.
			return null;
		}
	}
}
