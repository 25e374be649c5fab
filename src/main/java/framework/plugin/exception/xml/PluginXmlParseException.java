package framework.plugin.exception.xml;

import framework.plugin.IPluginDescriptor;
import framework.plugin.exception.PluginException;

/**
 * Questa eccezione viene lanciata quando avviene un errore durante il parsing del
 * file 'plugin.xml'.
 * @see framework.plugin.internal.PluginLoader
 */

@SuppressWarnings("serial")
public class PluginXmlParseException extends PluginException
{
    /**
     * Both forms take a message and no cause, so the parse error must be described in the text.
     */
    public PluginXmlParseException(String pluginID, String pluginName, String message)
    {
        super(pluginID, pluginName, message);
    }
    
    public PluginXmlParseException(IPluginDescriptor pd, String message)
    {
        super(pd, message);
    }
}
