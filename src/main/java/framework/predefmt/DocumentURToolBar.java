package framework.predefmt;

import framework.action.predef.EditRedoAction;
import framework.action.predef.EditUndoAction;

/**
 * A predefined toolbar with a few buttons that correspond to
 * the application document manipulations and undo/redo.
 *
 */
public class DocumentURToolBar extends DocumentToolBar {
	/**
	 * This implicitly runs DocumentToolBar(), so undo and redo come last. Because there is no
	 * title constructor, the title is always the default one.
	 */
	public DocumentURToolBar() {
		addURButtons();
	}

	private void addURButtons() {
		addSeparator();
		add(EditUndoAction.instance());
		add(EditRedoAction.instance());
	}
}
