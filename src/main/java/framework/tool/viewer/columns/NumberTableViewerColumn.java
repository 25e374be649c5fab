/*
 * Wraps another column and gives it number handling: values, names, tooltips and cell renderers
 * are passed on to the delegate, while this class adds right alignment, number formatting, three
 * comparison filters and an optional running total. When an IValueAdder is given, the summary
 * value is built here by adding getValue of every row to the adder's zero, and hasSummaryField and
 * getSummaryClass report that summary. Without an adder, every summary call goes back to the
 * delegate. Subclasses may call setFormat to change how values are shown.
 */
package framework.tool.viewer.columns;

import framework.form.IValueConverter;
import framework.tool.viewer.IColumnFilter;
import framework.tool.viewer.ITableViewerColumn;
import framework.tool.viewer.filters.ComparableColumnFilter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class NumberTableViewerColumn implements ITableViewerColumn
{
	/**
	 * Each operand goes through intValue first, so fractions are cut off (2.7 plus 1 gives Integer
	 * 3), and a sum beyond the int range wraps around.
	 */
	public static final IValueAdder INTEGER_ADDER = new IValueAdder()
	{
		public Object add(Object value1, Object value2)
		{
			return new Integer( ((Number)value1).intValue() + 
                                ((Number)value2).intValue());
		}
		
		public Object getZero()
		{
			return new Integer(0);
		}
		
	};
    
    public static final IValueAdder LONG_ADDER = new IValueAdder()
    {
        public Object add(Object value1, Object value2)
        {
            return new Long( ((Number)value1).longValue() + 
                             ((Number)value2).longValue());
        }
        
        public Object getZero()
        {
            return new Long(0);
        }
        
    };

    public static final IValueAdder DOUBLE_ADDER = new IValueAdder()
    {
        public Object add(Object value1, Object value2)
        {
            return new Double( ((Number)value1).doubleValue() + 
                               ((Number)value2).doubleValue());
        }
        
        public Object getZero()
        {
            return new Double(0);
        }
        
    };
    
    /**
     * Both operands are cast to BigDecimal, so every cell value in the column must be a
     * BigDecimal, or add throws ClassCastException.
     */
    public static final IValueAdder BIGDECIMAL_ADDER = new IValueAdder()
    {
        public Object add(Object value1, Object value2)
        {
            return ((BigDecimal)value1).add( (BigDecimal)value2);
        }
        
        public Object getZero()
        {
            return new BigDecimal(0);
        }
        
    };
    
	protected static final NumberFormat NUMBER_FORMAT = DecimalFormat.getInstance();
	
	private ITableViewerColumn m_delegate;
	
	/**
	 * Slot 0 is EQUAL, slot 1 is GREATER_OR_EQUAL and slot 2 is LESS_OR_EQUAL, and
	 * getColumnFilters hands out this same array on every call.
	 */
	private IColumnFilter[] m_filters = new IColumnFilter[3];
	
	private Class<?> m_columnClass;
	
    private IValueAdder m_valueAdder;
	
	private NumberFormat m_format;
	
	public NumberTableViewerColumn(ITableViewerColumn delegate, 
                                   Class<?> columnClass,
                                   IValueConverter stringConverter,
                                   IValueAdder valueAdder)
	{
		// The Class objects are compared by identity, so the delegate must report exactly
		// columnClass; a subclass or a primitive type in place of its wrapper is rejected.
		if(delegate.getColumnClass() != columnClass)
			throw new IllegalArgumentException();
	
		m_delegate = delegate;
		m_columnClass = columnClass;
        m_valueAdder = valueAdder;
		
		m_filters[0] = new ComparableColumnFilter(stringConverter, 
                                                  ComparableColumnFilter.EQUAL);
		
		m_filters[1] = new ComparableColumnFilter(stringConverter, 
                                                  ComparableColumnFilter.GREATER_OR_EQUAL);
		
		m_filters[2] = new ComparableColumnFilter(stringConverter, 
                                                  ComparableColumnFilter.LESS_OR_EQUAL);

		// Every instance starts with the one shared NUMBER_FORMAT; setFormat replaces it for this
		// column only, and null makes valueToString fall back to toString.
		m_format = NUMBER_FORMAT;
	}
	
	/**
	 * @see framework.tool.viewer.ITableViewerColumn#getCellRenderer(boolean)
	 */
	public TableCellRenderer getCellRenderer(boolean summary)
	{
		return m_delegate.getCellRenderer(summary);
	}

	/**
	 * @see framework.tool.viewer.ITableViewerColumn#getColumnFilters()
	 */
	public IColumnFilter[] getColumnFilters()
	{
		return m_filters;
	}

	/**
	 * @see framework.tool.viewer.ITableViewerColumn#getName()
	 */
	public String getName()
	{
		return m_delegate.getName();
	}

	/**
	 * @see framework.tool.viewer.ITableViewerColumn#getSummaryClass()
	 */
	public Class<?> getSummaryClass()
	{
        // The summary is computed by the adder from the column's own values, so it has the
        // column's class.
        if(m_valueAdder != null)
            return getColumnClass();

        return m_delegate.getSummaryClass();
	}

	/**
	 * @see framework.tool.viewer.ITableViewerColumn#getSummaryValue(java.util.List)
	 */
	public Object getSummaryValue(List<?> elementList)
	{
        // Rows are summed in list order from the adder's zero; with INTEGER_ADDER and row values 3
        // and 4 the total goes 0, 3, 7 and Integer 7 is returned. An empty list gives the zero
        // itself, and a null cell value fails inside add.
        if(m_valueAdder != null)
        {
            Object tot = m_valueAdder.getZero();
            
            for (Object obj : elementList)
                tot = m_valueAdder.add(tot, getValue(obj));
            
            return tot;
        }
		return m_delegate.getSummaryValue(elementList);
	}

	/**
	 * @see framework.tool.viewer.ITableViewerColumn#getToolTipText(java.lang.Object)
	 */
	public String getToolTipText(Object row)
	{
		return m_delegate.getToolTipText( row);
	}

	/**
	 * @see framework.tool.viewer.ITableViewerColumn#getValue(java.lang.Object)
	 */
	public Object getValue(Object row)
	{
		return m_delegate.getValue(row);
	}

	/**
	 * @see framework.tool.viewer.ITableViewerColumn#hasSummaryField()
	 */
	public boolean hasSummaryField()
	{
		// A summary exists when this class can compute one or when the delegate already offers
		// one.
		if(m_valueAdder!=null || m_delegate.hasSummaryField())
            return true;
        
        return false;
	}

	/**
	 * @see framework.tool.viewer.ITableViewerColumn#getColumnClass()
	 */
	public Class<?> getColumnClass()
	{
		return m_columnClass;
	}
	
	/**
	 * @see framework.tool.viewer.ITableViewerColumn#getHorizontalAlignment()
	 */
	public int getHorizontalAlignment()
	{
		return SwingConstants.RIGHT;
	}

	/**
	 * @see framework.tool.viewer.ITableViewerColumn#valueToString(java.lang.Object, boolean)
	 */
	public String valueToString(Object value, boolean summary)
	{
		// A null value stays null instead of becoming text.
		return (value != null) ? 
				(m_format != null ? m_format.format(value) : value.toString()) : null;
	}

	/**
	 * @param format <b>default: DecimalFormat.getInstance()</b> 
	 */
	protected void setFormat(NumberFormat format)
	{
		m_format = format;
	}
	
    public static interface IValueAdder
    {
        Object add(Object value1, Object value2);
        
        Object getZero();
    }
}
