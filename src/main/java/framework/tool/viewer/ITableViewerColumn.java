/*
 * Describes one table column: how a row yields a value and how that value becomes cell text. It
 * also sets the alignment, tooltip and optional summary value, and lists the filters the column
 * offers.
 */
package framework.tool.viewer;

import java.util.List;

import javax.swing.table.TableCellRenderer;

public interface ITableViewerColumn
{
    /**
     * The three alignment codes have the same values as SwingConstants CENTER, LEFT and RIGHT.
     */
    public static final int CENTER_ALIGNMENT = 0;

    public static final int LEFT_ALIGNMENT = 2;

    public static final int RIGHT_ALIGNMENT = 4;

    public String getName();

    public Object getValue(Object obj);

    public String valueToString(Object value, boolean forSummary);

    public int getHorizontalAlignment();

    public Class<?> getColumnClass();

    public String getToolTipText(Object obj);

    public boolean hasSummaryField();

    public Class<?> getSummaryClass();

    public Object getSummaryValue(List<?> elements);

    public TableCellRenderer getCellRenderer(boolean forSummary);

    public IColumnFilter[] getColumnFilters();
}
