/*
 * Builds a JButtonPane with one page given as a ready component and one given as a proxy. It then
 * presses its ButtonToolbar to check that the buttons switch pages and that the proxy's component
 * is made only when its page is first shown. A log records the proxy's create, hidden and shown
 * calls in the order they happen.
 */
package framework.tool;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

import org.junit.Test;

public class JButtonPaneTest {
	/**
	 * Depth-first search that returns the first ButtonToolbar among the descendants, or null when
	 * there is none.
	 */
	private static ButtonToolbar findToolbar(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof ButtonToolbar)
				return (ButtonToolbar) child;
			if (child instanceof Container && findToolbar((Container) child) != null)
				return findToolbar((Container) child);
		}
		return null;
	}

	/**
	 * Presses the left button at x 10 and the given y, so the button is picked by its vertical
	 * position alone.
	 */
	private static void press(Component c, int y) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 10, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void buttonsSwitchElementsAndCreateComponentOnFirstDisplay() {
		final StringBuilder log = new StringBuilder();
		JButtonPane pane = new JButtonPane();
		pane.addElement(null, "General", "General settings", new JLabel("general"));
		pane.addElement(null, "Lazy", "Lazy page", new IButtonBarComponentProxy() {
			public Component createComponent() {
				log.append("create ");
				return new JLabel("lazy");
			}

			public void componentHidden() {
				log.append("hidden ");
			}

			public void componentShown() {
				log.append("shown ");
			}
		});
		pane.setSelectedIndex(0);
		// The second page has not been shown yet, so its component is still null.
		assertNull(pane.getComponentAt(1, false));

		ButtonToolbar bar = findToolbar(pane);
		// Ten pixels above the bottom of the toolbar's preferred height.
		int second = bar.getPreferredSize().height - 10; // inside the last button
		press(bar, second);
		assertEquals(1, pane.getSelectedIndex());
		assertEquals("lazy", ((JLabel) pane.getSelectedComponent()).getText());
		press(bar, 10);
		assertEquals(0, pane.getSelectedIndex());
		press(bar, second);
		// The first display creates the component, going back to page 0 hides it, and returning
		// shows it again without a second create.
		assertEquals("create hidden shown ", log.toString());
	}
}
