package framework.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The listener to listen to right mouse click on the menu bar and pop up a 
 * menu which contain the dockbar showing or hiding menu items
 * 
 *
 */
class MenuBarDockMenuListener
    extends MouseAdapter 
{
    /**
     * The mainframe window containing the menu bar
     */
    private FMainFrameWnd m_mainFrame;
    
    /**
     * The construction
     * 
     * @param mainFrame the main frame wnd containing the menu bar
     */
    MenuBarDockMenuListener(FMainFrameWnd mainFrame)
    {
	    m_mainFrame = mainFrame;
    }

    /**
     * When the right mouse button is clicked at the menu bar, pop up a menu
     * 
     * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseClicked(MouseEvent e)
    {
        if (e.getButton() == MouseEvent.BUTTON3)
        {
           // Button 3 is the right mouse button; the menu opens at the click point on the clicked
           // component.
           m_mainFrame.openDockMenu(e.getComponent(), e.getPoint());
        }
    }
	
}
