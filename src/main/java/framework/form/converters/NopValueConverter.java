package framework.form.converters;

import framework.form.IValueConverter;

/**
 * A converter that does nothing but returning the value passed in.
 *
 */
public class NopValueConverter implements IValueConverter
{
	/** Type of the converter. */
	private Class<?> m_type;

	/**
	 * Constructor of the converter.
	 *
	 * @param type
	 *            Type of the converter.
	 */
	public NopValueConverter(Class<?> type)
	{
		// Left and right types are the same class, so any binding with this converter passes
		// values through unchanged.
		m_type = type;
	}

	/**
	 * Get the left type of the converter.
	 *
	 * @return The type class.
	 */
	public Class<?> getLeftType()
	{
		return m_type;
	}

	/**
	 * Get the right type of the converter.
	 *
	 * @return The type class.
	 */
	public Class<?> getRightType()
	{
		return m_type;
	}

	/**
	 * Convert the value from the right-hand side to the left-hand side.
	 *
	 * <p>This converter will do nothing.
	 *
	 * @param componentAdapterValue
	 *            Value to convert.
	 * @return The converted value.
	 */
	public Object toLeftType(Object componentAdapterValue)
	{
		// Returned as is; null passes through too.
		return componentAdapterValue;
	}

	/**
	 * Convert the value from the left-hand side to the right-hand side.
	 *
	 * <p>This converter will do nothing.
	 *
	 * @param beanPropertyValue
	 *            Value to convert.
	 * @return The converted value.
	 */
	public Object toRightType(Object beanPropertyValue)
	{
		return beanPropertyValue;
	}
}
