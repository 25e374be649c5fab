package framework.util;

import java.io.File;

/**
 * Accepts files with the same extension. If the filesystem is case sensitive then it takes in account
 * case but it ignores it if filesystem is not case sensitive.
 * Example extension: "java", "jar"
 * Example full file names:
 * <ul>java: BeanUtils.java, BeanUtil.java</ul>
 * <ul>jar: BeanUtils.jar</ul>
 */
public class ExtensionFileFilter extends AbstractFileFilter {
    private String m_ext;

    public ExtensionFileFilter(String name, String extension) {
        super(name, extension);
        // A null extension makes accept throw NullPointerException on regular files.
        m_ext = extension;
    }

    public boolean accept(File pathname) {
        // check if file is a directory, if it is return false
        if (!pathname.isFile()) {
            return false;
        }

        String name = pathname.getName();
        //get the separator for the extension
        int index = name.lastIndexOf('.');
        // "README" and "file." both count as having no extension and match only an empty
        // extension.
        if (index == -1 || index == name.length() - 1) {
            //there are no extensions
            return m_ext.equals("");
        } else {
            // Only the last dot is used, so "a.tar.gz" gives "gz".
            String ext = name.substring(index + 1);
            // Case matching follows the file system, so "A.JAVA" matches "java" only when it is
            // case insensitive.
            if (FUtil.isFileSystemCaseSensitive()) {
                return m_ext.equals(ext);
            } else {
                return m_ext.equalsIgnoreCase(ext);
            }
        }
    }
}
