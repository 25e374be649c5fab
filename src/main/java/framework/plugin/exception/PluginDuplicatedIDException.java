package framework.plugin.exception;

/**
 * Questa eccezione viene lanciata quando si cerca di instanziare un plugin
 * con un ID duplicato rispetto ad un altro plugin.
 * 
 */

@SuppressWarnings("serial")
public class PluginDuplicatedIDException extends PluginException
{
    private String m_plugin2Name;
    
    /**
     * plugin1Name goes to the base class as the plugin name; only the second name is kept here.
     */
    public PluginDuplicatedIDException(String pluginID, String plugin1Name, String plugin2Name,
            String message)
    {
        super(pluginID, plugin1Name, message);
        m_plugin2Name = plugin2Name;
    }
    
    @Override
    public String getLocalizedMessage()
    {
        // The prefix has no separator before "Plugin ID:", so both run together in the text. The
        // message part is added only when getMessage() is not null.
        return new StringBuilder("ID duplicato del plugin")
                .append("Plugin ID: ").append(getPluginID())
                .append(" - Plugin 1 nome: ").append(getPluginName())
                .append(" - Plugin 2 nome: ").append(m_plugin2Name)
                .append(getMessage() != null ? (" - " + getMessage()) : "").toString();
    }
    
    /**
     * Restituisce il nome del secondo plugin con cui c'è collisione
     * @return
     *          Il nome del secondo plugin con cui c'è collisione
     */
    
    public String getPlugin2Name()
    {
        return m_plugin2Name;
    }
}
