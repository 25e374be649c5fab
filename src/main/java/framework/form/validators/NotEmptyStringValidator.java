/*
 * Passes when the value's toString text has at least one character; null fails, and " " passes
 * because nothing is trimmed.
 */
package framework.form.validators;

import framework.form.IBinding;

public class NotEmptyStringValidator extends AbstractBindingValidator
{
	public NotEmptyStringValidator( String errorMessage, int errorType )
	{
		super( errorMessage, errorType );
	}
	
	public boolean validateValue(Object value, IBinding binding)
	{
		int length = (value != null) ? value.toString().length() : 0;
		return ( length > 0 );
	}
}
