package framework.plugin.exception;

import framework.exception.FrameworkException;
import framework.plugin.IPluginDescriptor;

/**
 * Eccezione comune per i plugin
 * 
 *
 */

@SuppressWarnings("serial")
public class PluginException extends FrameworkException 
{
    private String m_pluginID;
    private String m_pluginName;
    
    public PluginException(String pluginID, String pluginName, String message)
    {
        super(message);
        m_pluginID = pluginID;
        m_pluginName = pluginName;
    }
    
    /**
     * Reads ID and name from the descriptor straight away, so pd must not be null.
     */
    public PluginException(IPluginDescriptor pd, String message)
    {
        super(message);
        m_pluginID = pd.getPluginID();
        m_pluginName = pd.getPluginName();
    }
    
    /**
     * The message comes from the cause, as FrameworkException builds it; ID and name are still
     * kept apart from it.
     */
    public PluginException(String pluginID, String pluginName, Throwable cause)
    {
        super(cause);
        m_pluginID = pluginID;
        m_pluginName = pluginName;
    }
    
    public PluginException(IPluginDescriptor pd, Throwable cause)
    {
        super(cause);
        m_pluginID = pd.getPluginID();
        m_pluginName = pd.getPluginName();
    }
    
    /**
     * Restituisce l'ID del plugin che sollevato l'eccezione
     * @return
     *          L'ID del plugin che sollevato l'eccezione
     */
    
    public String getPluginID()
    {
        return m_pluginID;
    }
    
    /**
     * Restituisce il nome del plugin che ha sollevato l'eccezione
     * @return
     *          Il nome del plugin che ha sollevato l'eccezione
     */
    
    public String getPluginName()
    {
        return m_pluginName;
    }
    
    /**
     * Builds "Plugin ID: x - Plugin name: y - msg"; the last part is dropped when getMessage() is
     * null, and a null ID or name prints as "null".
     */
    @Override
    public String getLocalizedMessage()
    {
        return new StringBuilder()
                .append("Plugin ID: ").append(m_pluginID)
                .append(" - Plugin name: ").append(m_pluginName)
                .append(getMessage() != null ? (" - " + getMessage()) : "").toString();
    }
}
