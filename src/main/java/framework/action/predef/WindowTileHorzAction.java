/*
 * Menu action that asks the main frame, through an Injector proxy, to tile its child windows
 * horizontally; it is enabled only when the layout check in WindowAbstractAction passes.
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
 * Dispone le finestre figlie in affiancate orizzontalmente.
 */
@Action
public class WindowTileHorzAction extends WindowAbstractAction {

	/**
	 * Typed as IAction, so callers that need WindowTileHorzAction itself must cast the result.
	 */
	public static IAction instance() {
		return FActionFactory.getAction(WindowTileHorzAction.class);
	}
	
	public WindowTileHorzAction() {
		super(Messages.getString("WindowTileHorzAction.name")); //$NON-NLS-1$
	}
	public WindowTileHorzAction(String name) {
		super(name);
	}
	public WindowTileHorzAction(String name, Icon icon) {
		super(name, icon);
	}

	public void actionPerformed(ActionEvent e) {
		Injector.createProxy(FApplication.getApplication().getMainFrame()).onTileHChildWnd();
	}
}
