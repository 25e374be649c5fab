/*
 * Shows a column of Double fractions as percentages and lets users filter it by typing the
 * percentage number. Display uses a percent format with at most two decimals. Filter text is
 * parsed with a format whose multiplier is 100, so typing 15 compares cells against 0.15. No adder
 * is passed, so summaries come only from the delegate.
 */
package framework.tool.viewer.columns;

import framework.form.IValueConverter;
import framework.tool.viewer.ITableViewerColumn;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

public class PercentualeTableViewerColumn extends NumberTableViewerColumn
{

	private static NumberFormat m_percFormat = DecimalFormat.getPercentInstance();
	static
	{
		m_percFormat.setMaximumFractionDigits(2);
	}
	
	private static DecimalFormat m_filterFormat;
	static
	{
		m_filterFormat = (DecimalFormat)DecimalFormat.getInstance();
		// With a multiplier of 100, parse divides the number it reads by 100, which turns the
		// typed percentage back into the stored fraction.
		m_filterFormat.setMultiplier(100);
	}
	
	private static final IValueConverter STRING_CONVERTER = new IValueConverter()
	{

		public Object toRightType(Object leftTypeValue)
		{
			if(leftTypeValue != null)
			{
				try
				{
					// When the text can't be parsed, the stack trace is printed and null is
					// returned, which the comparison filters then treat as no match.
					return new Double( m_filterFormat.parse( leftTypeValue.toString()).doubleValue());
				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}
			}
			
			return null;
		}

		public Object toLeftType(Object rightTypeValue)
		{
			return null;
		}

		public Class<?> getRightType()
		{
			return Double.class;
		}

		public Class<?> getLeftType()
		{
			return String.class;
		}
		
	};
	
	public PercentualeTableViewerColumn(ITableViewerColumn delegate)
	{
		super(delegate, Double.class, STRING_CONVERTER, null);
	}

	/**
	 * @see framework.tool.viewer.columns.NumberTableViewerColumn#valueToString(java.lang.Object, boolean)
	 */
	public String valueToString(Object value, boolean summary)
	{
		// Negative zero also equals 0.0, so it is shown through format(0.0) as a plain zero. A
		// null value gives an empty string, unlike the parent, which returns null.
		if(value != null)
			return ((Double)value).doubleValue() == 0.0 ? m_percFormat.format(0.0) : 
                                                          m_percFormat.format(value);
		
		return "";
	}
}
