/*
 * Tracks elements' check states and notifies ICheckableListeners of changes. Only CHECKED and
 * UNDETERMINATE are stored; an absent element reads as UNCHECKED, so setting UNCHECKED removes it.
 * The ICheckable passed in only becomes the event source.
 */
package framework.tool.viewer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CheckedElementsManager {
	
	public static final int UNCHECKED = 0;
	public static final int CHECKED = 1;
	public static final int UNDETERMINATE = 2;

	
	/**
	 * Keys are matched with equals and hashCode.
	 */
	private Map<Object, Integer> m_elements = new HashMap<Object, Integer>();

	private List<ICheckableListener> m_checkListeners = new ArrayList<ICheckableListener>();
	
	public void setCheckState( ICheckable source, Object element, int checkState, boolean fireEvent) {
		int lastState = getCheckState( element);
		// Setting an element's current state does nothing and fires no event.
		if ( lastState == checkState)
			return;
		if ( checkState == UNCHECKED)
			m_elements.remove( element);
		else
			m_elements.put( element, new Integer( checkState));
		if ( fireEvent)
			fireCheckableListenerEvent( source, element);
	}
	
	public void uncheckAll( ICheckable source, boolean fireEvent) {
		m_elements.clear();
		// Fires with a null element even if nothing was checked.
		if ( fireEvent)
			fireCheckableListenerEvent( source, null);
	}
	
	public void toggleCheckState( ICheckable source, Object element, boolean fireEvent) {
		// UNDETERMINATE counts as checked here, so toggling it gives UNCHECKED.
		setCheckState( source, element, getCheckState( element) == UNCHECKED ? CHECKED : UNCHECKED, fireEvent);
	}
	
	public Object[] getElements() {
		if ( m_elements == null)
			return new Object[0];
		// Holds every CHECKED or UNDETERMINATE element, in no set order.
		return m_elements.keySet().toArray( new Object[m_elements.size()]);
	}
	
	public int getElementCount() {
		if ( m_elements != null)
			return m_elements.size();
		return 0;
	}
	
	public int getCheckState( Object element) {
		Integer ret = m_elements.get( element);
		if ( ret == null)
			return UNCHECKED;
		return ret.intValue();
	}
	
	public void addCheckableListener( ICheckableListener l) {
		m_checkListeners.add( l);
	}
	
	public void removeCheckableListener( ICheckableListener l) {
		m_checkListeners.remove( l);
	}
	
	public void fireCheckableListenerEvent( ICheckable source, Object element) {
		CheckableEvent evt = null;
		for ( ICheckableListener l : m_checkListeners) {
			if ( evt == null)
				evt = new CheckableEvent( source, element);
			l.checkStateChanged( evt);
		}
	}
	
}
