/*
 * Shows recently used files as a submenu that is rebuilt each time it opens. On selection it reads
 * the file list from the MRU file manager and adds one numbered item per file; on deselect or
 * cancel it removes them all. Each item's listener is bound to its own file and opens that
 * document.
 */
package framework.predefmt;

import framework.FApplication;
import framework.FMRUFileManager;
import framework.Messages;
import framework.exception.ApplicationException;
import framework.tool.ErrorDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class MRUFileListMenu extends JMenu {
	private static class MRUFileListMenuAL implements ActionListener {
		private File m_file = null;

		public MRUFileListMenuAL(File file) {
			m_file = file;
		}

		public void actionPerformed(ActionEvent e) {
			try {
				// A null result from opening drops the file from the recent list; an
				// ApplicationException is printed and shown in an error dialog over the main
				// frame.
				if (FApplication.getApplication().openDocument(m_file) == null) {
					FMRUFileManager.getInstance().removeFile(m_file);
				}
			} catch (ApplicationException ex) {
				ex.printStackTrace();
				ErrorDialog.showError(FApplication.getApplication().getMainFrame(), ex);
			}
		}
	}

	public MRUFileListMenu()
	{
		super(Messages.getString("FileMenu.MRUName"));

		// Create popup menu
		addMenuListener(new MenuListener() {
			public void menuCanceled(MenuEvent e) {
				// Emptying the menu on close keeps the next opening from adding its items a second
				// time.
				destroyMenu((JMenu)e.getSource());
			}

			public void menuDeselected(MenuEvent e) {
				destroyMenu((JMenu)e.getSource());
			}

			public void menuSelected(MenuEvent e) {
				showMenu((JMenu)e.getSource());
			}

			private void showMenu(JMenu menu) {
				File[] fileList = FMRUFileManager.getInstance().getFileList();
				// A null list leaves the menu empty.
				if (fileList == null) {
					return;
				}
				for(int ii = 0; ii < fileList.length; ++ii) {
					// Labels are 1-based and show only the file name, so the first entry reads "1:
					// " followed by the name; the tooltip gives the absolute path.
					JMenuItem mi = new JMenuItem((ii+1) + ": " + fileList[ii].getName());
					mi.addActionListener(new MRUFileListMenuAL(fileList[ii]));
					mi.setToolTipText(fileList[ii].getAbsolutePath());
					menu.add(mi);
				}
			}

			private void destroyMenu(JMenu menu) {
				menu.removeAll();
			}
		});
	}
}
