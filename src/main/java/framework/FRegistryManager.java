package framework;

import java.awt.Color;
import java.awt.Font;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Description of the class FRegistryManager,
 * FRegistryManager hides the registry source but maintains the internal paradigm of
 * sections and entries as used by the win32 API.
 * To use a section like "Main Settings/General Settings" type in a single text line separated with
 * "/" character.
 *
 * Section's names are case-sensitive.
 *
 * The class acts like a registry with three predefined entry levels.
 * In the current end user node the top level is automatically set to application's name.
 * The second is set to a specific subRoot defined at the main application's creation time, and the
 * third level is specifically relative to the section passed at methods'call.
 *
 */
public class FRegistryManager
{
    /**
     * Root of application registry settings.
     */
    public final static String ROOT = "/dsi firenze/jtframework based appconfig/";

    private static FRegistryManager m_instance = null;

    /**
     * Starts at the user root and is replaced by the application node in the constructors.
     */
    Preferences m_preferences = Preferences.userRoot();

    /**
     * Creates a new instance
     */
    protected FRegistryManager()
    {
        this(null);
    }

    /**
     * Creates a new instance with the specified sub-root.
     *
     * @param subRoot The section relative to the application's name where keys in methods calls will be
     *                searched.
     */
    protected FRegistryManager(String subRoot)
    {
        FApplication app = FApplication.getApplication();
        String root = null;
        // Default string
        if (app == null)
        {
            // Without a running application, settings go to a fixed fallback node.
            root = ROOT + "test registry";
        }
        else
        {
            root = ROOT + app.getAppName();
        }
        // Creates preferences in application's node
        m_preferences = m_preferences.node(root + (subRoot != null ? '/' + subRoot : ""));
    }

    /**
     * Creates a new FRegistryManager as a child of another
     * FRegistryManager. All methods if submitted to this instance
     * behave in a subsection of the original FRegistryManager by only
     * adding a sectional level with node.
     * 
     * @param parent
     * @param subRoot
     */
    public FRegistryManager(FRegistryManager parent,
                            String subRoot)
    {
        // The child shares the parent's storage and just adds one level below it.
        this.m_preferences = parent.m_preferences.node(subRoot);
    }

    /**
     * Get FRegistryManager instance.
     */
    public static FRegistryManager getInstance()
    {
        // Lazy singleton without synchronization.
        if (m_instance == null)
            m_instance = new FRegistryManager();
        return m_instance;
    }

    /**
     * Retrieves values from registry.
     *
     * @param section
     * @param key
     * @param def
     * @return
     */
    public String getString(String section,
                            String key,
                            String def)
    {
        return getPrefsSection(m_preferences, section).get(key, def);
    }

    /**
     * Retrieves values from registry.
     *
     * @param section
     * @param key
     * @param def
     * @return
     */
    public boolean getBoolean(String section,
                              String key,
                              boolean def)
    {
        return getPrefsSection(m_preferences, section).getBoolean(key, def);
    }

    /**
     * Retrieves values from registry.
     *
     * @param section
     * @param key
     * @param def
     * @return
     */
    public byte[] getByteArray(String section,
                               String key,
                               byte[] def)
    {
        return getPrefsSection(m_preferences, section).getByteArray(key, def);
    }

    /**
     * Retrieves values from registry.
     *
     * @param section
     * @param key
     * @param def
     * @return
     */
    public double getDouble(String section,
                            String key,
                            double def)
    {
        return getPrefsSection(m_preferences, section).getDouble(key, def);
    }

    /**
     * Retrieves values from registry.
     *
     * @param section
     * @param key
     * @param def
     * @return
     */
    public float getFloat(String section,
                          String key,
                          float def)
    {
        return getPrefsSection(m_preferences, section).getFloat(key, def);
    }

    /**
     * Retrieves values from registry.
     *
     * @param section
     * @param key
     * @param def
     * @return
     */
    public int getInt(String section,
                      String key,
                      int def)
    {
        return getPrefsSection(m_preferences, section).getInt(key, def);
    }

    /**
     * Retrieves values from registry.
     *
     * @param section
     * @param key
     * @param def
     * @return
     */
    public long getLong(String section,
                        String key,
                        long def)
    {
        return getPrefsSection(m_preferences, section).getLong(key, def);
    }

    public Color getColor(String section,
                          String key,
                          Color def)
    {
        final byte[] b = getByteArray(section, key, null);
        // Only a value of exactly three bytes (red, green, blue) is accepted; anything else gives
        // the default.
        if (b == null || b.length != 3)
            return def;
        else
            return new Color(b[0] & 0xff,
                             b[1] & 0xff,
                             b[2] & 0xff);
    }

    /**
     * Gets the font that was specified into the registry. If none has been set
     * the specified default font is returned.
     * 
     * @param section
     * @param key
     * @param def
     * @return the specified font, if this has been stored or the default if no
     *         font personalization is present.
     */
    public Font getFont(String section,
                        String key,
                        Font def)
    {
        String encoded = getString(section, key, null);
        if (encoded == null)
            return def;

        // Expected format is "style,size,name", e.g. "1,12,Dialog" gives bold size 12 Dialog.
        int index1 = encoded.indexOf(',');
        // This check has an empty body and never returns; only the second comma check below
        // rejects input.
        if (index1 <= 0 || (index1 >= encoded.length() - 1))
            ;
        int index2 = encoded.indexOf(',', index1 + 1);
        // Needs a non-empty size and a non-empty name after the second comma.
        if (index2 <= index1 + 1 || (index2 >= encoded.length() - 1))
            return def;
        
        // IOW we asserted there is a font.
        try
        {
            int style = Integer.parseInt(encoded.substring(0, index1));
            int size = Integer.parseInt(encoded.substring(index1 + 1,
                                                          index2));
            String fontName = encoded.substring(index2 + 1);
            return new Font(fontName, style, size);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return def;
        }
    }
    
    /**
     * Save in the registry the value of a key. Creates missing section if
     * necessary.
     * 
     * @param section
     * @param key
     * @param value
     */
    public void putString(String section,
                          String key,
                          String value)
    {
        getPrefsSection(m_preferences, section).put(key, value);
    }

    /**
     * Save in the registry the value of a key. Creates missing section if
     * necessary.
     * 
     * @param section
     * @param key
     * @param value
     */
    public void putBoolean(String section,
                           String key,
                           boolean value)
    {
        getPrefsSection(m_preferences, section).putBoolean(key, value);
    }

    /**
     * Save in the registry the value of a key. Creates missing section if
     * necessary.
     * 
     * @param section
     * @param key
     * @param value
     */
    public void putByteArray(String section,
                             String key,
                             byte[] value)
    {
        getPrefsSection(m_preferences, section).putByteArray(key, value);
    }

    /**
     * Save in the registry the value of a key. Creates missing section if
     * necessary.
     * 
     * @param section
     * @param key
     * @param value
     */
    public void putDouble(String section,
                          String key,
                          double value)
    {
        getPrefsSection(m_preferences, section).putDouble(key, value);
    }

    /**
     * Save in the registry the value of a key. Creates missing section if
     * necessary.
     * 
     * @param section
     * @param key
     * @param value
     */
    public void putFloat(String section,
                         String key,
                         float value)
    {
        getPrefsSection(m_preferences, section).putFloat(key, value);
    }

    /**
     * Save in the registry the value of a key. Creates missing section if
     * necessary.
     * 
     * @param section
     * @param key
     * @param value
     */
    public void putInt(String section,
                       String key,
                       int value)
    {
        getPrefsSection(m_preferences, section).putInt(key, value);
    }

    /**
     * Save in the registry the value of a key. Creates missing section if
     * necessary.
     * 
     * @param section
     * @param key
     * @param value
     */
    public void putLong(String section,
                        String key,
                        long value)
    {
        getPrefsSection(m_preferences, section).putLong(key, value);
    }

    public void putColor(String section,
                         String key,
                         Color color)
    {
        // Alpha is not stored; getColor rebuilds an opaque color.
        putByteArray(section, key, new byte[] { (byte) color.getRed(),
                                               (byte) color.getGreen(),
                                               (byte) color.getBlue() });
    }

    /**
     * Puts a font in the registry for later reuse. The font is serialized by
     * writing its style, size, name: this method is not recommended for storing
     * a wide number of font preferences.
     * 
     * @param section
     * @param key
     * @param font
     */
    public void putFont(String section,
                        String key,
                        Font font)
    {
        String fontName = font.getFontName();
        int style = font.getStyle();
        int size = font.getSize();
        StringBuffer encoded = new StringBuffer();
        // Written in the layout getFont parses: style, size, then name last so a name with commas
        // still reads back.
        encoded.append(style);
        encoded.append(',');
        encoded.append(size);
        encoded.append(',');
        encoded.append(fontName);
        putString(section, key, encoded.toString());
    }

    /**
     * Returns a pointer to the requested section. If it doesn't exist creates a
     * new section.
     * 
     * @param base
     *            Preference node whose subsection we seek.
     * @param section
     *            Relative subsection of Preferences Root.
     * @return the found or created subsection.
     */
    private Preferences getPrefsSection(Preferences base,
                                        String section)
    {
        // Preferences.node creates the section if missing, so reading an absent section also
        // creates it.
        return base.node(section);
    }

    /**
     * Removes the named section.
     *
     * @param section The name of the section to delete.
     * @return true on success.
     */
    public boolean removeSection(String section)
    {
        try
        {
            getPrefsSection(m_preferences, section).removeNode();
            return true;
        }
        catch (BackingStoreException e)
        {
            return false;
        }
    }

    /**
     * Removes the key in a specific section.
     *
     * @param section Name of the section to delete.
     * @param key Name of the key to delete.
     */
    public void removeKey(String section,
                          String key)
    {
        getPrefsSection(m_preferences, section).remove(key);
    }

    /**
     * Does nothing.
     */
    public void flush()
    {
    }

    /**
     * Verifies the existence of a section.
     *
     * @param section Name of the section to search
     * @return if search the section is existing.
     */
    public boolean sectionExists(String section)
    {
        try
        {
            // Unlike the other methods, this does not create the section.
            return m_preferences.nodeExists(section);
        }
        catch (BackingStoreException e)
        {
            return false;
        }
    }

    /**
     * Verifies the existence of a key.
     *
     * @param section Name of the section to search
     * @param key Name of the key to search within the section
     * @return if search the key is existing within the section.
     */
    public boolean keyExists(String section, String key)
    {
        String[] keys = getSectionKeys(section);
        for (int ii = 0; ii < keys.length; ii++)
            if (key.equals(keys[ii]))
                return true;
        return false;
    }

    /**
     * Gets all the keys of a specific section.
     *
     * @param section Name of the section to search
     * @return array of strings listing all the keys contained by the section.
     */
    public String[] getSectionKeys(String section)
    {
        String[] keys = null;
        try
        {
            keys = getPrefsSection(m_preferences, section).keys();
        }
        catch (BackingStoreException e)
        {
            // A storage failure is reported as an empty section.
            keys = new String[0];
        }
        return keys;
    }

    /**
     * Gets all subsections names in the given section.
     *
     * @param section Name of the section to search
     * @return a string array contaning all the colected sections. Each
     * subsection is listed using its short name and not the
     * full path.
     */
    public String[] getSubSections(String section)
    {
        String[] subSections = null;
        try
        {
            subSections = getPrefsSection(m_preferences, section)
                    .childrenNames();
        }
        catch (BackingStoreException e)
        {
            subSections = new String[0];
        }
        return subSections;
    }
}
