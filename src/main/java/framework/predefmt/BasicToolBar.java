/*
 * Builds a toolbar from the shared file actions: a new button, a separator, then open, save and
 * save-all buttons, in that order.
 */
package framework.predefmt;

import framework.Messages;
import framework.action.predef.FileNewAction;
import framework.action.predef.FileOpenAction;
import framework.action.predef.FileSaveAction;
import framework.action.predef.FileSaveAllAction;
import framework.dockbar.FToolBar;

/**
 * A predefined basic toolbar with a few buttons
 *
 */
public class BasicToolBar extends FToolBar {
	public BasicToolBar() {
		// The no-argument form takes its title from the message bundle and delegates, so both
		// constructors add the same buttons.
		this(Messages.getString("BasicToolBar.name"));
	}

	public BasicToolBar(String title) {
		super(title);
		add(FileNewAction.instance());
		addSeparator();
		add(FileOpenAction.instance());
		add(FileSaveAction.instance());
		add(FileSaveAllAction.instance());
	}
}
