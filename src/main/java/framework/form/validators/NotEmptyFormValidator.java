/*
 * Checks that at least one binding in the manager holds a non-empty raw component value, and
 * reports the configured message without bindings when none does.
 */
package framework.form.validators;

import framework.form.BindingManager;
import framework.form.IBinding;
import framework.form.IGlobalValidator;
import framework.form.IValidationMessageCollector;

import java.util.Collection;

public class NotEmptyFormValidator implements IGlobalValidator
{
	private boolean m_zeroValuesAsEmpty;
	private String m_message;
	private int m_messageType;
	
	public NotEmptyFormValidator( boolean zeroValuesAsEmpty, String message, int messageType )
	{
		m_zeroValuesAsEmpty = zeroValuesAsEmpty;
		m_message = message;
		m_messageType = messageType;
	}
		
	public boolean validate( BindingManager manager, IValidationMessageCollector c )
	{
		IBinding[] bindings = manager.getBindings();
		boolean bRet = false;
		// The loop stops at the first non-empty value, so later bindings are not read.
		for ( int ii = 0; ii < bindings.length && !bRet; ++ii )
		{
			IBinding b = bindings[ii];
			Object value = b.getComponentAdapter().getValue();
			if ( value != null )
			{
				// A zero counts as empty only when the flag is set; with the flag off, a Number
				// falls through to the last branch and always counts as filled.
				if ( value instanceof Number && m_zeroValuesAsEmpty )
				{
					bRet |= ((Number)value).doubleValue() != 0;
				}
				else if ( value instanceof String )
				{
					// Whitespace-only text counts as empty: "  " trims to length 0.
					bRet |= value.toString().trim().length() > 0;
				}
				else if ( value instanceof Collection )
				{
					bRet |= ((Collection<?>)value).size() > 0;
				}
				else
				{
					// Any other non-null value, such as a Boolean, counts as filled.
					bRet = true;
				}
			}
		}
		
		if ( !bRet )
			c.addMessage( m_message, m_messageType );
		
		// an empty form fails unless the message is a warning
		if ( !bRet && m_messageType != IValidationMessageCollector.WARNING_MESSAGE )
			return false;
		else 
			return true;
	}
}
