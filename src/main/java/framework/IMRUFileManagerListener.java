package framework;

import java.io.File;

/**
 * A removal event can carry several files at once, for example when the list is cleared.
 */
public interface IMRUFileManagerListener
{
    /**
     * Action to be run when the MRUFileManager has added the file to the list of the most recently used files.
     * @param f added file
     */
    void fileAdded(File f);
    
    /**
     * Action to be run when last used file list has to be updated (removed file from list).
     * @param f removed files
     */
    void fileRemoved(File[] f);
}
