/*
 * Number column for Integer properties. It uses the Integer filter converter and passes
 * INTEGER_ADDER as the adder only when showSum is true.
 */
package framework.tool.viewer.columns;

import framework.tool.viewer.ITableViewerColumn;
import framework.tool.viewer.filters.ComparableColumnFilter;

public class IntegerTableViewerColumn extends NumberTableViewerColumn {

    /**
     * Crea un nuovo IntegerTableViewerColumn object.
     */
    public IntegerTableViewerColumn(ITableViewerColumn delegate, boolean showSum,
        boolean formatted) {
        super(delegate, Integer.class,
            ComparableColumnFilter.INTEGER_CONVERTER, showSum ? INTEGER_ADDER : null);

        // Runs after super, so it replaces whatever format the number column set up with null.
        if (!formatted)
            setFormat(null);
    }
}
