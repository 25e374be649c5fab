/*
 * Menu action that asks the main frame, through a proxy from Injector.createProxy, to arrange its
 * child windows in a cascade; enablement is inherited from WindowAbstractAction.
 */
package framework.action.predef;

import framework.FApplication;
import framework.Messages;
import framework.action.FActionFactory;
import framework.di.Injector;
import framework.di.annotations.Action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Dispone le finestre figlie in cascata.
 */
@Action
public class WindowCascadeAction extends WindowAbstractAction {

	public static WindowCascadeAction instance() {
		return FActionFactory.getAction(WindowCascadeAction.class);
	}
	
	public WindowCascadeAction() {
		// The default constructor takes its label from the messages key for this action.
		super(Messages.getString("WindowCascadeAction.name")); //$NON-NLS-1$
	}
	public WindowCascadeAction(String name) {
		super(name);
	}
	public WindowCascadeAction(String name, Icon icon) {
		super(name, icon);
	}

	public void actionPerformed(ActionEvent e) {
		Injector.createProxy(FApplication.getApplication().getMainFrame()).onCascadeChildWnd();
	}
}
