/*
 * Gives the binding layer one interface over a UI component: getting and setting its value, its
 * value type and change listeners.
 */
package framework.form;

import java.awt.Component;

public interface IComponentAdapter 
{
	public Object getValue ();
	public void setValue (Object value);
	public Component getComponent ();
	public Component getContainer ();
	public Class<?> getValueType();
	public void addValueChangeListener(IValueChangeListener listener);
	public void removeValueChangeListener(IValueChangeListener listener);
}
