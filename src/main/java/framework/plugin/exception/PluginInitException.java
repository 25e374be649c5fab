/*
 * Signals a failure while a plugin is being initialized; each constructor hands the plugin's ID
 * and name, or a descriptor, together with a message or a cause straight to PluginException.
 */
package framework.plugin.exception;

import framework.plugin.IPluginDescriptor;

/**
 * Questa eccezione viene lanciata quando avviene un errore durante
 * l'inizializzazione del plugin
 * @see IAbstractPlugin
 */

@SuppressWarnings("serial")
public class PluginInitException extends PluginException
{
    public PluginInitException(String pluginID, String pluginName, String message)
    {
        super(pluginID, pluginName, message);
    }
    
    public PluginInitException(IPluginDescriptor pd, String message)
    {
        super(pd, message);
    }    
    
    /**
     * The ID and name are read from pd at construction, so pd must not be null.
     */
    public PluginInitException(IPluginDescriptor pd, Throwable cause)
    {
        super(pd, cause);
    }
    
    public PluginInitException(String pluginID, String pluginName, Throwable cause)
    {
        super(pluginID, pluginName, cause);
    }
}
