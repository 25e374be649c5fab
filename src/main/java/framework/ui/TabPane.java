/*
 * Extends the tabbed pane so a caller can record which component inside it owns focus and later
 * hand focus back to it, or clear focus when nothing inside was recorded.
 */
package framework.ui;

import framework.tool.JTabbedPaneEx;

import java.awt.Component;

import javax.swing.FocusManager;
import javax.swing.SwingUtilities;

/** A tabbed pane which remind of the last component to have the focus. */

class TabPane extends JTabbedPaneEx {
	/**
	 * Null when nothing was saved or the saved focus owner lay outside this pane.
	 */
	Component m_lastFocus = null;

	public TabPane () {
		super();
	}

	public TabPane(int tabPlacement, int tabLayoutPolicy) {
		super(tabPlacement, tabLayoutPolicy);
	}

	public TabPane(int tabPlacement) {
		super(tabPlacement);
	}

	public void restoreLastFocusComponent () {
		if (m_lastFocus != null) {
			m_lastFocus.requestFocusInWindow();
		}
		else {
			FocusManager.getCurrentManager().clearGlobalFocusOwner();
		}
	}

	public void saveLastFocusComponent () {
		m_lastFocus = FocusManager.getCurrentManager().getFocusOwner();
		if (m_lastFocus != null) {
			// A focus owner elsewhere in the window is dropped, so a later restore clears the
			// global focus owner rather than moving focus outside the pane.
			if (!SwingUtilities.isDescendingFrom(m_lastFocus, this)) {
				m_lastFocus = null;
			}
		}
	}
}
