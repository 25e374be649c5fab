package framework.plugin.exception;

/**
 * Questa eccezione viene lanciata quando avviene un errore durante
 * l'istanzazione del plugin
 * @see IAbstractPlugin
 */

@SuppressWarnings("serial")
public class PluginInstantiationException extends PluginException 
{
    /**
     * Only the message form exists, so a cause cannot be attached to this exception.
     */
    public PluginInstantiationException(String pluginID, String pluginName, String message)
    {
        super(pluginID, pluginName, message);
    }
}
