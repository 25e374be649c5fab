package framework.plugin.internal;

import framework.plugin.IExtensionPlugin;

/**
 * Contiene i dati del plugin comune contenuti all'interno di
 * top-level plugins ed extension plugins, che sono quelli che partecipano alla risoluzione delle
 * dipendenze.
 * 
 *
 */

public class ExtensionPluginData extends AbstractPluginData
{
    
    /**
     * Loads nothing extra, so these plugins have only what the descriptor holds.
     */
    ExtensionPluginData(IExtensionPlugin plugin, PluginDescriptor pd)
    {
        super(plugin, pd);
    }
    
    @Override
    public void loadPluginData() {}
}
