package framework.form.converters;

/**
 * Converter that converts between {@link Integer} and {@link String}.
 *
 */
public class IntegerStringConverter extends LongStringConverter
{
	/**
	 * Constructor of the converter.
	 *
	 * @param bInverse <code>true</code> to swap the types.
	 */
	public IntegerStringConverter(boolean bInverse)
	{
		super(Integer.class, bInverse);
	}

	@Override
	protected Object fromLong(long value)
	{
		// Out of int range gives null rather than a wrapped cast: (int) 3000000000L is
		// -1294967296.
		return (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) ? null : Integer.valueOf((int) value);
	}
}
