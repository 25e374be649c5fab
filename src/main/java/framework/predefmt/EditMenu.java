/*
 * Builds an edit menu, titled from the message bundle, holding the shared cut, copy and paste
 * actions in that order; subclasses append their items after these.
 */
package framework.predefmt;

import framework.Messages;
import framework.action.predef.EditCopyAction;
import framework.action.predef.EditCutAction;
import framework.action.predef.EditPasteAction;
import framework.tool.FMenu;

/**
 * Edit menu.
 *
 */
public class EditMenu extends FMenu {
	public EditMenu() {
		super(Messages.getString("EditMenu.name"));
		add(EditCutAction.instance());
		add(EditCopyAction.instance());
		add(EditPasteAction.instance());
	}
}
