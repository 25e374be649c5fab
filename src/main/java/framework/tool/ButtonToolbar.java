/*
 * Lays the buttons out top to bottom with a MARGIN gap before each, each as high as
 * getButtonHeight gives. getButtonAt, getPreferredSize and paintComponent all repeat this same
 * walk, so clicks hit the button drawn at that place. The pane keeps the elements, the selected
 * index and every colour; the bar keeps only the button under the mouse. A press asks the pane to
 * select, which is expected to repaint the bar.
 */
package framework.tool;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;

/**
 * The vertical bar of a JButtonPane: one button per element, its icon above its text, in the
 * pane's colours for normal, rollover and selected buttons. A click selects the element.
 */
class ButtonToolbar extends JComponent {
	private static final int MARGIN = 4; // around the buttons
	private static final int PAD = 6; // inside a button
	private static final int MIN_BUTTON_WIDTH = 64;

	private JButtonPane m_pane;
	/**
	 * -1 when the mouse is over no button, such as in a gap or outside the bar.
	 */
	private int m_rolloverIndex = -1;

	ButtonToolbar(JButtonPane pane) {
		m_pane = pane;
		// Set here, because the font is measured before the bar has a parent to inherit it from.
		setFont(UIManager.getFont("Label.font"));
		MouseInputAdapter l = new MouseInputAdapter() {
			public void mousePressed(MouseEvent e) {
				int index = getButtonAt(e.getY());
				if (index >= 0)
					m_pane.setSelectedIndex(index);
			}

			public void mouseMoved(MouseEvent e) {
				setRolloverIndex(getButtonAt(e.getY()));
			}

			public void mouseExited(MouseEvent e) {
				setRolloverIndex(-1);
			}
		};
		// One adapter serves both lists: press and exit arrive as mouse events, moves as motion
		// events.
		addMouseListener(l);
		addMouseMotionListener(l);
	}

	/**
	 * Repaints only when the button under the mouse changes, not on every move.
	 */
	private void setRolloverIndex(int index) {
		if (index != m_rolloverIndex) {
			m_rolloverIndex = index;
			repaint();
		}
	}

	/**
	 * Icon 32 high, text with font height 16: 2*6 + 32 = 44, plus 16 + 3 = 63. Text alone: 12 + 16
	 * = 28, with no half pad.
	 */
	private int getButtonHeight(ButtonBarElement element) {
		Icon icon = element.getIcon();
		int height = 2 * PAD + (icon != null ? icon.getIconHeight() : 0);
		if (element.getIconText() != null)
			height += getFontMetrics(getFont()).getHeight() + (icon != null ? PAD / 2 : 0);
		return height;
	}

	/**
	 * The gaps count as no button, so a press there selects nothing.
	 */
	private int getButtonAt(int y) {
		List<ButtonBarElement> elements = m_pane.getElementList();
		int top = MARGIN;
		for (int ii = 0; ii < elements.size(); ii++) {
			int height = getButtonHeight(elements.get(ii));
			if (y >= top && y < top + height)
				return ii;
			top += height + MARGIN;
		}
		return -1;
	}

	/**
	 * Example with buttons 63 and 28 high: 4 + 63 + 4 + 28 + 4 = 103. Width is at least 64, or the
	 * widest icon or text plus 12, then 8 for the side margins.
	 */
	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		int width = MIN_BUTTON_WIDTH;
		int height = MARGIN;
		for (ButtonBarElement element : m_pane.getElementList()) {
			Icon icon = element.getIcon();
			if (icon != null)
				width = Math.max(width, icon.getIconWidth() + 2 * PAD);
			if (element.getIconText() != null)
				width = Math.max(width, fm.stringWidth(element.getIconText()) + 2 * PAD);
			height += getButtonHeight(element) + MARGIN;
		}
		return new Dimension(width + 2 * MARGIN, height);
	}

	protected void paintComponent(Graphics g) {
		g.setColor(m_pane.getButtonbarBkColor());
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(m_pane.getButtonbarBorderColor());
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);

		g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		List<ButtonBarElement> elements = m_pane.getElementList();
		int top = MARGIN;
		for (int ii = 0; ii < elements.size(); ii++) {
			ButtonBarElement element = elements.get(ii);
			Rectangle r = new Rectangle(MARGIN, top, getWidth() - 2 * MARGIN, getButtonHeight(element));
			top += r.height + MARGIN;

			Color bk, border, text;
			// The selected look wins over rollover when the mouse is over the selected button.
			if (ii == m_pane.getSelectedIndex()) {
				bk = m_pane.getSelectedButtonBkColor();
				border = m_pane.getSelectedButtonBorderColor();
				text = m_pane.getSelectedButtonTextColor();
			} else if (ii == m_rolloverIndex) {
				bk = m_pane.getRolloverButtonBkColor();
				border = m_pane.getRolloverButtonBorderColor();
				text = m_pane.getRolloverButtonTextColor();
			} else {
				bk = m_pane.getButtonBkColor();
				border = m_pane.getButtonBorderColor();
				text = m_pane.getButtonTextColor();
			}
			g.setColor(bk);
			g.fillRect(r.x, r.y, r.width, r.height);
			g.setColor(border);
			g.drawRect(r.x, r.y, r.width - 1, r.height - 1);

			int y = r.y + PAD;
			Icon icon = element.getIcon();
			if (icon != null) {
				// The icon is centred across the button; the text goes below it, at y plus ascent
				// because drawString takes the baseline.
				icon.paintIcon(this, g, r.x + (r.width - icon.getIconWidth()) / 2, y);
				y += icon.getIconHeight() + PAD / 2;
			}
			if (element.getIconText() != null) {
				g.setColor(text);
				g.drawString(element.getIconText(), r.x + (r.width - fm.stringWidth(element.getIconText())) / 2,
						y + fm.getAscent());
			}
		}
	}
}
