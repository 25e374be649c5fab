/*
 * Stores a value as a single string entry: save writes object2String, by default toString, or
 * removes the key for null; load parses with string2Object and returns defaultValue when the key
 * is missing or parsing throws.
 */
package framework.form.persisters;

import framework.form.IValuePersister;

import java.util.prefs.Preferences;

public abstract class AbstractPersister<E> implements IValuePersister<E> {

	public final E load(Preferences preferences, String key, E defaultValue) {
		E result = defaultValue;
		try {
			String value = preferences.get(key, null);
			if (value != null) {
				result = string2Object(value);
			}
		} catch (Throwable e) {
		}
		return result;
	}

	public final void save(Preferences preferences, String key, E value) {
		if (value == null) {
			preferences.remove(key);
		} else {
			preferences.put(key, object2String(value));
		}
	}

	protected String object2String(E value) {
		return value.toString();
	}

	protected abstract E string2Object(String string);

}
