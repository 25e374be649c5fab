/*
 * Menu action that asks the main frame, via an Injector proxy, to tile its child windows;
 * instance() returns it typed as IAction, not as the concrete class.
 */
package framework.action.predef;

import framework.FApplication;
import framework.Messages;
import framework.action.FActionFactory;
import framework.action.IAction;
import framework.di.Injector;
import framework.di.annotations.Action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Dispone le finestre figlie in affiancate.
 */
@Action
public class WindowTileAction extends WindowAbstractAction {

	public static IAction instance() {
		return FActionFactory.getAction(WindowTileAction.class);
	}
	
	public WindowTileAction() {
		super(Messages.getString("WindowTileAction.name")); //$NON-NLS-1$
	}
	public WindowTileAction(String name) {
		super(name);
	}
	public WindowTileAction(String name, Icon icon) {
		super(name, icon);
	}

	public void actionPerformed(ActionEvent e) {
		// Calls onTileChildWnd, the variant without a direction; the horizontal and vertical
		// actions call onTileHChildWnd and onTileVChildWnd instead.
		Injector.createProxy(FApplication.getApplication().getMainFrame()).onTileChildWnd();
	}
}
