/*
 * Wraps a Date property column with locale formatting. Cell text uses the SHORT style and tooltips
 * the FULL style, and both include the time when showTime is set. The column offers three date
 * filters: equal, at or after, and at or before. It passes the name, value, class and summary on
 * to the delegate.
 */
package framework.tool.viewer.columns;

import framework.tool.viewer.IColumnFilter;
import framework.tool.viewer.ITableViewerColumn;
import framework.tool.viewer.filters.ComparableColumnFilter;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.table.TableCellRenderer;

public class DateTableViewerColumn implements ITableViewerColumn {

    private ITableViewerColumn m_delegate;
    private DateFormat m_format;
    private DateFormat m_toolTipFormat;

    /**
     * The three filters share one date converter and differ only in the comparison mode passed to
     * ComparableColumnFilter.
     */
    private static final IColumnFilter m_eFilter =
        new ComparableColumnFilter(ComparableColumnFilter.DATE_CONVERTER, ComparableColumnFilter.EQUAL);
    private static final IColumnFilter m_geFilter =
        new ComparableColumnFilter(ComparableColumnFilter.DATE_CONVERTER, ComparableColumnFilter.GREATER_OR_EQUAL);
    private static final IColumnFilter m_leFilter =
        new ComparableColumnFilter(ComparableColumnFilter.DATE_CONVERTER, ComparableColumnFilter.LESS_OR_EQUAL);

    /**
     * Crea un nuovo DateTableViewerColumn object.
     * 
     * @throws IllegalArgumentException
     *             se la colonna delegata non e' di tipo Date.
     */
    public DateTableViewerColumn(ITableViewerColumn delegate, boolean showTime) {
        // Requires exactly Date.class, so a column typed as a Date subclass such as
        // java.sql.Timestamp throws IllegalArgumentException.
        if (delegate.getColumnClass() != Date.class)
            throw new IllegalArgumentException();

        m_delegate = delegate;
        // Each column keeps its own DateFormat instances, taken from the default locale when the
        // column is built.
        m_format =
            showTime ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                : DateFormat.getDateInstance(DateFormat.SHORT);
        m_toolTipFormat =
            showTime ? DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL)
                : DateFormat.getDateInstance(DateFormat.FULL);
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
    public Object getSummaryValue(List<?> elements) {
        return m_delegate.getSummaryValue(elements);
    }

    public String getToolTipText(Object row) {
        Date date = (Date) getValue(row);
        // A null date gives a null tooltip instead of a formatted string.
        return (date != null) ? m_toolTipFormat.format(date) : null;
    }

    /**
     * {@inheritDoc}
     */
    public boolean hasSummaryField() {
        return m_delegate.hasSummaryField();
    }

    /**
     * {@inheritDoc}
     */
    public IColumnFilter[] getColumnFilters() {
        // Returns a new array on each call, but the three filters inside it are static and shared
        // by all date columns.
        return new IColumnFilter[] { m_eFilter, m_geFilter, m_leFilter };
    }

    /**
     * {@inheritDoc}
     */
    public TableCellRenderer getCellRenderer(boolean forSummary) {
        return m_delegate.getCellRenderer(true);
    }

    /**
     * {@inheritDoc}
     */
    public Class<?> getColumnClass() {
        return m_delegate.getColumnClass();
    }

    /**
     * {@inheritDoc}
     */
    public Object getValue(Object row) {
        return m_delegate.getValue(row);
    }

    @Override
    public int getHorizontalAlignment() {
        return ITableViewerColumn.LEFT_ALIGNMENT;
    }

    @Override
    public String valueToString(Object value, boolean forSummary) {
        // Null stays null; any other value must be a Date, or the cast throws ClassCastException.
        if (value == null)
            return null;
        else
            return m_format.format((Date) value);
    }
}
