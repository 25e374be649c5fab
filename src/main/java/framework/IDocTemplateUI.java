package framework;

import javax.swing.Icon;
import javax.swing.JMenuBar;

/**
 * UI settings of a document template; the DTS_ values are bit flags combined with OR and tested by
 * isFileFlagSet.
 */
public interface IDocTemplateUI
{
    /**
     * Default new dialog box
     */
    public static final int DTS_DEFAULT = 0;
    /**
     * FileName is added to base path
     */
    public static final int DTS_ADD_FILENAME_TO_PATH = 0x0001;
    /**
     * Path button is disabled
     */
    public static final int DTS_DISABLE_BROWSE_BUTTON = 0x0002;
    /**
     * Last path is not stored
     */
    public static final int DTS_DONT_STORE_LAST_PATH = 0x0004;
    /**
     * Don't prompt file overwriting
     */
    public static final int DTS_DONT_PROMPT_FILE_OVERWRITING = 0x0008;
    /**
     * Prompt folder already exists
     */
    public static final int DTS_PROMPT_FOLDER_EXISTS = 0x0010;
    /**
     * Don't prompt new folder creation
     */
    public static final int DTS_DONT_PROMPT_NEW_FOLDER_CREATION = 0x0020;
    /**
     * Don't use default file extension
     */
    public static final int DTS_DONT_USE_DEFAULT_EXTENSION = 0x0040;
    /**
     * Disable filename edittext
     */
    public static final int DTS_DISABLE_FILENAME_TEXTFIELD = 0x0080;
    /**
     * Hide filename edittext
     */
    public static final int DTS_HIDE_FILENAME_TEXTFIELD = 0x0100;
    /**
     * Allow empty filename
     */
    public static final int DTS_ALLOW_EMPTY_FILENAME = 0x0200;
    
    /**
     * The remaining getters describe where and how the template appears in dialogs and menus.
     */
    boolean isFileNameMandatory();
    boolean isShownInDocTemplateSelector();
    boolean isShownInFileChooser();
    IFileFilter[] getFileFilters();
    boolean isShownInNewShortcuts();
    String getSuggestedFileName();
    String getBasePath();
    boolean isFileFlagSet(int flag);
    Icon getIcon();
    JMenuBar getMenuBar();
}
