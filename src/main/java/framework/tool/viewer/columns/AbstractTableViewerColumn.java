/*
 * Base column that holds a name and a value class and supplies defaults: left alignment, no custom
 * renderer, no summary, toString text and two string filters. Subclasses supply getValue.
 */
package framework.tool.viewer.columns;

import framework.tool.viewer.IColumnFilter;
import framework.tool.viewer.ITableViewerColumn;
import framework.tool.viewer.filters.ContainStringColumnFilter;
import framework.tool.viewer.filters.StartWithStringColumnFilter;

import java.util.List;

import javax.swing.table.TableCellRenderer;

public abstract class AbstractTableViewerColumn
    implements
    ITableViewerColumn {
    /**
     * One array shared by all instances and returned as is by getColumnFilters, so writing into it
     * changes the filters of every column that uses this default.
     */
    private static final IColumnFilter[] FILTERS = {
    StartWithStringColumnFilter.getInstance(),
    ContainStringColumnFilter.getInstance() };
    private String columnName;
    private Class<?> columnClass;

    public AbstractTableViewerColumn(String columnName, Class<?> columnClass) {

        this.columnName = columnName;

        this.columnClass = columnClass;
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return columnName;
    }

    /**
     * {@inheritDoc}
     */
    public Class<?> getColumnClass() {
        return columnClass;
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
    public IColumnFilter[] getColumnFilters() {
        return FILTERS;
    }

    /**
     * {@inheritDoc}
     */
    public int getHorizontalAlignment() {
        return ITableViewerColumn.LEFT_ALIGNMENT;
    }

    /**
     * {@inheritDoc}
     */
    public Class<?> getSummaryClass() {
        // Summary values default to the column's own class.
        return getColumnClass();
    }

    /**
     * {@inheritDoc}
     */
    public Object getSummaryValue(List<?> elements) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public String getToolTipText(Object obj) {
        // The tooltip is the cell text of the row's value, so a null value gives a null tooltip.
        return valueToString(getValue(obj), false);
    }

    /**
     * {@inheritDoc}
     */
    public boolean hasSummaryField() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public String valueToString(Object value, boolean forSummary) {
        // Null stays null instead of becoming the text "null".
        return (value != null) ? value.toString() : null;
    }
}
