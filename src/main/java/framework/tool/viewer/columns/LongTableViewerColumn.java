/*
 * Number column for Long properties. It uses the Long filter converter and passes LONG_ADDER as
 * the adder only when showSum is true.
 */
package framework.tool.viewer.columns;

import framework.tool.viewer.ITableViewerColumn;
import framework.tool.viewer.filters.ComparableColumnFilter;

public class LongTableViewerColumn extends NumberTableViewerColumn {

    /**
     * Crea un nuovo LongTableViewerColumn object.
     */
    public LongTableViewerColumn(ITableViewerColumn delegate, boolean showSum) {
        super(delegate, Long.class,
            ComparableColumnFilter.LONG_CONVERTER, showSum ? LONG_ADDER : null);
    }
}
