/*
 * Passes any non-null value and fails only on null, leaving the base class to report the
 * configured message.
 */
package framework.form.validators;

import framework.form.IBinding;

public class NotNullObjectValidator extends AbstractBindingValidator
{
	public NotNullObjectValidator( String errorMessage, int errorType )
	{
		super( errorMessage, errorType );
	}
	
	public boolean validateValue(Object value, IBinding binding)
	{
		if ( value != null )
			return true;
		else
			return false;
	}
}
