/*
 * Rebuilds the dock bar visibility menu on every selection, with one checkbox item per dock bar of
 * the main frame. Each item is bound to its own action and starts checked according to that
 * action's checking condition. Toolbars are grouped at the top and other dock bars after them,
 * with a separator only when both kinds exist.
 */
package framework.predefmt;

import framework.FApplication;
import framework.Messages;
import framework.action.predef.ViewDockBarAction;
import framework.dockbar.FDockBar;
import framework.dockbar.FToolBar;
import framework.tool.FMenu;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Menu for showing and hiding dock bars.
 *
 */
public class ViewDockBarMenu extends FMenu {
	public ViewDockBarMenu() {
		super(Messages.getString("ViewDockBarMenu.name"));
		addMenuListener(new MenuListener() {
			@Override
			public void menuCanceled(MenuEvent e) {
				
			}

			@Override
			public void menuDeselected(MenuEvent e) {
				
			}

			@Override
			public void menuSelected(MenuEvent e) {
				ViewDockBarMenu.createMenu((JComponent) e.getSource());
			}
		});
	}

	public static void createMenu(JComponent menu) {
		// The closing callbacks do nothing, so clearing here is what keeps items from piling up
		// across openings.
		menu.removeAll();
		int toolbarIndex = 0;
		int dockBarCount = 0;
		FDockBar[] dbs = FApplication.getApplication().getMainFrame().getDockBars();
		for(int ii = 0; ii < dbs.length; ++ii) {
			ViewDockBarAction action = new ViewDockBarAction(dbs[ii]);
			JCheckBoxMenuItem button = new JCheckBoxMenuItem(action);
			button.setSelected(action.getCheckingCondition());
			if (dbs[ii] instanceof FToolBar) {
				// Inserting at the running toolbar index keeps toolbars ahead of the other dock
				// bars; for example, toolbar, panel, toolbar gives toolbar, toolbar, panel.
				menu.add(button, toolbarIndex++);
			} else {
				menu.add(button);
				dockBarCount++;
			}
		}
		if (toolbarIndex > 0 && dockBarCount > 0) {
			// toolbarIndex now equals the number of toolbars, so the separator lands right after
			// the last one.
			menu.add(new JSeparator(), toolbarIndex);
		}
	}
}
