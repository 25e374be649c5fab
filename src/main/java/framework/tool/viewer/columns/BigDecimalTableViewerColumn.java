/*
 * Number column for BigDecimal properties. It filters through the BigDecimal converter and passes
 * BIGDECIMAL_ADDER as the adder only when showSum is true; otherwise it passes null.
 */
package framework.tool.viewer.columns;

import framework.tool.viewer.ITableViewerColumn;
import framework.tool.viewer.filters.ComparableColumnFilter;

import java.math.BigDecimal;

public class BigDecimalTableViewerColumn
    extends NumberTableViewerColumn {

    /**
     * Crea un nuovo BigDecimalTableViewerColumn object.
     */
    public BigDecimalTableViewerColumn(ITableViewerColumn delegate, boolean showSum) {
        super(delegate, BigDecimal.class,
            ComparableColumnFilter.BIGDECIMAL_CONVERTER, showSum ? BIGDECIMAL_ADDER
                : null);
    }
}
