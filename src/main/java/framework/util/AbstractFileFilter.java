/*
 * Holds the display name and optional default extension that file filters share, and leaves accept
 * to subclasses; the setters can change both values after construction.
 */
package framework.util;

import framework.IFileFilter;

import java.io.File;

/**
 * @see IFileFilter
 */
public abstract class AbstractFileFilter implements IFileFilter {
    private String m_name;
    private String m_defExt;

    public AbstractFileFilter(String name) {
        // With this constructor the default extension starts as null until setDefaultExtension is
        // called.
        this(name, null);
    }

    public AbstractFileFilter(String name, String defaultExtension) {
        m_name = name;
        m_defExt = defaultExtension;
    }

    public abstract boolean accept(File pathname);

    public String getName() {
        return m_name;
    }

    public String getDefaultExtension() {
        return m_defExt;
    }

    public void setDefaultExtension(String defExt) {
        m_defExt = defExt;
    }

    public void setName(String name) {
        m_name = name;
    }
}
