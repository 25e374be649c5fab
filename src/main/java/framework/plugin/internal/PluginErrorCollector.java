package framework.plugin.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *
 * Collector for plugin errors.
 * 
 * 
 */
public class PluginErrorCollector {

	/**
	 * Errors keep the order they were added, and that order is the row order in the viewer.
	 */
	private List<PluginError> m_results = new ArrayList<PluginError>();

	/**
	 * Adds a new error to the list.
	 * @param title  Error title.
	 * @param pluginName  Plugin name.
	 * @param pluginID  Plugin ID.
	 * @param thr  Throwable cause.
	 */
	public void addError(String title, String pluginName,
			String pluginID, Throwable thr) {
		// No check for duplicates or nulls; each call adds exactly one entry.
		m_results.add(new PluginError(title, pluginName, pluginID, thr));
	}
	
	/**
	 * Gets the size of this collector list.
	 * @return Size of the collector list.
	 */
	public int size() {
		return m_results.size();
	}
	
	/**
	 * Gets the error from the specified position.
	 * @param index  Position index.
	 * @return Plugin error.
	 */
	public PluginError getError(int index) {
		// Throws IndexOutOfBoundsException when the index is outside 0 to size() - 1.
		return m_results.get(index);
	}
}
