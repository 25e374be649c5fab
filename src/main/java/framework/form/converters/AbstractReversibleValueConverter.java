package framework.form.converters;

import framework.form.IValueConverter;

/**
 * A bi-directional converter between two classes.
 *
 * <p>The converter has a left and a right type. See {@link IValueConverter}.
 *
 * <p>This class is the base class for many converters of the default implementation.
 */
public abstract class AbstractReversibleValueConverter implements IValueConverter
{
	/** First type of the converter. */
	private Class<?> m_type1;

	/** Second type of the converter. */
	private Class<?> m_type2;

	/** <code>true</code> to swap the types. */
	private boolean m_bInverse;

	/**
	 * Constructor of the converter.
	 *
	 * @param bInverse
	 *            <code>true</code> to swap the types.
	 * @param type1
	 *            The left-hand side type.
	 * @param type2
	 *            The right-hand side type.
	 */
	public AbstractReversibleValueConverter(Class<?> type1, Class<?> type2, boolean bInverse)
	{
		// Both types are kept unswapped; only the getters and the conversion entry points read
		// m_bInverse, so a subclass always implements type1 to type2 in its own fixed order.
		m_type1 = type1;
		m_type2 = type2;
		m_bInverse = bInverse;
	}

	/**
	 * Get the left side type. The left type is the bean property side of the converter.
	 *
	 * @return {@link #m_type2} if the types are swapped, else {@link #m_type1}.
	 */
	public Class<?> getLeftType()
	{
		// With bInverse true the right-hand type becomes the left, so the bean-property side sees
		// type2 instead of type1.
		return m_bInverse ? m_type2 : m_type1;
	}

	/**
	 * Get the right side type. The right type is required to create a valid component for the
	 * converter component type.
	 *
	 * @return {@link #m_type1} if the types are swapped, else {@link #m_type2}.
	 */
	public Class<?> getRightType()
	{
		return m_bInverse ? m_type1 : m_type2;
	}

	/**
	 * Convert the right type to the left type.
	 *
	 * @param componentAdapterValue
	 *            The value to convert.
	 * @return The converted value.
	 */
	public Object toLeftType(Object componentAdapterValue)
	{
		// Converting to the left type normally runs type2 to type1; when inverted the left type is
		// type2, so the opposite direction is used.
		return m_bInverse ? convertType1ToType2(componentAdapterValue) : convertType2ToType1(componentAdapterValue);
	}

	/**
	 * Convert the left type to the right type.
	 *
	 * @param beanPropertyValue
	 *            The value to convert.
	 * @return The converted value.
	 */
	public Object toRightType(Object beanPropertyValue)
	{
		// Mirror of toLeftType: the direction flips together with the types so that getRightType
		// always matches what this returns.
		return m_bInverse ? convertType2ToType1(beanPropertyValue) : convertType1ToType2(beanPropertyValue);
	}

	/**
	 * Convert the first type of the converter into the second type.
	 *
	 * @param value
	 *            Value to convert.
	 * @return The converted value.
	 */
	protected abstract Object convertType1ToType2(Object value);

	/**
	 * Convert the second type of the converter into the first type.
	 *
	 * @param value
	 *            Value to convert.
	 * @return The converted value.
	 */
	protected abstract Object convertType2ToType1(Object value);
}
