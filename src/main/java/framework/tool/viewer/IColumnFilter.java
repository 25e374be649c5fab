/*
 * A named filter with an icon that tests a row's column value, raw and as text, against filter
 * text.
 */
package framework.tool.viewer;

import javax.swing.Icon;

public interface IColumnFilter {
	public String getFilterName();
	public Icon getFilterIcon();
	public boolean filter(Object row, int rowIndex, String filterText, Object columnValue, String columnTextValue);
}
