/*
 * Carries the ICheckable as source and the changed element, which is null after uncheckAll.
 */
package framework.tool.viewer;

import java.util.EventObject;

public class CheckableEvent extends EventObject {

	private Object m_element;
	
	public CheckableEvent( ICheckable source, Object element) {
		super( source);
		m_element = element;
	}
	
	public ICheckable getCheckable() {
		return ( ICheckable) getSource();
	}
	
	public Object getCheckedElement() {
		return m_element;
	}
	
}
