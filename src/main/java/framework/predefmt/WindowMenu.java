/*
 * Builds the window menu from the shared window actions: cascade and the tile variants, a
 * separator, a window list submenu, another separator, then the magic-border action.
 */
package framework.predefmt;

import framework.Messages;
import framework.action.predef.WindowCascadeAction;
import framework.action.predef.WindowMagicBorderAction;
import framework.action.predef.WindowTileAction;
import framework.action.predef.WindowTileHorzAction;
import framework.action.predef.WindowTileVertAction;
import framework.tool.FMenu;
import framework.ui.FMainFrameWnd;

import javax.swing.JSeparator;

/**
 * Window menu.
 *
 */
public class WindowMenu extends FMenu {
	FMainFrameWnd m_mainFrame;

	/**
	 * @deprecated Use WindowMenu() instead
	 */
	@Deprecated
	public WindowMenu(FMainFrameWnd mainFrame) {
		this();
	}

	public WindowMenu() {
		super(Messages.getString("WindowMenu.name"));

		add(WindowCascadeAction.instance());
		add(WindowTileAction.instance());
		add(WindowTileHorzAction.instance());
		add(WindowTileVertAction.instance());
		add(new JSeparator());
		// Each window menu gets its own list submenu, whose items exist only while that submenu is
		// open.
		add(new WindowListMenu());
		add(new JSeparator());
		add(WindowMagicBorderAction.instance());
	}
}
