package framework.di;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects of one scope (the application, a doc template, a document or a view), by name.
 */
public class Context {
	private Map<String, Object> m_objects = new HashMap<String, Object>();

	public Object get(String name) {
		return m_objects.get(name);
	}

	public void put(String name, Object value) {
		m_objects.put(name, value);
	}
}
