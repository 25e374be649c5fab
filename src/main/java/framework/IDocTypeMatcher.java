package framework;

import java.io.File;

public interface IDocTypeMatcher
{
    /**
     * Higher is a better match. Extension and name matches share the same weight, so they cannot
     * be told apart by score.
     */
    int NO_MATCH = 0;
    int GENERIC_MATCH = 1;
    int FILE_EXTENSION_MATCH = 5;
    int FILE_NAME_MATCH = 5;
    int FILE_CONTENT_MATCH = 10;
    
    /**
     * Notifies an opening document to a DocTemplate. Returns a value that indicates
     * its suitability to handle the file.
     *
     * @param docTemplate DocTemplate being involved into a document typing opening
     * @param file file to open.
     * @return how much the file results matched.
     */
    int matchDocType(FDocTemplate docTemplate, File file);
}
