/*
 * Lays out two panels side by side in a splitter, drags the bar with mouse events sent straight to
 * the panel, then checks the new pane bounds and that a grip is painted on the bar.
 */
package framework.tool;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.Test;

public class FSplitterPanelTest {
	/**
	 * Sends a left-button event with no modifiers and a click count of 1 directly to the panel, so
	 * no window or focus is needed.
	 */
	private static void mouse(FSplitterPanel p, int id, int x, int y) {
		p.dispatchEvent(new MouseEvent(p, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void draggingTheBarMovesItAndGripsArePainted() {
		FSplitterPanel panel = new FSplitterPanel();
		JPanel left = new JPanel(), right = new JPanel();
		panel.addComponentOver(left, null, false, false, 0.5);
		panel.addComponentOver(right, left, false, false, 0.5);
		panel.setSize(400, 200);
		panel.doLayout();
		// With equal weights the 400 pixels split as 196 + 8 + 196, so the bar is 8 pixels wide.
		assertEquals(196, left.getWidth());

		mouse(panel, MouseEvent.MOUSE_PRESSED, 200, 100);
		mouse(panel, MouseEvent.MOUSE_DRAGGED, 300, 100);
		mouse(panel, MouseEvent.MOUSE_RELEASED, 300, 100);
		panel.doLayout();
		// The 100-pixel drag widens the left pane by 100, and the right pane starts at 304, just
		// past the 8-pixel bar that spans 296 to 303.
		assertEquals(296, left.getWidth());
		assertEquals(304, right.getX());

		// The gripper dots run down the middle of the bar, between the two panes.
		BufferedImage image = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
		panel.paint(image.getGraphics());
		int background = panel.getBackground().getRGB();
		int drawn = 0;
		// Scans columns 297 to 303 inside the bar, for rows 80 to 119 around its vertical middle.
		for (int y = 80; y < 120; y++)
			for (int x = 297; x < 304; x++)
				if (image.getRGB(x, y) != background)
					drawn++;
		assertTrue(drawn > 0);
	}
}
