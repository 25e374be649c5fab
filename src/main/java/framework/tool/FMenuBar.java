/*
 * Menu bar with two-pixel top and bottom padding that calls each registered listener, in order of
 * registration, when a change event is fired.
 */
package framework.tool;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JMenuBar;

/** Menu bar that notifies registered listeners of menu changes */
public class FMenuBar extends JMenuBar {

	public FMenuBar() {
		setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
	}

	/**
	 * Duplicates are allowed, so a listener added twice is notified twice.
	 */
	private List<MenuBarChangeListener> m_listeners = new ArrayList<MenuBarChangeListener>();
	
	public void addMenuBarListener(MenuBarChangeListener l) {
		m_listeners.add(l);
	}
	
	public void fireMenuBarChangeEvent(MenuBarChangeEvent e) {
		for (MenuBarChangeListener cl : m_listeners) {
			cl.menuChanged(e);
		}
	}
}
