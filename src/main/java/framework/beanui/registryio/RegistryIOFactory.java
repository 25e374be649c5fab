package framework.beanui.registryio;

import framework.beanui.IRegistryIO;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.util.Calendar;
import java.util.Collection;

/**
 * Gives the registry reader and writer of each value type, or null for a type that has none.
 */
public class RegistryIOFactory {
	/**
	 * Created on first use. The factory holds no state.
	 */
	private static RegistryIOFactory m_instance = null;

	public static RegistryIOFactory getInstance() {
		if (m_instance == null)
			m_instance = new RegistryIOFactory();
		return m_instance;
	}

	private RegistryIOFactory() {
	}

	public IRegistryIO createRegIO(Class<?> valueType) {
		// Exact class matches: int.class and the other primitive classes fall through to null.
		if (valueType == String.class)
			return new StringRegIO();
		if (valueType == Boolean.class)
			return new BooleanRegIO();
		if (valueType == Integer.class)
			return new IntegerRegIO();
		if (valueType == Long.class)
			return new LongRegIO();
		if (valueType == Float.class)
			return new FloatRegIO();
		if (valueType == Double.class)
			return new DoubleRegIO();
		// Subclasses too: a Calendar is a GregorianCalendar, a font may be a FontUIResource.
		if (Color.class.isAssignableFrom(valueType))
			return new ColorRegIO();
		if (Font.class.isAssignableFrom(valueType))
			return new FontRegIO();
		if (File.class.isAssignableFrom(valueType))
			return new FileRegIO();
		if (Calendar.class.isAssignableFrom(valueType))
			return new CalendarRegIO();
		// Arrays of any reference component type match. Primitive arrays such as int[] are not
		// Object[] and get null.
		if (Collection.class.isAssignableFrom(valueType) || Object[].class.isAssignableFrom(valueType))
			return new CollectionRegIO();
		return null;
	}
}
