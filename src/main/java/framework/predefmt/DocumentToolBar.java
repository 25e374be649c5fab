package framework.predefmt;

import framework.action.predef.EditCopyAction;
import framework.action.predef.EditCutAction;
import framework.action.predef.EditPasteAction;

/**
 * A predefined toolbar with a few buttons that correspond to
 * the application document manipulations.
 *
 */
public class DocumentToolBar extends BasicToolBar {
	/**
	 * BasicToolBar() runs first, so the edit buttons always follow the file buttons and use the
	 * default title.
	 */
	public DocumentToolBar() {
		addDocumentButtons();
	}

	public DocumentToolBar(String title) {
		super(title);
		addDocumentButtons();
	}

	private void addDocumentButtons() {
		addSeparator();
		add(EditCutAction.instance());
		add(EditCopyAction.instance());
		add(EditPasteAction.instance());
	}
}
