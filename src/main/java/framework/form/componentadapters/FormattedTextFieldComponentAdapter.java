/*
 * Binds a JFormattedTextField to its committed value, with the value type chosen by the caller. A
 * property listener watches only the "value" property. It fires a value change event only when the
 * new value differs from the last one it saw.
 */
package framework.form.componentadapters;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFormattedTextField;

/**
 * This class wraps a JFormattedTextField and enables its integration into a form.
 */
public class FormattedTextFieldComponentAdapter extends AbstractComponentAdapter {

	private PropertyChangeListener m_listener = null;
	private Object m_lastValue = null;
	
	/**
	 * Default constructor
	 */
	public FormattedTextFieldComponentAdapter(JFormattedTextField formattedTextField, Class<?> valueType){
		super(formattedTextField, valueType);
	}
	
	/**
	 * @see framework.form.IComponentAdapter#getValue()
	 */
	public Object getValue() {
		return ((JFormattedTextField)getComponent()).getValue();
	}

	/**
	 * @see framework.form.IComponentAdapter#setValue(java.lang.Object)
	 */
	public void setValue(Object value) {
		((JFormattedTextField)getComponent()).setValue(value);
	}

	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#createListenerAdapter()
	 */
	@Override
	protected void createListenerAdapter() {
		if(m_listener == null)
			m_listener = new PropertyChangeListener(){
				public void propertyChange(PropertyChangeEvent evt) {
					if("value".equals(evt.getPropertyName())){
						Object newValue = getValue();
						// Equal values are skipped. Starting from null, a change to 5 fires and
						// stores 5; a later "value" event that still holds 5 fires nothing. The
						// identity test also skips null to null.
						if(m_lastValue != newValue &&
								(m_lastValue == null || !m_lastValue.equals(newValue)))
								fireValueChangeEvent();
						m_lastValue = newValue;
					}
				}};
		getComponent().addPropertyChangeListener(m_listener);
	}

	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#removeListenerAdapter()
	 */
	@Override
	protected void removeListenerAdapter() {
		getComponent().removePropertyChangeListener(m_listener);
		// m_lastValue is kept here. After reattaching, a first value equal to the last one seen
		// fires no event.
		m_listener = null;
	}

}
