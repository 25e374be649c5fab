/*
 * Makes a set of FCheckAction instances mutually exclusive. Each added action gets a listener, so
 * when its "checked" property becomes true, setActiveAction records it and unchecks every other
 * member. Events reporting false are ignored, so unchecking the others does not recurse.
 */
package framework.action;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Group of <b>exclusive</b> actions, checking one of them unchecks the others
 */
public class FActionGroup {
	
	/**
	 * Adding the same action twice lists it twice and installs two listeners on it.
	 */
	List<FCheckAction> m_actions = new ArrayList<FCheckAction>();
	FCheckAction m_activeAction = null;
	
	public void add(FCheckAction action) {
		m_actions.add(action);
		installListeners(action);
	}
	
	public void add(FCheckAction action, boolean bSetDefault) {
		add(action);
		if (bSetDefault) {
			// This only records the default; it neither checks the action nor unchecks the others.
			m_activeAction = action;
		}
	}

	public void setActiveAction(FCheckAction action) {
		
		// check it --
		if (m_actions.contains(action)) {
			m_activeAction = action;
			// If the action was unchecked, this fires a change that re-enters setActiveAction
			// through the listener. The nested call unchecks the others, and the loop below then
			// changes nothing.
			m_activeAction.setChecked(true);
			for (FCheckAction act : m_actions) {
				if (act != action) {
					act.setChecked(false);
				}
			}
		}
	}

	public void setActiveActionIndex(int index) {
		
		// check it --
		if (index >= 0 && index < m_actions.size()) {
			// The action is checked and the others unchecked; an out-of-range index
			// is ignored.
			setActiveAction(m_actions.get(index));
		}
	}

    private void installListeners(FCheckAction action) {
    	
    	action.addPropertyChangeListener(
    		new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					if (FCheckAction.CHECKED.equals(evt.getPropertyName())) {
						FCheckAction source = (FCheckAction)evt.getSource();
						Boolean newValue = (Boolean)evt.getNewValue();
						// Only a transition to true selects the source. This makes the
						// setChecked(false) calls above fire events that end here.
						if (newValue) {
							setActiveAction(source);
						}
						
					}
					
				}
    			
    		}
    	);
    }

}
