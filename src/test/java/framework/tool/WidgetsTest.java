/*
 * Exercises several widgets under the default skin: a collapsible pane inside a task pane, the
 * date and checkable combo boxes through their form adapters, and a hyperlink button's rollover
 * colour. Helpers paint a component at its preferred size into an image, send left-button mouse
 * events, and poll a pane's collapsed state while an animation runs. Tests that open popups or
 * fire listener events do so on the event thread. Sizes are checked by their pixel sums, so a
 * change in the pane's heading or spacing shows up as a failed height.
 */
package framework.tool;

import static org.junit.Assert.*;

import framework.form.componentadapters.CheckableComboBoxComponentAdapter;
import framework.form.componentadapters.DateComboBoxComponentAdapter;
import framework.skin.SkinManager;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.ComboPopup;

import org.junit.Before;
import org.junit.Test;

public class WidgetsTest {
	@Before
	public void defaultSkin() throws Exception {
		// Resets the skin before each test, so sizes and colours do not depend on what another
		// test left set.
		SkinManager.getInstance().setSkin(SkinManager.getInstance().getDefaultSkinClassName());
	}

	/**
	 * Sizes and lays out the component first, since a BufferedImage cannot be created with zero
	 * width or height.
	 */
	private static BufferedImage paint(JComponent c) {
		c.setSize(c.getPreferredSize());
		c.doLayout();
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		c.paint(img.getGraphics());
		return img;
	}

	private static void click(JComponent c, int id, int x, int y) {
		// Unlike the other tests' helpers, this one stamps the current time and the button-1 down
		// modifier on each event.
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * Reads the flag on the event thread up to 100 times, 50 ms apart, and returns the last value
	 * read, so a timeout shows as the opposite of the expected value.
	 */
	private static boolean isCollapsedAfterAnimation(final JCollapsiblePane pane, boolean expected) throws Exception {
		final boolean[] state = new boolean[1];
		for (int ii = 0; ii < 100; ii++) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					state[0] = pane.isCollapsed();
				}
			});
			if (state[0] == expected)
				break;
			Thread.sleep(50);
		}
		return state[0];
	}

	@Test
	public void titleClickCollapsesAndExpandsPaneInTaskPane() throws Exception {
		final JPanel content = new JPanel();
		content.setPreferredSize(new Dimension(100, 80));
		final JCollapsiblePane pane = new JCollapsiblePane("Open", content);
		JTaskPane task = new JTaskPane();
		task.addCollapsiblePane(pane);
		// The expanded height is the 80-pixel content plus 26 pixels that remain once collapsed.
		assertEquals(25 + 80 + 1, pane.getPreferredSize().height);

		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// A click near the top-left corner, in the part that stays visible when collapsed,
				// toggles the pane.
				click(pane, MouseEvent.MOUSE_CLICKED, 10, 10);
			}
		});
		// Collapsing is animated, so the state is polled rather than read at once.
		assertTrue(isCollapsedAfterAnimation(pane, true));
		assertFalse(content.isVisible());
		// Collapsed, only the 26 pixels remain, and the task pane adds 20 more for a total of 46.
		assertEquals(10 + 25 + 1 + 10, task.getPreferredSize().height);

		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				click(pane, MouseEvent.MOUSE_CLICKED, 10, 10);
			}
		});
		// The helper returns the collapsed flag, which must now be false.
		assertFalse(isCollapsedAfterAnimation(pane, false));
		assertTrue(content.isVisible());
		assertEquals(25 + 80 + 1, pane.getPreferredSize().height);
	}

	@Test
	public void collapsiblePaneBodyHasComponentBkColor() {
		JCollapsiblePane pane = new JCollapsiblePane("Open", new JPanel());
		pane.setComponentBkColor(Color.YELLOW);
		pane.getComponent().setPreferredSize(new Dimension(100, 40));
		// The pane is 26 + 40 = 66 high, so y 40 lies in the body below the heading and must show
		// its colour.
		assertEquals(Color.YELLOW.getRGB(), paint(pane).getRGB(50, 40));
	}

	@Test
	public void dayClickedInDatePopupBecomesComboValue() throws Exception {
		// GregorianCalendar months are zero-based: 2 is March and 3 is April.
		final Date march15 = new GregorianCalendar(2024, 2, 15).getTime();
		final Date april17 = new GregorianCalendar(2024, 3, 17).getTime();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JDateComboBox combo = new JDateComboBox(march15);
				final DateComboBoxComponentAdapter adapter = new DateComboBoxComponentAdapter(combo);
				final List<Object> values = new ArrayList<Object>();
				adapter.addValueChangeListener(e -> values.add(adapter.getValue()));
				// The picker is the first child of the popup, which the combo's UI exposes as
				// accessible child 0.
				JDatePicker picker = (JDatePicker) ((Container) combo.getUI().getAccessibleChild(combo, 0)).getComponent(0);

				// Fired by hand, so the picker is loaded with the combo's value without opening a
				// real popup.
				combo.firePopupMenuWillBecomeVisible();
				assertEquals(march15, picker.getSelectedDate());
				picker.setSelectedDateImpl(april17, 1); // navigation keeps the value
				assertEquals(march15, combo.getSelectedItem());
				picker.setSelectedDateImpl(april17, 2); // a click on a day
				assertEquals(april17, combo.getSelectedItem());
				// The adapter's listener saw exactly one change, carrying the clicked date.
				assertEquals(Arrays.asList((Object) april17), values);
			}
		});
	}

	@Test
	public void clicksInCheckableComboPopupToggleItems() throws Exception {
		// Created outside invokeAndWait so that finally can dispose it even when an assertion
		// fails.
		final JFrame frame = new JFrame();
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					JCheckableComboBox combo = new JCheckableComboBox();
					for (String s : new String[] { "Red", "Green", "Blue" })
						combo.addItem(s);
					final CheckableComboBoxComponentAdapter adapter = new CheckableComboBoxComponentAdapter(combo, List.class);
					final List<Object> values = new ArrayList<Object>();
					adapter.addValueChangeListener(e -> values.add(adapter.getValue()));
					frame.add(combo);
					frame.pack();
					frame.setVisible(true);
					// The frame is shown and the popup opened so the list has real cell bounds to
					// click.
					combo.setPopupVisible(true);
					JList list = ((ComboPopup) combo.getUI().getAccessibleChild(combo, 0)).getList();
					// Green, Blue, then Green again: each press and release toggles one item,
					// leaving only Blue checked.
					for (int index : new int[] { 1, 2, 1 }) {
						Rectangle r = list.getCellBounds(index, index);
						click(list, MouseEvent.MOUSE_PRESSED, r.x + 5, r.y + 5);
						click(list, MouseEvent.MOUSE_RELEASED, r.x + 5, r.y + 5);
					}
					// Item clicks leave the popup open, so several items can be toggled in a row.
					assertTrue(combo.isPopupVisible());
					assertEquals(Arrays.asList((Object) "Blue"), adapter.getValue());
					// One value event per toggle, each carrying the checked items at that moment.
					assertEquals("[[Green], [Green, Blue], [Blue]]", values.toString());

					// Setting the value through the adapter replaces the checks and also fires a
					// fourth value event.
					adapter.setValue(Arrays.asList("Red"));
					assertEquals(Arrays.asList((Object) "Red"), Arrays.asList(combo.getCheckedElements()));
					assertEquals(4, values.size());
				}
			});
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void hyperlinkUnderMouseIsPaintedInRolloverColor() {
		JHyperlinkButton link = new JHyperlinkButton("Open a document");
		link.setRolloverColor(Color.RED);
		// Without rollover no pixel is exactly red; with it, at least one is.
		assertFalse(hasPixel(paint(link), Color.RED));
		link.getModel().setRollover(true);
		assertTrue(hasPixel(paint(link), Color.RED));
	}

	/**
	 * Compares exact RGB values over every pixel and returns true on the first match.
	 */
	private static boolean hasPixel(BufferedImage img, Color color) {
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) == color.getRGB())
					return true;
		return false;
	}
}
