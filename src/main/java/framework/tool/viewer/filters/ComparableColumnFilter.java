/*
 * A column filter that converts the user's text to the column's type and compares each cell value
 * with it. The converter passed in does the conversion, and the type constant picks equal, at
 * least or at most. Shared converters for common number types and dates are provided as constants.
 * The type also selects the icon and name shown for the filter. Cells that aren't Comparable, and
 * filter text that can't be compared, never match.
 */
package framework.tool.viewer.filters;

import framework.form.IValueConverter;
import framework.form.converters.BigDecimalStringConverter;
import framework.form.converters.DateStringConverter;
import framework.form.converters.DoubleStringConverter;
import framework.form.converters.IntegerStringConverter;
import framework.form.converters.LongStringConverter;
import framework.tool.viewer.FTableViewer;
import framework.tool.viewer.IColumnFilter;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ComparableColumnFilter implements IColumnFilter
{
	public static final IValueConverter INTEGER_CONVERTER = new IntegerStringConverter(true);
	public static final IValueConverter LONG_CONVERTER = new LongStringConverter(true);
	public static final IValueConverter DOUBLE_CONVERTER = new DoubleStringConverter(true);
	public static final IValueConverter BIGDECIMAL_CONVERTER = new BigDecimalStringConverter(true);
	public static final IValueConverter DATE_CONVERTER = new DateStringConverter(true, false);
	
	/**
	 * The mode passed to the constructor. Any other value makes getFilterIcon and getFilterName
	 * throw IllegalStateException, and filter then matches nothing.
	 */
	public static final int EQUAL = 0;
	public static final int LESS_OR_EQUAL = 1;
	public static final int GREATER_OR_EQUAL = 2;

	/**
	 * The images are looked up through FTableViewer's class, so the paths are resolved relative to
	 * its package.
	 */
	private static Icon EQUAL_ICON = 
		new ImageIcon(FTableViewer.class.getResource("images/equal_filter.gif"));
	private static Icon GREATER_ICON = 
		new ImageIcon(FTableViewer.class.getResource("images/greater_filter.gif"));
	private static Icon LESS_ICON = 
		new ImageIcon(FTableViewer.class.getResource("images/less_filter.gif"));
	
	
	private int m_type;
	private IValueConverter m_converter;
	
	public ComparableColumnFilter(IValueConverter converter, int type)
	{
		m_converter = converter;
		m_type = type;
	}
	
	public boolean filter(Object row, int rowIndex, String filterText, Object columnValue, String columnTextValue)
	{
		// A null cell fails this test, so empty cells never match any comparison filter.
		if(columnValue instanceof Comparable)
		{
			try
			{
				// Conversion runs again for every row. A conversion failure, a null result or a
				// value of another type makes compareTo throw, and the catch below turns that into
				// no match.
				Comparable<?> textValue = (Comparable<?>)m_converter.toRightType(filterText);

                @SuppressWarnings("unchecked")
				int compare = ((Comparable)columnValue).compareTo(textValue);
				
				// Only the sign of compare counts: for a cell of 10 and filter text 5, compare is
				// positive, so GREATER_OR_EQUAL matches and LESS_OR_EQUAL and EQUAL fall through
				// to false.
				switch (m_type)
				{
					case GREATER_OR_EQUAL:
					{
						if(compare >= 0) 
							return true;
						break;
					}
					case LESS_OR_EQUAL: 
					{
						if(compare <= 0) 
							return true;
						break;
					}
					case EQUAL: 
					{
						if(compare == 0) 
							return true;
						break;
					}
					default: throw new IllegalStateException();
				}
			}
			catch (Throwable e)
			{
				// unconvertible or incomparable filter text matches nothing
			}
		}
		return false;
	}

	public Icon getFilterIcon()
	{
		switch(m_type)
		{
			case EQUAL : return EQUAL_ICON;
			case LESS_OR_EQUAL : return LESS_ICON;
			case GREATER_OR_EQUAL : return GREATER_ICON; 
			default : throw new IllegalStateException();
		}
	}

	public String getFilterName()
	{
		switch(m_type)
		{
			case EQUAL : return "Filtra valori uguali a...";
			case LESS_OR_EQUAL : return "Filtra valori minori o uguali a...";
			case GREATER_OR_EQUAL : return "Filtra valori maggiori o uguali a..."; 
			default : throw new IllegalStateException();
		}
	}
	
}
