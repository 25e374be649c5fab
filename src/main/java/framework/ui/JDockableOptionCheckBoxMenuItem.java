package framework.ui;

import framework.dockbar.FDockBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

/**
 * This is a check box menu item under the dock menu in the menubar.
 * It is a toggle switch checkbox to setting the dockbar dockable or not.
 * If dockable, then the dockbar can be dragged by the mouse; otherwise, the 
 * dockbar can not be docked on the frame when dragged to the edge of the main
 * frame.
 * 
 *
 */
class JDockableOptionCheckBoxMenuItem extends JCheckBoxMenuItem {
	/**
	 *The dockbar it is bound to
	 */
	private FDockBar m_dockBar = null;
	
	/**
	 * Construction
	 * 
	 * @param title menu title
	 * @param bar the bound dockbar
	 */
	JDockableOptionCheckBoxMenuItem(String title, FDockBar bar) {
		super(title);
		
		// Must be set before any click; the listener dereferences it and a null bar would throw.
		m_dockBar = bar;
		
		//when the menu item is selected, the dockable state of the dockbar is toggled
		addActionListener(new ActionListener() {

		     @Override
			public void actionPerformed(ActionEvent e) {
	    	    // Flips the bar's current dockable state; the checkbox's own selection state is
	    	    // not consulted.
	    	    m_dockBar.setDockable(!m_dockBar.isDockable());
			}
				
		});
	}

}
