/*
 * Signals a value change with the changed component adapter as its source; the typed getter casts
 * it back.
 */
package framework.form;

import java.util.EventObject;

public class ValueChangeEvent extends EventObject
{
	public ValueChangeEvent (IComponentAdapter source)
	{
		super(source);
	}
	
	public IComponentAdapter getComponentAdapter ()
	{
		return (IComponentAdapter)super.getSource();
	}
}
