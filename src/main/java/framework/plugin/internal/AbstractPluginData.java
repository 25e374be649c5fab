package framework.plugin.internal;

import framework.plugin.IAbstractPlugin;
import framework.plugin.IPluginDescriptor;

/**
 * Definisce i dati internamente gestiti dal plugin
 * @see IAbstractPlugin
 *
 */

public abstract class AbstractPluginData
{
    /**
     * Descrittore del plugin
     */
    
    protected PluginDescriptor m_pd;
    
    /**
     * Reference al plugin master della gerarchia.
     */
    
    protected IAbstractPlugin m_plugin;
    
    /**
     * Starts false and is never set here; loadPluginData implementations or callers must call
     * setLoaded themselves.
     */
    private boolean m_bLoaded = false;
    
    /**
     * Costruttore
     */
    
    AbstractPluginData(IAbstractPlugin plugin, PluginDescriptor pd)
    {
        m_pd = pd;
        m_plugin = plugin;
    }
    
    /**
     * Restituisce il descrittore del plugin
     * @return
     *          Il descrittore del plugin
     */
    
    public IPluginDescriptor getPluginDescriptor()
    {
        return m_pd;
    }
    
    /**
     * Restituisce l'istanza del plugin
     * @return
     *          L'istanza del plugin
     * @see IAbstractPlugin
     */
    
    public IAbstractPlugin getPlugin()
    {
        return m_plugin;
    }
    
    /**
     * Carica i dati del plugin
     */
    
    public abstract void loadPluginData();
    
    /**
     * Ritorna true se i dati del plugin sono stati gia' caricati
     * @return
     *          true se i dati del plugin sono stati gia' caricati
     */
    
    public boolean isLoaded()
    {
        return m_bLoaded;
    }
    
    /**
     * Flagga il plugin come caricato
     * @param loaded
     *          true per settare il plugin come caricato
     */
    
    public void setLoaded(boolean loaded)
    {
        m_bLoaded = loaded;
    }
}
