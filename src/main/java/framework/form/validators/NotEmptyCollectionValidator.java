/*
 * Passes a non-null collection with at least one element; a non-null value of any other type makes
 * the cast throw ClassCastException.
 */
package framework.form.validators;

import framework.form.IBinding;

import java.util.Collection;

public class NotEmptyCollectionValidator extends AbstractBindingValidator
{
	public NotEmptyCollectionValidator( String errorMessage, int errorType )
	{
		super( errorMessage, errorType );
	}
	
	protected boolean validateValue(Object value, IBinding binding)
	{
		return ( value != null && ((Collection<?>)value).size() > 0 );
	}
}
