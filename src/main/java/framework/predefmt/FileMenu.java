/*
 * Builds the file menu from the shared file actions in a fixed order. The open and close actions
 * come first, then a separator and the save actions, then a separator and the recent-files
 * submenu, then a separator and exit. The menu title comes from the message bundle.
 */
package framework.predefmt;

import framework.Messages;
import framework.action.predef.FileCloseAction;
import framework.action.predef.FileCloseAllAction;
import framework.action.predef.FileCloseOthersAction;
import framework.action.predef.FileExitAction;
import framework.action.predef.FileNewAction;
import framework.action.predef.FileOpenAction;
import framework.action.predef.FileSaveAction;
import framework.action.predef.FileSaveAllAction;
import framework.action.predef.FileSaveAsAction;
import framework.tool.FMenu;
import framework.ui.FMainFrameWnd;

import javax.swing.JSeparator;

/**
 * File menu.
 *
 */
public class FileMenu extends FMenu {
	/**
	 * @deprecated Use FileMenu() instead
	 */
	@Deprecated
	public FileMenu(FMainFrameWnd mainFrame) {
		this();
	}

	public FileMenu() {
		super(Messages.getString("FileMenu.name"));
		createMenu();
	}

	private void createMenu() {
		add(FileNewAction.instance());
		add(FileOpenAction.instance());
		add(FileCloseAction.instance());
		add(FileCloseAllAction.instance());
		add(FileCloseOthersAction.instance());
		add(new JSeparator());
		add(FileSaveAction.instance());
		add(FileSaveAsAction.instance());
		add(FileSaveAllAction.instance());
		add(new JSeparator());
		add(new MRUFileListMenu());
		add(new JSeparator());
		add(FileExitAction.instance());
	}

	/**
	 * Returns the fixed value 10, which, counting one position per item added in createMenu, is
	 * where the recent-files submenu sits, right after the separator that follows save-all.
	 */
	public int getAfterFileActionsIndex() {
		return 10;
	}
}
