/*
 * Matches rows whose shown text begins with the filter text, ignoring case. getInstance creates
 * one shared instance on first use and returns it on every later call.
 */
package framework.tool.viewer.filters;

import framework.tool.viewer.FTableViewer;
import framework.tool.viewer.IColumnFilter;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class StartWithStringColumnFilter implements IColumnFilter
{
	private static StartWithStringColumnFilter m_instance = null;
	
	private static Icon ICON = 
		new ImageIcon(FTableViewer.class.getResource("images/start_with_filter.gif"));
	
	public static StartWithStringColumnFilter getInstance()
	{
		if(m_instance == null)
			m_instance = new StartWithStringColumnFilter();
		
		return m_instance;
	}
	
	protected StartWithStringColumnFilter()
	{}
	
	public boolean filter(Object row, int rowIndex, String filterText, Object columnValue, String columnTextValue)
	{
		// Lowercasing both sides makes "ab" match a cell showing "Abc", and an empty filter text
		// matches every row.
		return columnTextValue.toLowerCase().startsWith(filterText.toLowerCase());
	}

	public Icon getFilterIcon()
	{
		return ICON;
	}

	public String getFilterName()
	{
		return "Filtra se inizia per...";
	}

}
