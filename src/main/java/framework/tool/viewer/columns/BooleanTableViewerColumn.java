/*
 * Wraps a Boolean property column. The delegate supplies the name, value and summary, while this
 * class fixes centre alignment, a single starts-with filter and "si"/"no" cell text.
 */
package framework.tool.viewer.columns;

import framework.tool.viewer.IColumnFilter;
import framework.tool.viewer.ITableViewerColumn;
import framework.tool.viewer.filters.StartWithStringColumnFilter;

import java.util.List;

import javax.swing.table.TableCellRenderer;

public class BooleanTableViewerColumn implements ITableViewerColumn {

    private ITableViewerColumn m_delegate;

    public BooleanTableViewerColumn(ITableViewerColumn delegate) {
        m_delegate = delegate;

        // The class must be exactly Boolean.class, so a delegate typed with the primitive boolean
        // class is rejected with IllegalArgumentException.
        if (m_delegate.getColumnClass() != Boolean.class)
            throw new IllegalArgumentException();
    }

    /**
     * {@inheritDoc}
     */
    public TableCellRenderer getCellRenderer(boolean forSummary) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public Class<?> getColumnClass() {
        return Boolean.class;
    }

    /**
     * {@inheritDoc}
     */
    public IColumnFilter[] getColumnFilters() {
        // Builds a new one-element array on each call, so a caller can change it without affecting
        // other columns.
        return new IColumnFilter[] { StartWithStringColumnFilter.getInstance() };
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return m_delegate.getName();
    }

    /**
     * {@inheritDoc}
     */
    public Class<?> getSummaryClass() {
        return m_delegate.getSummaryClass();
    }

    /**
     * {@inheritDoc}
     */
    public Object getSummaryValue(List<?> elementList) {
        return m_delegate.getSummaryValue(elementList);
    }

    /**
     * {@inheritDoc}
     */
    public String getToolTipText(Object row) {
        // The tooltip shows "true" or "false" through toString, while the cell text from
        // valueToString shows "si" or "no".
        Object value = getValue(row);
        return (value != null) ? value.toString() : null;
    }

    /**
     * {@inheritDoc}
     */
    public Object getValue(Object row) {
        return m_delegate.getValue(row);
    }

    /**
     * {@inheritDoc}
     */
    public boolean hasSummaryField() {
        return m_delegate.hasSummaryField();
    }

    @Override
    public int getHorizontalAlignment() {
        return ITableViewerColumn.CENTER_ALIGNMENT;
    }

    @Override
    public String valueToString(Object value, boolean forSummary) {
        Boolean ret = (Boolean) value;
        // Null gives an empty string, true gives "si" and false gives "no"; any non-Boolean value
        // throws ClassCastException at the cast.
        return ret != null ? ret.booleanValue() ? "si" : "no" : "";
    }
}
