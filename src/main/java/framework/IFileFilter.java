package framework;

import java.io.File;

/**
 * Filter for file choosers; getDefaultExtension gives the extension added to names typed without
 * one.
 */
public interface IFileFilter
{
    /**
     * Check if a {@link File} satisfyies filter conditions.
     *
     * @param file the file to which apply the filter.
     * @return TRUE if the file satisfies filter conditions.
     */
    boolean accept(File file);

    /**
     * Returns the name associated with a filter.
     *
     * @return filter name descriptor.
     */
    String getName();
    
    /**
     * Gets the default extension associated with this filter.
     * 
     * @return the default extension.
     */
    String getDefaultExtension();
}
