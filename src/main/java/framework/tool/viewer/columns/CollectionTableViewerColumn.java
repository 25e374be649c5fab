/*
 * Shows a collection-valued property in one cell. The delegate column reads the collection from
 * the row and supplies the name and class. The item column turns each element into a value and
 * text, and sets the alignment and summary class. Its filters are wrapped so that a row passes
 * when any element passes. Cell text joins the item texts with the separator, and the tooltip
 * joins the item tooltips with "<br>".
 */
package framework.tool.viewer.columns;

import framework.tool.viewer.IColumnFilter;
import framework.tool.viewer.ITableViewerColumn;

import java.util.Collection;
import java.util.List;

import javax.swing.Icon;
import javax.swing.table.TableCellRenderer;

public class CollectionTableViewerColumn implements ITableViewerColumn {

    /**
     * Decoratore di IColumnFilter che decide se la riga collection rispetta il
     * filtro in base ai valori dei singoli elementi, utilizzando il filtro
     * fornito.
     * 
     * 
     */
    private static class ColumnFilterDecorator implements IColumnFilter {

        private IColumnFilter m_delegate;
        private ITableViewerColumn m_column;

        public ColumnFilterDecorator(IColumnFilter delegate, ITableViewerColumn column) {
            m_delegate = delegate;
            m_column = column;
        }

        /**
         * {@inheritDoc}
         */
        public boolean filter(Object row, int rowIndex, String filterText,
            Object columnValue, String columnTextValue) {
            // The cast requires the column value to be a Collection.
            Collection<?> elements = (Collection<?>) columnValue;

            // Returns true on the first matching element, so an empty collection never passes the
            // filter.
            for (Object element : elements) {
                Object subValue = m_column.getValue(element);
                // A null sub-value is passed to the wrapped filter as an empty string, not null.
                String subValueText = (subValue != null) ? subValue.toString() : "";

                // The element, not the outer row, is passed as the row argument, while rowIndex
                // stays the outer row's index.
                if (m_delegate.filter(element, rowIndex, filterText, subValue,
                    subValueText))
                    return true;
            }

            return false;
        }

        /**
         * {@inheritDoc}
         */
        public Icon getFilterIcon() {
            return m_delegate.getFilterIcon();
        }

        /**
         * {@inheritDoc}
         */
        public String getFilterName() {
            return m_delegate.getFilterName();
        }
    }

    private ITableViewerColumn m_delegateColumn;
    private ITableViewerColumn m_itemColumn;
    /**
     * Holds the wrapped filters, built on the first getColumnFilters call and reused after that.
     */
    private IColumnFilter[] m_filters = null;
    private String m_separator;

    public CollectionTableViewerColumn(ITableViewerColumn delegateColumn,
        ITableViewerColumn itemColumn, String separator) {
        // Rejects a delegate whose class is not Collection or a subtype; a List property passes,
        // while a String property throws IllegalArgumentException.
        if (!Collection.class.isAssignableFrom(delegateColumn.getColumnClass()))
            throw new IllegalArgumentException();

        m_delegateColumn = delegateColumn;
        m_itemColumn = itemColumn;
        m_separator = separator;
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
        return m_delegateColumn.getColumnClass();
    }

    /**
     * {@inheritDoc}
     */
    public IColumnFilter[] getColumnFilters() {
        // Built only once, so any later change to the item column's filters is not picked up.
        if (m_filters == null) {
            IColumnFilter[] subFilters = m_itemColumn.getColumnFilters();

            m_filters = new IColumnFilter[subFilters.length];

            for (int ii = 0; ii < subFilters.length; ii++) {
                m_filters[ii] = new ColumnFilterDecorator(subFilters[ii], m_itemColumn);
            }
        }

        return m_filters;
    }

    /**
     * {@inheritDoc}
     */
    public int getHorizontalAlignment() {
        return m_itemColumn.getHorizontalAlignment();
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return m_delegateColumn.getName();
    }

    /**
     * {@inheritDoc}
     */
    public Class<?> getSummaryClass() {
        return m_itemColumn.getSummaryClass();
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
    public String getToolTipText(Object row) {
        Collection<?> elements = (Collection<?>) getValue(row);

        StringBuffer ret = new StringBuffer();

        for (Object element : elements) {
            // Adds the separator only between items, so tooltips a and b give "a<br>b" with no
            // leading break.
            if (ret.length() > 0)
                ret.append("<br>");

            ret.append(m_itemColumn.getToolTipText(element));
        }

        return ret.toString();
    }

    /**
     * {@inheritDoc}
     */
    public Object getValue(Object row) {
        return m_delegateColumn.getValue(row);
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
        Collection<?> elements = (Collection<?>) value;

        StringBuffer ret = new StringBuffer();

        for (Object element : elements) {
            if (ret.length() > 0)
                ret.append(m_separator);

            // Each element goes through the item column's getValue and then valueToString; with an
            // identity item column, x and y with separator ", " give "x, y".
            ret.append(m_itemColumn.valueToString(m_itemColumn.getValue(element), forSummary));
        }

        return ret.toString();
    }
}
