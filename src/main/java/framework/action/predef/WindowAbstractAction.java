/*
 * Base for Window menu actions, which are enabled only while the main frame, reached through an
 * Injector proxy, reports that it can lay out its child windows.
 */
package framework.action.predef;

import framework.FApplication;
import framework.di.Injector;

import javax.swing.Icon;

/**
 * Classe astratta per Action di menu Window.
 */
public abstract class WindowAbstractAction extends MenuAbstractAction {

	public WindowAbstractAction() {}
	public WindowAbstractAction(String name) {
		super(name);
	}
	public WindowAbstractAction(String name, Icon icon) {
		super(name, icon);
	}

	public boolean getEnablingCondition() {
		return Injector.createProxy(FApplication.getApplication().getMainFrame()).canLayoutChildWnd();
	}
}
