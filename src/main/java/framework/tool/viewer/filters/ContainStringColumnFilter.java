/*
 * Matches rows whose shown text contains the filter text, ignoring case. One shared instance,
 * created on first request by getInstance, serves every column.
 */
package framework.tool.viewer.filters;

import framework.tool.viewer.FTableViewer;
import framework.tool.viewer.IColumnFilter;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ContainStringColumnFilter implements IColumnFilter
{
	private static ContainStringColumnFilter m_instance = null;

	private static Icon ICON = 
		new ImageIcon(FTableViewer.class.getResource("images/contain_filter.gif"));

	public static ContainStringColumnFilter getInstance()
	{
		if(m_instance == null)
			m_instance = new ContainStringColumnFilter();
		
		return m_instance;
	}
	
	protected ContainStringColumnFilter()
	{}
	
	public boolean filter(Object row, int rowIndex, String filterText, Object columnValue, String columnTextValue)
	{
		// Both texts are lowercased before the search, and an empty filter text is found at index
		// 0, so it matches every row.
		if(columnTextValue.toLowerCase().indexOf(filterText.toLowerCase()) >= 0)
			return true;
		
		return false;
	}

	public Icon getFilterIcon()
	{
		return ICON;
	}

	public String getFilterName()
	{
		return "Filtra se contiene...";
	}
	
}
