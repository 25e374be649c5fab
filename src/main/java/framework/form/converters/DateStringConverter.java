package framework.form.converters;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.util.Date;

/**
 * Converter that converts between {@link Date} and {@link String}.
 *
 */
public class DateStringConverter extends AbstractReversibleValueConverter
{
	/** Format to use. */
	private Format DATE_FORMAT = null;

	/**
	 * Constructor of the converter.
	 *
	 * @param useTime
	 *            <code>true</code> to use times in the MVC.
	 * @param bInverse
	 *            <code>true</code> to swap the types.
	 */
	public DateStringConverter(boolean bInverse, boolean useTime)
	{
		super(Date.class, String.class, bInverse);
		// SHORT styles follow the default locale; the time variant also needs the time in the text
		// when parsing.
		DATE_FORMAT = useTime ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT) : DateFormat
				.getDateInstance(DateFormat.SHORT);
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
		return DATE_FORMAT.format(value);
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
		if (value != null)
		{
			try
			{
				// parseObject stops at the first unparseable part; text that starts with no date
				// throws and falls through to null.
				return DATE_FORMAT.parseObject(value.toString());
			}
			catch (ParseException pe)
			{
				pe.printStackTrace();
			}
		}

		return null;
	}
}
