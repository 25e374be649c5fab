package framework.ui;

import framework.dockbar.FDockBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

/**
 * The checkbox menu item for those menu items corresponding to the dockbar
 * under the view menu. It is a popup menu to toggle showing and hiding a dockbar.
 * 
 *
 */
class JDockCheckBoxMenuItem extends JCheckBoxMenuItem
{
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
	JDockCheckBoxMenuItem(String title, FDockBar bar)
	{
		super(title);
		
		// Stored before the listener is added because the listener reads this field on every
		// click.
		m_dockBar = bar;
		
		//when the menu item is selected by the menu user, the dockbar is shown
		//or hidden
		addActionListener(new ActionListener()
		{

		     @Override
			public void actionPerformed(ActionEvent e) {
	    	     // Toggles on the bar's actual visibility, not on this item's checked state, so
	    	     // the two can drift apart if the bar is shown or hidden elsewhere.
	    	     if (m_dockBar.isVisible())
	    	     {
	    	        m_dockBar.hideBar();
	    	     }
	    	     else
	    	     {
	    	        m_dockBar.showBar();
	    	     }
			}
				
		});
	}

}
