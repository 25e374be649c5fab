package framework.plugin.exception;

/**
 * Questa eccezione viene lanciata quando il plugin non può essere
 * risolto perchè ne dipende uno mancante o appartiene ad una dipendenza circolare.
 * 
 */

public class PluginDependenceError extends PluginException
{
    /**
     * The message is fixed, so a missing dependency and a circular one look the same to the
     * caller; only the ID and name tell them apart.
     */
    public PluginDependenceError(String pluginID, String pluginName)
    {
        super(pluginID, pluginName, "Il plugin dipende da un plugin non esistente o non "
                + "istanziato o appartiene ad un dipendenza circolare");
    }
}
