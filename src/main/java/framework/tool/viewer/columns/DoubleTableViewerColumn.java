/*
 * Number column for Double properties. It filters through the Double converter and passes
 * DOUBLE_ADDER as the adder only when showSum is true.
 */
package framework.tool.viewer.columns;

import framework.tool.viewer.ITableViewerColumn;
import framework.tool.viewer.filters.ComparableColumnFilter;

public class DoubleTableViewerColumn extends NumberTableViewerColumn {

    /**
     * Crea un nuovo DoubleTableViewerColumn object.
     */
    public DoubleTableViewerColumn(ITableViewerColumn delegate, boolean showSum) {
        super(delegate, Double.class,
            ComparableColumnFilter.DOUBLE_CONVERTER, showSum ? DOUBLE_ADDER : null);
    }
}
