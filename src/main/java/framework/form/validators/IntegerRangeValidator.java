/*
 * Accepts only Integer values inside the inclusive range; with 1..10, 10 passes, 11 fails, and a
 * Long or a null always fails.
 */
package framework.form.validators;

import framework.form.IBinding;

public class IntegerRangeValidator extends AbstractBindingValidator
{
	private int m_minimum;
	private int m_maximum;
	
	public IntegerRangeValidator( int minimum, int maximum, String errorMessage, int errorType)
	{
		super( errorMessage, errorType );
		m_minimum = minimum;
		m_maximum = maximum;
	}
	
	public boolean validateValue(Object value, IBinding binding)
	{
		if ( value instanceof Integer )
		{
			int v = ((Integer)value).intValue();
			if ( v >= this.m_minimum && v <= this.m_maximum )
				return true;
			else
				return false;
		}
		else
			return false;
	}
}
