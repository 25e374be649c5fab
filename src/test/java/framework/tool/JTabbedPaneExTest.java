/*
 * Checks JTabbedPaneEx's close buttons in a visible frame on the event thread. Every tab's close
 * button must lie within its tab bounds. A click on a close button must notify the close listener
 * with that tab's index and leave the selection unchanged. A click elsewhere on a tab must select
 * it without firing a close event.
 */
package framework.tool;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class JTabbedPaneExTest {
	/**
	 * Sends press, release and click at one point, as a real click would, straight to the tab
	 * pane.
	 */
	private static void click(JTabbedPaneEx tabs, int x, int y) {
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
			tabs.dispatchEvent(new MouseEvent(tabs, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void closeButtonOnEveryTabClosesWithoutSelecting() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				final List<Integer> closed = new ArrayList<Integer>();
				JTabbedPaneEx tabs = new JTabbedPaneEx();
				// Titles of different lengths show that the button is placed inside both short and
				// long tabs.
				for (String title : new String[] { "First", "A much longer title", "Third" })
					tabs.addTab(title, new JLabel(title));
				tabs.addTabPaneCloseListener(new ITabbedPaneCloseListener() {
					public void actionPerformed(TabPaneCloseEvent e) {
						closed.add(e.getIndex());
					}
				});
				tabs.enableActiveColor(true);
				JFrame frame = new JFrame();
				frame.add(tabs);
				frame.setSize(500, 200);
				frame.setVisible(true);
				try {
					for (int ii = 0; ii < tabs.getTabCount(); ii++)
						assertTrue(tabs.getBoundsAt(ii).contains(tabs.getCloseButBounds(ii)));

					Rectangle close = tabs.getCloseButBounds(1);
					// Clicks the centre of the second tab's close button.
					click(tabs, close.x + close.width / 2, close.y + close.height / 2);
					assertEquals("[1]", closed.toString());
					// Tab 0 stays selected, so the close click did not select tab 1.
					assertEquals(0, tabs.getSelectedIndex());

					Rectangle tab = tabs.getBoundsAt(2);
					// The click lands 4 pixels from the tab's left edge, away from its close
					// button.
					click(tabs, tab.x + 4, tab.y + tab.height / 2);
					assertEquals(2, tabs.getSelectedIndex());
					// Still one entry, because selecting a tab sends no close event.
					assertEquals(1, closed.size());
				} finally {
					frame.dispose();
				}
			}
		});
	}
}
