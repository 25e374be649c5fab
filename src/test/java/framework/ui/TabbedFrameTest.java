/*
 * Runs FrameJobs tests against the example app started in "tabbed" mode, where the main container
 * is an FSplittedTabbedPane and each document's internal frame sits in a tab. The tests cover
 * switching and closing tabs, a moved tab's pane emptying, the Window menu's order and activation,
 * and tab tooltips after a move.
 */
package framework.ui;

import static org.junit.Assert.*;

import framework.FDocument;
import framework.tool.JTabbedPaneEx;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class TabbedFrameTest extends FrameJobs {
	@BeforeClass
	public static void startTabbed() throws Exception {
		start("tabbed");
	}

	Class<?> mainContainerClass() {
		return FSplittedTabbedPane.class;
	}

	/**
	 * Casts the main container, which in this mode is always the split tabbed pane.
	 */
	static FSplittedTabbedPane tabs() {
		return (FSplittedTabbedPane) app.getMainFrame().getMainContainer();
	}

	@Test
	public void documentsShownActivatedSwitchedAndClosed() throws Exception {
		final FDocument a = newDoc(text), b = newDoc(text);
		// the size is checked at once, before an idle update can change the desktop
		final FDocument c = edt(() -> {
			FDocument doc = app.newDocument(null, text);
			JInternalFrame frame = (JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, view(doc));
			// Checked at once, with the same rule as the other modes: a third of the desktop plus
			// 80.
			assertEquals(frame.getDesktopPane().getWidth() / 3 + 80, frame.getWidth());
			return doc;
		});
		edt(() -> {
			assertEquals(3, tabs().getTabCount());
			assertSame(c, app.getActiveDocument());
			// Only the selected tab's view is on screen.
			assertTrue(view(c).isShowing() && !view(a).isShowing());
			assertTrue(app.activateDocument(a));
			assertSame(a, app.getActiveDocument());
			assertTrue(view(a).isShowing() && !view(c).isShowing());
			assertTrue(app.closeDocument(a));
			assertEquals(2, tabs().getTabCount());
			assertTrue(app.getActiveDocument() == b || app.getActiveDocument() == c);
			return null;
		});
		// Run from the test thread; the tab count is read afterwards.
		closeAll();
		assertEquals(0, tabs().getTabCount());
	}

	@Test
	public void closingTheLastTabOfTheActivePaneActivatesAnotherPane() throws Exception {
		final FDocument a = newDoc(text), b = newDoc(text);
		edt(() -> {
			JTabbedPaneEx pane = tabs().getActiveTabPane();
			// Tab 1, b's, moves into a new pane, which becomes the active one.
			tabs().moveTabIntoNewTabbedPane(pane, 1, pane, true, false);
			assertNotSame(pane, tabs().getActiveTabPane());
			// Closing b empties the new pane, so the first pane and a become active again.
			assertTrue(app.closeDocument(b));
			assertSame(pane, tabs().getActiveTabPane());
			assertSame(a, app.getActiveDocument());
			return null;
		});
	}

	@Test
	public void windowListBringsUpFramesOfHiddenTabs() throws Exception {
		final FDocument a = newDoc(text), b = newDoc(text);
		edt(() -> {
			List<String> titles = new ArrayList<String>();
			for (JMenuItem item : windowList())
				titles.add(item.getText());
			// Here the list follows the order of opening, a then b, unlike the newest-first MDI
			// list.
			assertEquals(List.of(a.getDocName(), b.getDocName()), titles);
			windowList().get(0).doClick();
			assertSame(a, app.getActiveDocument());
			assertTrue(view(a).isShowing());
			return null;
		});
	}

	@Test
	public void tabToolTipFollowsTheTabs() throws Exception {
		newDoc(text);
		newDoc(text);
		final FDocument c = newDoc(text);
		edt(() -> {
			JTabbedPaneEx pane = tabs().getActiveTabPane();
			// Moves c from index 2 to index 0; the tooltip read 2 pixels inside the first tab must
			// then be c's name, so tooltips follow their tab, not its old index.
			tabs().moveTabIntoExistingTabbedPane(pane, 2, pane, 0);
			Rectangle tab = pane.getBoundsAt(0);
			assertEquals(c.getDocName(), pane.getToolTipText(new MouseEvent(pane, MouseEvent.MOUSE_MOVED, 0, 0,
					tab.x + 2, tab.y + 2, 0, false)));
			return null;
		});
	}
}
