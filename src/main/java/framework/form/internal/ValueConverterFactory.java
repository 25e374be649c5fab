/*
 * Keeps a static two-level registry of value converters, keyed first by left type and then by
 * right type, and filled once by the static block. addConverter stores each converter under its
 * left type and also under the primitive that PrimitiveTypeMap gives for it, so a lookup with a
 * primitive left type finds the same converter. getConverter only reads the registry and returns
 * null when either key is missing.
 */
package framework.form.internal;

import framework.form.IValueConverter;
import framework.form.PrimitiveTypeMap;
import framework.form.converters.AbstractReversibleValueConverter;
import framework.form.converters.BigDecimalStringConverter;
import framework.form.converters.BigIntegerStringConverter;
import framework.form.converters.BooleanStringConverter;
import framework.form.converters.CharacterStringConverter;
import framework.form.converters.DateStringConverter;
import framework.form.converters.DoubleStringConverter;
import framework.form.converters.FileStringConverter;
import framework.form.converters.FloatStringConverter;
import framework.form.converters.IntegerStringConverter;
import framework.form.converters.LongStringConverter;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ValueConverterFactory {

	/**
	 * Left type to a map of right type to converter; a second converter for the same pair replaces
	 * the first.
	 */
	private static Map<Class<?>, Map<Class<?>, IValueConverter>> m_converters = new HashMap<Class<?>, Map<Class<?>, IValueConverter>>();

	static {
		addConverter(new BigDecimalStringConverter(false));
		addConverter(new BigDecimalStringConverter(true));
		addConverter(new BigIntegerStringConverter(false));
		addConverter(new BigIntegerStringConverter(true));
		addConverter(new BooleanStringConverter(false));
		addConverter(new BooleanStringConverter(true));
		addConverter(new CharacterStringConverter(false));
		addConverter(new CharacterStringConverter(true));
		addConverter(new DoubleStringConverter(false));
		addConverter(new DoubleStringConverter(true));
		addConverter(new FileStringConverter(false));
		addConverter(new FileStringConverter(true));
		addConverter(new FloatStringConverter(false));
		addConverter(new FloatStringConverter(true));
		addConverter(new IntegerStringConverter(false));
		addConverter(new IntegerStringConverter(true));
		addConverter(new LongStringConverter(false));
		addConverter(new LongStringConverter(true));
		// The two date converters have different type pairs, (String, Date) and (Date, String), so
		// together they give both directions.
		addConverter(new DateStringConverter(true, false));
		addConverter(new DateStringConverter(false, false));
		// Calendar properties are edited in the date combo box, whose value is a Date.
		addConverter(new AbstractReversibleValueConverter(Calendar.class, Date.class, false) {
			// Calendar to Date through getTime; null maps to null.
			protected Object convertType1ToType2(Object value) {
				return value == null ? null : ((Calendar) value).getTime();
			}

			// Builds a Calendar in the default time zone and locale and sets it to the Date; null
			// stays null.
			protected Object convertType2ToType1(Object value) {
				if (value == null)
					return null;
				Calendar c = Calendar.getInstance();
				c.setTime((Date) value);
				return c;
			}
		});
	}

	/**
	 * Keys are matched by exact Class, so a subclass of a registered left or right type gets null.
	 */
	public static IValueConverter getConverter(Class<?> leftType, Class<?> rightType) {
		IValueConverter result = null;
		Map<Class<?>,IValueConverter> componentMap = getRightTypeMap(leftType, false);
		if (componentMap != null) {
			result = componentMap.get(rightType);
		}
		return result;
	}

	private static void addConverter(IValueConverter converter) {
		Class<?> leftType = converter.getLeftType();
		Map<Class<?>, IValueConverter> addMap = getRightTypeMap(leftType, true);
		addMap.put(converter.getRightType(), converter);
		// A non-primitive left type is also stored under the primitive that PrimitiveTypeMap
		// returns for it, if any.
		if (!leftType.isPrimitive()) {
			Class<?> primitiveType = PrimitiveTypeMap.getPrimitiveTypeFromClass(leftType);
			if (primitiveType != null) {
				addMap = getRightTypeMap(primitiveType, true);
				addMap.put(converter.getRightType(), converter);
			}
		}
	}

	/**
	 * With bCreate false a missing left type gives null; with true an empty map is created and
	 * stored.
	 */
	private static Map<Class<?>, IValueConverter> getRightTypeMap(Class<?> leftType, boolean bCreate) {
		Map<Class<?>, IValueConverter> ret = m_converters.get(leftType);
		if (ret == null && bCreate) {
			ret = new HashMap<Class<?>, IValueConverter>();
			m_converters.put(leftType, ret);
		}
		return ret;
	}

}
