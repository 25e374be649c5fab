/*
 * Shows a 10 by 3 GridTable in a visible frame on the event thread. It checks that the table's own
 * row header is the scroll pane's row header view, that the header is wide enough for the widest
 * label "10", and that a press on the upper-left corner selects every cell.
 */
package framework.tool;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class GridTableTest {
	@Test
	public void rowHeaderFitsLastRowAndCornerSelectsAll() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				GridTable table = new GridTable(10, 3);
				JScrollPane scrollPane = new JScrollPane(table);
				JFrame frame = new JFrame();
				frame.add(scrollPane);
				frame.setSize(300, 400);
				frame.setVisible(true);
				try {
					Component header = scrollPane.getRowHeader().getView();
					assertSame(table.getRowHeader(), header);
					int lastLabel = header.getFontMetrics(header.getFont()).stringWidth("10");
					// The header must fit the text of the last row number with at least 10 pixels
					// to spare.
					assertTrue(table.getRowHeaderWidth() >= lastLabel + 10);

					Component corner = scrollPane.getCorner(JScrollPane.UPPER_LEFT_CORNER);
					corner.dispatchEvent(new MouseEvent(corner, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
					assertEquals(10, table.getSelectedRowCount());
					assertEquals(3, table.getSelectedColumnCount());
				} finally {
					// Disposed in finally, so a failed assertion does not leave the frame open.
					frame.dispose();
				}
			}
		});
	}
}
