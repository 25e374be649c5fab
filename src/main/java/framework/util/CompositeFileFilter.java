package framework.util;

import framework.IFileFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Composite file filter, a file is accepted if it's accepted by at least one of the registered filters.
 */
public class CompositeFileFilter extends AbstractFileFilter {
    /**
     * Filters are tried in insertion order.
     */
    private List<IFileFilter> m_filters = new ArrayList<IFileFilter>();

    public CompositeFileFilter(String name) {
        // Starts with no filters, so it accepts nothing until one is added.
        this(name, null);
    }

    /**
     * Starts with no filters, so it accepts nothing until one is added.
     */
    public CompositeFileFilter(String name, String defaultExtension) {
        super(name, defaultExtension);
    }

    /**
     * Create a new composite filter and accept the specified filter
     * @param name name of the filter
     * @param defaultExtension default extension for the filter
     * @param ff file filter to accept
     */
    public CompositeFileFilter(String name, String defaultExtension, IFileFilter ff) {
        super(name, defaultExtension);
        // A null filter is stored and causes a NullPointerException in accept.
        m_filters.add(ff);
    }

    /**
     * Accept the file if it's accepted by at least one of the registered filters
     */
    public boolean accept(File pathname) {
        // Stops at the first accepting filter, so later filters are not called.
        for (int ii = 0; ii < m_filters.size(); ii++) {
            if (m_filters.get(ii).accept(pathname)) {
                return true;
            }
        }
        // Also returned when no filters are registered.
        return false;
    }

    /**
     * Add a file filter to the filter composite
     * @param ff file filter to add
     */
    public void addFilter(IFileFilter ff) {
        m_filters.add(ff);
    }
}
