package framework.form.validators;

import framework.form.IBinding;
import framework.form.IBindingValidator;
import framework.form.IValidationMessageCollector;

/**
 * Base for single-binding validators: subclasses supply the check, and this class turns a failed
 * check into a message on the collector.
 */
abstract public class AbstractBindingValidator implements IBindingValidator
{
	private String m_errorMessage;
	private int m_errorType;
	
	public AbstractBindingValidator( String errorMessage, int errorType )
	{
		m_errorMessage = errorMessage;
		m_errorType = errorType;
	}
	
	/**
	 * Reports the configured message on failure; returns false only for an error message.
	 */
	final public boolean validateValue( Object value, IBinding binding, IValidationMessageCollector c )
	{
		if ( !validateValue( value, binding ) )
		{
			c.addMessage( m_errorMessage, m_errorType, binding );
			// only an error message makes the validation fail
			if ( m_errorType != IValidationMessageCollector.ERROR_MESSAGE )
				return true;
			else
				return false;
		}
		else
			return true;
	}
	
	abstract protected boolean validateValue( Object value, IBinding binding );
}
