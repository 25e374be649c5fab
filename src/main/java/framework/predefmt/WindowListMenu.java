/*
 * Lists the child frames of every desktop pane of the main frame in a submenu that is filled on
 * selection and emptied on deselect or cancel. Each item bears its frame's title. Its listener
 * first activates the frame's view, if there is one, and then selects the frame, which brings up a
 * frame whose document sits in a hidden tab.
 */
package framework.predefmt;

import framework.FApplication;
import framework.Messages;
import framework.ui.FChildFrameWnd;
import framework.ui.FMainFrameWnd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class WindowListMenu extends JMenu {
	private static class WindowListMenuAL implements ActionListener {
		private JInternalFrame m_frame = null;

		public WindowListMenuAL(JInternalFrame frame) {
			m_frame = frame;
		}

		public void actionPerformed(ActionEvent e) {
			// The cast holds for items built in showMenu, because every frame handed to this
			// listener comes from a list of FChildFrameWnd.
			try {
				// Activating the view first brings up a frame of a document in a hidden tab.
				if (((FChildFrameWnd) m_frame).getView() != null)
					FApplication.getApplication().activateView(((FChildFrameWnd) m_frame).getView());
				// Selection can be vetoed; the resulting PropertyVetoException is caught and the
				// click has no further effect.
				m_frame.setSelected(true);
			} catch (PropertyVetoException e1) {
			}
		}
	}

	public WindowListMenu() {
		super(Messages.getString("WindowMenu.windowListName"));

		// Create popup menu
		addMenuListener(new MenuListener() {
			public void menuCanceled(MenuEvent e) {
				// Emptying on close means each opening lists only the frames present at that
				// moment.
				destroyMenu((JMenu) e.getSource());
			}

			public void menuDeselected(MenuEvent e) {
				destroyMenu((JMenu) e.getSource());
			}

			public void menuSelected(MenuEvent e) {
				showMenu((JMenu) e.getSource());
			}

			private void showMenu(JMenu menu) {
				FMainFrameWnd mainFrm = FApplication.getApplication().getMainFrame();
				JDesktopPane[] panes = mainFrm.getDesktopPanes();
				for (int ii = 0; ii < panes.length; ++ii) {
					// Frames are collected pane by pane, so items are grouped by desktop pane in
					// the order the panes and their child lists are returned.
					List<? extends FChildFrameWnd> childs = FMainFrameWnd.getAllChildWnd(panes[ii]);
					for (JInternalFrame child : childs) {
						JMenuItem mi = new JMenuItem(child.getTitle());
						mi.addActionListener(new WindowListMenuAL(child));
						menu.add(mi);
					}
				}
			}

			private void destroyMenu(JMenu menu) {
				menu.removeAll();
			}
		});
	}
}
