package framework.form.converters;

import java.io.File;

/**
 * Converter that converts between {@link File} and {@link String}.
 *
 */
public class FileStringConverter extends AbstractReversibleValueConverter
{
	/**
	 * Constructor of the converter.
	 *
	 * @param bInverse <code>true</code> to swap the types.
	 */
	public FileStringConverter(boolean bInverse)
	{
		super(File.class, String.class, bInverse);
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
		return ((File) value).toString();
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
		// Any string, empty included, becomes a File; no check is made that the path exists.
		return new File(value.toString());
	}
}
