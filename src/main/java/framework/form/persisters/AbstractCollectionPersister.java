/*
 * Saves a collection as a child preferences node named by the key, with a "count" entry and one
 * element under each index key "0", "1" and so on, each written by the element persister. load
 * reads them back into the collection that createCollection makes.
 */
package framework.form.persisters;

import framework.form.IValuePersister;

import java.util.Collection;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public abstract class AbstractCollectionPersister<E, C extends Collection<E>> implements IValuePersister<C> {

	private IValuePersister<E> m_valuePersister;

	public AbstractCollectionPersister(IValuePersister<E> valuePersister) {
		m_valuePersister = valuePersister;
	}

	public C load(Preferences preferences, String key, C defaultValue) {
		try {
			if (preferences.nodeExists(key)) {
				Preferences parent = preferences.node(key);
				int size = parent.getInt("count", 0);
				C ret = createCollection(size);
				for (int i = 0; i < size; i++) {
					// Elements load with a null default, so a missing one is added as null.
					E value = m_valuePersister.load(parent, Integer.toString(i), null);
					ret.add(value);
				}
		    	return ret;
			} else {
				return defaultValue;
			}
		} catch (Throwable e) {
		}
		return defaultValue;			
	}

	public void save(Preferences preferences, String key, C value) {
		try {
			// The old node goes first so no stale higher-index elements remain; a null value
			// leaves no node, and load then returns its default.
			if (preferences.nodeExists(key)) {
				preferences.node(key).removeNode();
			}
			if (value != null) {
                Preferences parent = preferences.node(key);
                parent.putInt("count", value.size());
                int index = 0;
                for (E itemValue: value) {
                    m_valuePersister.save(parent, Integer.toString(index), itemValue);
                    index++;
				}
			}
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
	}

	protected abstract C createCollection(int size);

}
