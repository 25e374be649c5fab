/*
 * Notified when a component adapter's value changes.
 */
package framework.form;

import java.util.EventListener;

public interface IValueChangeListener extends EventListener
{
	public void valueChange(ValueChangeEvent e);
}
