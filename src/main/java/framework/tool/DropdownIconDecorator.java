package framework.tool;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Draws an icon with a small down arrow to its right, telling that a click opens a choice.
 */
public class DropdownIconDecorator implements Icon {
	private static final int ARROW_WIDTH = 7;

	private Icon m_decorated;

	public DropdownIconDecorator(Icon decorated) {
		m_decorated = decorated;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		m_decorated.paintIcon(c, g, x, y);
		// When disabled, a darker shade of the background, like a greyed arrow.
		g.setColor(c.isEnabled() ? c.getForeground() : c.getBackground().darker());
		// One pixel past the icon; row ii spans ax+ii to ax+4-ii, so rows 5, 3 and 1 pixels wide.
		int ax = x + m_decorated.getIconWidth() + 1;
		// Top row four pixels above the icon's bottom, leaving one blank row below the arrow.
		int ay = y + getIconHeight() - 4;
		// A triangle three pixels high, pointing down, at the bottom right of the icon.
		for (int ii = 0; ii < 3; ii++)
			g.drawLine(ax + ii, ay + ii, ax + ARROW_WIDTH - 2 - ii - 1, ay + ii);
	}

	public int getIconWidth() {
		return m_decorated.getIconWidth() + ARROW_WIDTH;
	}

	public int getIconHeight() {
		return m_decorated.getIconHeight();
	}
}
