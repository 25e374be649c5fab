/*
 * Checks small widgets on their own, mostly without showing them: filtering text fields, the dual
 * list's buttons, the multi-column layout's wrapping, the image viewer's painting and the message
 * popup's timeout. Layout and painting are driven by calling doLayout and paint directly. Only the
 * popup test puts a JFrame on screen, and it flushes the event queue before checking that the
 * popup has gone.
 */
package framework.tool;

import example.ExampleRunner;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.JTextField;

import org.junit.Test;

public class SmallWidgetsTest {
	/** Enters the text one key at a time, as typing does. */
	private static void type(JTextField field, String text) {
		// The caret moves to the end before each character, so every character goes through
		// replaceSelection on its own, as a keystroke would, and the field can accept or reject it
		// alone.
		for (char c : text.toCharArray()) {
			field.setCaretPosition(field.getText().length());
			field.replaceSelection(String.valueOf(c));
		}
	}

	@Test
	public void textFieldsFilterAndFormat() {
		// Typing "12a345.678" leaves "12345.67": the letter is refused and only two decimals are
		// kept.
		JNumberTextField number = new JNumberTextField("", 5, 2);
		type(number, "12a345.678");
		assertEquals("12345.67", number.getText());

		JUpperLowerTextField upper = new JUpperLowerTextField(true);
		type(upper, "hello");
		assertEquals("HELLO", upper.getText());

		JPercentualeTextField percent = new JPercentualeTextField();
		percent.setPercentuale(0.12345);
		// 0.12345 shows as 12.35, with a point or comma depending on the locale and an optional
		// space before the sign.
		assertTrue(percent.getText().matches("12[.,]35 ?%"));
	}

	@Test
	public void dualListMovesTheChosenItems() {
		JDualList<String> list = new JDualList<String>("Available", "Chosen", Arrays.asList("one", "two", "three"),
				Arrays.asList("two"), false);
		assertEquals(Arrays.asList("two"), list.getSelectedElements());
		// "two" already sits on the right, so the left list holds one and three, and index 1 is
		// three.
		list.getLeftList().setSelectedIndex(1); // three
		ExampleRunner.find(list, JButton.class, "Add").doClick();
		assertEquals(Arrays.asList("two", "three"), list.getSelectedElements());
		ExampleRunner.find(list, JButton.class, "Remove All").doClick();
		assertTrue(list.getSelectedElements().isEmpty());
	}

	@Test
	public void multiColumnLayoutWrapsWithTheGapsInsideTheInsets() {
		// With the 1-pixel top and bottom border, the preferred height 72 is 1 + 30 + 10 + 30 + 1,
		// two rows with 10 between. At height 128 the inner 126 fits three rows (30 + 10 + 30 + 10
		// + 30 = 110), so the fourth label opens a second column at x 50, y 1.
		JPanel panel = new JPanel(new FMultiColumnLayout(100, 0, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(1, 0, 1, 0));
		for (int ii = 0; ii < 6; ii++) {
			JLabel label = new JLabel("label");
			label.setPreferredSize(new Dimension(50, 30));
			panel.add(label);
		}
		assertEquals(72, panel.getPreferredSize().height);
		panel.setSize(200, 128);
		panel.doLayout();
		assertEquals(new Rectangle(50, 1, 50, 30), panel.getComponent(3).getBounds());
	}

	@Test
	public void imageViewerShowsAnImageSetInPlaceOfAnother() {
		// With no image, the preferred size is the dimension passed in.
		assertEquals(new Dimension(90, 60), new JImageViewer(null, new Dimension(90, 60)).getPreferredSize());
		JImageViewer viewer = new JImageViewer(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB));
		BufferedImage red = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
		Graphics g = red.getGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 30, 20);
		// Replaces the black image set at construction; every painted pixel must then be red.
		viewer.setImage(red);
		viewer.setSize(90, 60);
		BufferedImage shown = new BufferedImage(90, 60, BufferedImage.TYPE_INT_RGB);
		viewer.paint(shown.getGraphics());
		// all of it is the image, with no loading text or bar over it
		for (int y = 0; y < 60; y++)
			for (int x = 0; x < 90; x++)
				assertEquals(red.getRGB(0, 0), shown.getRGB(x, y));
	}

	@Test
	public void messagePopupClosesAfterItsTimeout() throws Exception {
		final JFrame frame = new JFrame();
		final JLabel owner = new JLabel("owner");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.add(owner);
				frame.setSize(300, 200);
				frame.setVisible(true);
				// The final 200 is the timeout this test waits out; the 600 ms sleep gives it
				// ample margin.
				MessagePopup.showPopup(owner, 10, 10, "Saved", null, 200);
			}
		});
		try {
			assertTrue(isShowing(frame, "Saved"));
			Thread.sleep(600);
			// An empty invokeAndWait lets events already queued on the event thread, including the
			// close, run before the check.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
			assertFalse(isShowing(frame, "Saved"));
		} finally {
			frame.dispose();
		}
	}

	private static boolean isShowing(JFrame frame, String text) {
		// The popup is looked for among the frame's layered pane components.
		return find(frame.getLayeredPane(), text);
	}

	/**
	 * Recursive search that succeeds on the first showing JLabel with exactly this text.
	 */
	private static boolean find(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel && text.equals(((JLabel) child).getText()) && child.isShowing())
				return true;
			if (child instanceof Container && find((Container) child, text))
				return true;
		}
		return false;
	}
}
