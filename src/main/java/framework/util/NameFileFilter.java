package framework.util;

import java.io.File;

/**
 * File filter to accept an user defined file.
 *
 */
public class NameFileFilter extends AbstractFileFilter {

    private String m_fileName;

    /**
     * Constructs and initializes a {@code NameFileFilter} filter with file's name.
     *
     * @param filterName the name (description) of this filter used by interfaces.
     * @param fileName name of the accepted file.
     */
    public NameFileFilter(String filterName, String fileName) {
        // The name's extension becomes the filter's default extension; a name without one passes
        // null.
        super(filterName, FUtil.getFileExtension(fileName));
        m_fileName = fileName;
    }

    /**
     * Accepts an user defined file. The behaviour depends on whether your operating
     * system is case sensitive or insensitive. On case sensitive systems (such as
     * Unix variants or Mac OS X) the name must match exactly. On case insensitive
     * systems (such as Windows) any combination of upper/lower case of file name is
     * valid.
     *
     * @param file file to be checked.
     * @return true if the file is accepted, otherwise false.
     */
    @Override
    public boolean accept(File file) {
        // The case rule follows the platform's File comparison found once at startup.
        if (FUtil.isFileSystemCaseSensitive()) {
            return file.getName().equals(m_fileName);
        } else {
            return file.getName().equalsIgnoreCase(m_fileName);
        }
    }

}
