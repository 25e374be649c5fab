package framework.util;

import java.io.File;
import java.util.regex.Pattern;

/**
 * File filter based on regular expression.
 *
 */
public class RegextFileFilter extends AbstractFileFilter {

    private String m_regex;

    /**
     * Constructs and initializes a {@code RegextFileFilter} filter with
     * specified name and pattern which is used to accept file.
     *
     * @param name the name (description) of this filter used by interfaces.
     * @param regex the regular expression for matching file's name.
     */
    public RegextFileFilter(String name, String regex) {
        this(name, null, regex);
    }

    /**
     * Constructs and initializes a {@code RegextFileFilter} filter with
     * specified name and pattern which is used to accept file.
     *
     * @param name the name (description) of this filter used by interfaces.
     * @param defaultExtension default extension for files, null for no default.
     * @param regex the regular expression for matching file's name.
     */
    public RegextFileFilter(String name, String defaultExtension, String regex) {
        super(name, defaultExtension);
        m_regex = regex;
    }

    /**
     * Accepts a user defined file. It will compare file's name according to
     * the regular expression passed in constructor.
     *
     * @param file file to be checked.
     * @return true if the file is accepted, otherwise false.
     */
    @Override
    public boolean accept(File file) {
        // The whole name must match, not just part of it. The pattern is compiled again on every
        // call; on case-insensitive systems the match ignores case as well.
        return Pattern.compile(m_regex, FUtil.isFileSystemCaseSensitive() ? 0 : Pattern.CASE_INSENSITIVE)
                .matcher(file.getName())
                .matches();
    }

}
