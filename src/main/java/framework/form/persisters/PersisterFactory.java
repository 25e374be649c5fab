/*
 * Keeps a static map from the Class each persister reports through getValueType to that persister,
 * filled by the static block with the standard single-value persisters; addPersister replaces any
 * persister already under the same type. getPersister looks up the exact Class and returns null
 * for an unregistered type, such as List or Set by default.
 */
package framework.form.persisters;

import framework.form.IValuePersister;

import java.util.HashMap;
import java.util.Map;

/**
 * A collection of standard Java value persisters.
 */
public class PersisterFactory {

	private static Map<Class<?>, IValuePersister<?>> m_persisters = new HashMap<Class<?>, IValuePersister<?>>();

	static {
		addPersister(new BooleanPersister());
		addPersister(new BytePersister());
		addPersister(new ColorPersister());
		addPersister(new DoublePersister());
		addPersister(new FilePersister());
		addPersister(new FloatPersister());
		addPersister(new IntegerPersister());
		addPersister(new LongPersister());
		addPersister(new ShortPersister());
		addPersister(new StringPersister());
		addPersister(new BigDecimalPersister());
	}

	public static void addPersister(IValuePersister<?> p) {
		m_persisters.put(p.getValueType(), p);
	}

	public static <E> IValuePersister<E> getPersister(Class<E> valueType) {
		return (IValuePersister<E>)m_persisters.get(valueType);
	}

}
