package framework.plugin.internal;

/**
 * 
 *
 * Encapsulation class for exceptions that happen during framework startup
 * 
 */
public class PluginError {

	private String m_title;
	private String m_pluginName;
	private String m_pluginID;
	private Throwable m_cause;

	/**
	 * Constructor.
	 * @param title  Error title.
	 * @param pluginName  Plugin name.
	 * @param pluginID  Plugin ID.
	 * @param cause  Throwable cause.
	 */
	public PluginError(String title, String pluginName,
			String pluginID, Throwable cause) {
		m_title = title;
		m_pluginName = pluginName;
		m_pluginID = pluginID;
		// The cause is stored as given; the viewer calls methods on it, so a null cause fails
		// there.
		m_cause = cause;
	}

	/**
	 * Gets the throwable cause.
	 * @return Throwable.
	 */
	public Throwable getCause() {
		return m_cause;
	}

	/**
	 * Gets the plugin ID.
	 * @return Plugin ID.
	 */
	public String getPluginID() {
		return m_pluginID;
	}
	
	/**
	 * Gets the plugin name.
	 * @return Plugin name.
	 */
	public String getPluginName() {
		return m_pluginName;
	}

	/**
	 * Gets the error title.
	 * @return Error title.
	 */
	public String getTitle() {
		return m_title;
	}
}
