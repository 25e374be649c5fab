/*
 * Keeps a most-recently-used list of files, newest first, capped at a maximum count and mirrored
 * into the application's preferences under the MRU section. One shared instance is created on
 * first request, and its constructor reads the stored list, so the application must already exist
 * by then. Each change to the list is written back to preferences and reported to registered
 * listeners.
 */
package framework;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Most Recently Used file manager.
 * 
 */
public class FMRUFileManager
{
    /**
     * Instance to the MRUFileManager
     */
    private static FMRUFileManager m_MRUfileManager = null;
    /**
     * Maximum number of listed files
     */
    private int m_maxFileNum = 5;
    private List<File> m_fileList = new ArrayList<File>();
    private List<IMRUFileManagerListener> m_listeners = new ArrayList<IMRUFileManagerListener>();
    
    /**
     * Key prefix of the MRU entries in preferences
     */
    private static final String MRU_HEADERKEY = "file";

    /**
     * Static function returning MRUFileManager instance
     * @return FMRUFileManager instance
     */
    public static FMRUFileManager getInstance()
    {
        // Created lazily on the first call; later calls return the same instance.
        if (m_MRUfileManager == null)
            m_MRUfileManager = new FMRUFileManager();
        return m_MRUfileManager;
    }

    protected FMRUFileManager()
    {
        /** Loads values from preferences */
        loadList();
    }

    public File[] getFileList()
    {
        return m_fileList.toArray(new File[m_fileList.size()]);
    }
    
    /**
     * A file already listed is rejected and keeps its position; otherwise it goes to the front and
     * the oldest entries are dropped, e.g. a full list of 5 grows to 6 and loses its last file.
     */
    public boolean addFile(File f)
    {
        if (m_fileList.contains(f))
            return false;
        m_fileList.add(0, f);
        while (m_fileList.size() > m_maxFileNum)
            m_fileList.remove(m_fileList.size() - 1);
        saveList();
        fireFileEvent(new File[]{f}, true);
        return true;
    }
    
    public boolean removeFile(File f)
    {
        if (m_fileList.remove(f))
        {
            saveList();
            fireFileEvent(new File[]{f}, false);
            return true;
        }
        else
            return false;
    }

    public void removeAllFiles()
    {
        File[] files = m_fileList.toArray(new File[m_fileList.size()]);
        m_fileList.clear();
        fireFileEvent(files, false);
        saveList();
    }

    /**
     * Gets how many files are listed inside the MRU file manager.
     * @return an integer value representing the number of files
     *         actually listed inside the manager.
     */
    public int getFileCount()
    {
        return m_fileList.size();
    }
    
    public void addMRUFileManagerListener(IMRUFileManagerListener l)
    {
        m_listeners.add(l);
    }
    
    public void removeMRUFileManagerListener(IMRUFileManagerListener l)
    {
        m_listeners.remove(l);
    }
    
    /**
     * For additions only the first array element is passed on; removals pass the whole array.
     */
    private void fireFileEvent(File[] file, boolean bAdded)
    {
        for (IMRUFileManagerListener l : m_listeners)
        {
            if (bAdded)
                l.fileAdded(file[0]);
            else
                l.fileRemoved(file);
        }
    }

    /**
     * Loads values from preferences
     */
    private void loadList()
    {
        Preferences pref = FApplication.getApplication().getPreferences();
        // Reading stops at the first missing key, and stored paths whose files no longer exist are
        // skipped, so the list can hold fewer entries than were saved.
        for (int ii = 0; ii < m_maxFileNum; ii++)
        {
            String fileStr = pref.node(FApplication.MRU_SECTION).get(MRU_HEADERKEY + ii, "");
            if (fileStr.equals("")) break;
            File file = new File(fileStr);
            if (file.exists())
                m_fileList.add(file);
        }
    }

    /**
     * Saves values in preferences
     */
    private void saveList()
    {
        Preferences pref = FApplication.getApplication().getPreferences();
        try
        {
            // The whole section is dropped before rewriting so keys beyond the new list length do
            // not survive; a backing-store failure here is ignored.
            pref.node(FApplication.MRU_SECTION).removeNode();
        }
        catch (BackingStoreException e)
        {
        }
        
        int ii = 0;
        for (File file : m_fileList)
        {
            // Keys are numbered from zero in list order, so the newest file is stored as file0.
            String key = MRU_HEADERKEY + ii;
            ii++;
            pref.node(FApplication.MRU_SECTION).put(key, file.getPath());
        }
    }
}
