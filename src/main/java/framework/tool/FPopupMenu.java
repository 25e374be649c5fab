package framework.tool;

import framework.action.FAction;
import framework.util.FUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * JPopupMenu derivation that keeps itself on the desktop and lets
 * FAction instances configure their menu items
 */
public class FPopupMenu extends JPopupMenu
{
	/**
	 * Displays the pop-up menu at the position specified.  If a popup occurs
	 * in which the menu would not be fully displayed on the desktop
	 * it is repositioned.
	 */
	public void show(Component invoker, int x, int y) 
	{
		// Must show first; getSize and getLocationOnScreen only hold real values once the menu is
		// on screen.
		super.show(invoker, x, y);

		// now let's get the desktop rect and reposition if we
		// do not fit on screen
		Dimension menuSize = getSize();
		Point pt = getLocationOnScreen();
		Rectangle screenRect = FUtil.getDesktopRect(invoker);

		boolean move = false;

		// Shifts only left or up. E.g. screen width 1024, menu width 200 at x 900 moves to x 824.
		// A menu wider than the desktop ends up left of its edge.
		if (pt.x + menuSize.width > screenRect.x + screenRect.width)
		{
			pt.x = screenRect.x + screenRect.width - menuSize.width;
			move = true;
		}

		if (pt.y + menuSize.height > screenRect.y + screenRect.height)
		{
			pt.y = screenRect.y + screenRect.height - menuSize.height;
			move = true;
		}

		if (move)
			setLocation(pt);
	}
	
	/**
	 * Lets an FAction adjust the menu item made for it.
	 */
	protected JMenuItem createActionComponent(Action a) 
	{
		JMenuItem but = super.createActionComponent(a);
		
		// let the FAction configure the created item itself
		if (a instanceof FAction)
			((FAction)a).configureForAction(but);
	     
	    return but;
	}
}
