/*
 * Writes a Collection or an object array as its own subsection, named section/key. The subsection
 * holds the concrete class name under "collection" and one entry per element, keyed 0, 1, 2 and so
 * on. With no fixed element handler, each element goes through an ItemRegIO that also records the
 * element's class, so mixed types can be rebuilt. read recreates the collection by reflection, or
 * fills a Vector and copies it into a typed array. Nested collections become nested subsections,
 * which getItemRegIO reads with a fresh CollectionRegIO.
 */
package framework.beanui.registryio;

import framework.FRegistryManager;
import framework.beanui.IRegistryIO;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class CollectionRegIO implements IRegistryIO {
	/**
	 * When set, this handler is used for every element; null means a handler is chosen for each
	 * element on its own.
	 */
	private IRegistryIO m_itemRegIO;
	
	public CollectionRegIO() {
		this(null);
	}

	public CollectionRegIO(IRegistryIO regIO) {
		m_itemRegIO = regIO;
	}
	
	// IRegistryIO implementation
	public void write(FRegistryManager manager, String section, String key, Object value) {
		// An empty section gives just "key"; section "opts" with key "files" gives "opts/files".
		String subSection = (section.length() > 0 ? section + "/" : "") + key; //$NON-NLS-1$ //$NON-NLS-2$
		if (manager.sectionExists(subSection)) {
			// The old subsection is cleared first, so entries past the new length from a longer
			// earlier list are not left behind to be read back.
			manager.removeSection(subSection);
		}
		
		if (value instanceof Collection) {
			Collection values = (Collection)value;
			manager.putString(subSection, "collection", values.getClass().getName()); //$NON-NLS-1$
			int index = 0;
			for (Iterator i = values.iterator(); i.hasNext(); ) {
				Object item = i.next();
				// Without a fixed handler, the factory picks one from the element's runtime class.
				// ItemRegIO wraps it so the class name is stored beside the value.
				IRegistryIO regIO = m_itemRegIO;
				if (regIO == null) {
					IRegistryIO temp = 
						RegistryIOFactory.getInstance().createRegIO(
								item.getClass());
					if (temp != null) regIO = new ItemRegIO(temp); 
				}
				
				if (regIO != null) {
					regIO.write(manager, subSection, Integer.toString(index), item);
				} else {
					System.err.println("Cannot write a collection value into registry"); //$NON-NLS-1$
				}
				// The index advances even for a skipped element, so later elements keep their
				// positions.
				index++;
			}
		} else if (value instanceof Object[]) {
			Object[] values = (Object[])value;
			// For an array, the stored name is the array class, e.g. "[Ljava.io.File;" for File[].
			// read uses it to build the typed array.
			manager.putString(subSection, "collection", values.getClass().getName()); //$NON-NLS-1$
			for (int ii = 0; ii < values.length; ii++) {
				IRegistryIO regIO = m_itemRegIO;
				if (regIO == null) {
					IRegistryIO temp = 
						RegistryIOFactory.getInstance().createRegIO(
								values[ii].getClass());
					if (temp != null) regIO = new ItemRegIO(temp); 
				}
				
				if (regIO != null) {
					regIO.write(manager, subSection, Integer.toString(ii), values[ii]);
				} else {
					System.err.println("Cannot write a collection value into registry"); //$NON-NLS-1$
				}
			}			
		} else {
			// Other values write nothing, and the old subsection has already been removed by then.
			return;
		}
	}

	public Object read(FRegistryManager manager, String section, String key, Object defValue) {
		String subSection = (section.length() > 0 ? section + "/" : "") + key; //$NON-NLS-1$ //$NON-NLS-2$
		// A missing subsection returns the default unchanged.
		if (!manager.sectionExists(subSection)) {
			return defValue;
		}
		
		try {
			String className = manager.getString(subSection, "collection", null); //$NON-NLS-1$
			if (className == null) {
				System.err.println("Cannot determine collection type"); //$NON-NLS-1$
				return defValue;
			}
			
			Class collectionClass = Class.forName(className);
			if (collectionClass == null) 
				return defValue;
		
			if (Collection.class.isAssignableFrom(collectionClass)) {
				// The stored class needs an accessible no-argument constructor. If it has none,
				// the exception is caught below and defValue is returned.
				Collection values = (Collection)collectionClass.newInstance();
				readValues(manager, subSection, values);
				return values;
			} else if (collectionClass.isArray()) {
				Collection values = new Vector();
				readValues(manager, subSection, values);
				// The element count is not stored, so elements are first gathered in a Vector.
				// They are then copied into an array of the recorded component type, e.g. a File[]
				// of length 3 for three entries.
				Object[] ret = (Object[])java.lang.reflect.Array.newInstance(collectionClass.getComponentType(), values.size());
				return values.toArray(ret);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return defValue;
	}

	private void readValues(FRegistryManager manager, String section,Collection c) {
		// The index is advanced while the key is built. The loop ends at the first index that
		// exists neither as a key nor as a subsection.
		for (int index = 0; ; ) {
			String key = Integer.toString(index++);
			String subSection = (section.length() > 0 ? section + "/" : "") + key; //$NON-NLS-1$ //$NON-NLS-2$
			if (!manager.keyExists(section, key) && !manager.sectionExists(subSection))
				break;
			
			// Each element is read with a null default, so an element that fails to read is added
			// as null.
			IRegistryIO regIO = m_itemRegIO != null ? m_itemRegIO : getItemRegIO(manager, section, key);
			if (regIO != null) {
				c.add(regIO.read(manager, section, key, null));
			} else {
				System.err.println("Cannot read a collection value from registry"); //$NON-NLS-1$
			}
		}
	}
	

	private IRegistryIO getItemRegIO(FRegistryManager manager, String section, String key) {
		String subSection = (section.length() > 0 ? section + "/" : "") + key; //$NON-NLS-1$ //$NON-NLS-2$
		// An element stored as its own subsection is a nested collection. A fresh CollectionRegIO
		// reads it and picks handlers per element again. A plain key is read through ItemRegIO,
		// which finds the class in the entry with the "class" suffix.
		if (manager.sectionExists(subSection)) {
			// NOTE: recursion is possible here
			return new CollectionRegIO();
		} else {
			return new ItemRegIO(null);
		}
	}
}
