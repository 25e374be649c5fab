/*
 * File filter that accepts every file it is asked about and has a name but no default extension.
 */
package framework.util;

import java.io.File;

/**
 * Accepts all files
 */
public class AcceptAllFileFilter extends AbstractFileFilter {

    public AcceptAllFileFilter(String name) {
        super(name, null);
    }

    public boolean accept(File file) {
        return true;
    }

}
