/*
 * Carries a validation result from a BindingManager: whether it passed and the collector that
 * holds its messages. The cast in getBindingManager holds because the constructor accepts only a
 * BindingManager as source.
 */
package framework.form;

import java.util.EventObject;

public class ValidationEvent extends EventObject
{
	private boolean m_isValid;
	private IValidationMessageCollector m_collector;
	
	public ValidationEvent (BindingManager source, boolean isValid, IValidationMessageCollector c)
	{
		super(source);
		m_isValid = isValid;
		m_collector = c;
	}
	
	public BindingManager getBindingManager ()
	{
		return (BindingManager)super.getSource();
	}
	
	public boolean isValid ()
	{
		return m_isValid;
	}
	
	public IValidationMessageCollector getMessageCollector ()
	{
		return m_collector;
	}
}
