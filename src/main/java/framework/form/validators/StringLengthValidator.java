/*
 * Checks that the toString length lies within both inclusive bounds; null counts as length 0, so
 * with 0..5 null and "abcde" pass and "abcdef" fails.
 */
package framework.form.validators;

import framework.form.IBinding;

public class StringLengthValidator extends AbstractBindingValidator
{
	private int m_minimumLength;
	private int m_maximumLength;
	
	public StringLengthValidator( int minimumLength, int maximumLength, String errorMessage, int errorType)
	{
		super( errorMessage, errorType );
		
		m_minimumLength = minimumLength;
		m_maximumLength = maximumLength;
	}
	
	public boolean validateValue(Object value, IBinding binding)
	{
		int length = (value != null) ? value.toString().length() : 0;
		return (length >= m_minimumLength && length <= m_maximumLength );
	}
}
