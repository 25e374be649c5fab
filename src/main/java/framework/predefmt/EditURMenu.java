/*
 * Extends the edit menu: once the superclass constructor has added cut, copy and paste, it appends
 * a separator, then undo and redo.
 */
package framework.predefmt;

import framework.action.predef.EditRedoAction;
import framework.action.predef.EditUndoAction;

/**
 * Edit menu with undo/redo.
 *
 */
public class EditURMenu extends EditMenu {
	public EditURMenu() {
		addSeparator();
		add(EditUndoAction.instance());
		add(EditRedoAction.instance());
	}
}
