package framework.tool;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Tabbed pane UI that draws a close button right of every tab title, framed while the mouse is
 * over it. With the active colour enabled on a JTabbedPaneEx, the selected tab gets the active
 * caption colour and a bold title.
 */
class TabbedPaneExUI extends BasicTabbedPaneUI {
	private static final int BUTTON_SIZE = 12;
	private static final int BUTTON_GAP = 4;

	private int m_focusIndex = -1;
	private boolean m_bOverIcon = false;

	/**
	 * Sets the tab under the mouse (-1 for none) and whether the mouse is over its close button.
	 */
	void setFocusIndex(int index, boolean bOverIcon) {
		m_focusIndex = index;
		m_bOverIcon = bOverIcon;
	}

	FontMetrics getBoldFontMetrics() {
		return tabPane.getFontMetrics(tabPane.getFont().deriveFont(Font.BOLD));
	}

	/**
	 * The close button sits right of the tab's text (or of its icon when there is no text).
	 */
	Rectangle getCloseButRect(Rectangle iconRect, Rectangle textRect) {
		int x = Math.max(iconRect.x + iconRect.width, textRect.x + textRect.width) + BUTTON_GAP;
		int y = textRect.y + (textRect.height - BUTTON_SIZE) / 2;
		return new Rectangle(x, y, BUTTON_SIZE, BUTTON_SIZE);
	}

	private boolean isActive(int tabIndex) {
		return tabPane instanceof JTabbedPaneEx && ((JTabbedPaneEx) tabPane).isActiveColorEnabled()
				&& tabPane.getSelectedIndex() == tabIndex;
	}

	// Every tab is as wide as its bold title, so turning the active colour on or off needs no
	// new layout.
	protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
		return super.calculateTabWidth(tabPlacement, tabIndex, getBoldFontMetrics()) + BUTTON_GAP + BUTTON_SIZE;
	}

	protected void layoutLabel(int tabPlacement, FontMetrics metrics, int tabIndex, String title, Icon icon,
			Rectangle tabRect, Rectangle iconRect, Rectangle textRect, boolean isSelected) {
		super.layoutLabel(tabPlacement, isActive(tabIndex) ? getBoldFontMetrics() : metrics, tabIndex, title, icon,
				tabRect, iconRect, textRect, isSelected);
		// The label moves left by half the room the close button takes on its right.
		int shift = (BUTTON_GAP + BUTTON_SIZE) / 2;
		iconRect.x -= shift;
		textRect.x -= shift;
	}

	protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
			boolean isSelected) {
		if (isActive(tabIndex)) {
			g.setColor(UIManager.getColor("activeCaption"));
			g.fillRect(x + 1, y + 1, w - 3, h - 1);
		} else {
			super.paintTabBackground(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
		}
	}

	protected void paintText(Graphics g, int tabPlacement, Font font, FontMetrics metrics, int tabIndex,
			String title, Rectangle textRect, boolean isSelected) {
		if (isActive(tabIndex))
			super.paintText(g, tabPlacement, font.deriveFont(Font.BOLD), getBoldFontMetrics(), tabIndex, title,
					textRect, isSelected);
		else
			super.paintText(g, tabPlacement, font, metrics, tabIndex, title, textRect, isSelected);
	}

	protected void paintTab(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect,
			Rectangle textRect) {
		super.paintTab(g, tabPlacement, rects, tabIndex, iconRect, textRect);
		Rectangle r = getCloseButRect(iconRect, textRect);
		if (tabIndex == m_focusIndex && m_bOverIcon) {
			g.setColor(lightHighlight);
			g.fillRect(r.x, r.y, r.width - 1, r.height - 1);
			g.setColor(darkShadow);
			g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
		}
		// A cross two pixels thick, in the colour of the tab's title.
		g.setColor(tabPane.getForegroundAt(tabIndex));
		int x1 = r.x + 3, y1 = r.y + 3, x2 = r.x + r.width - 5, y2 = r.y + r.height - 5;
		for (int ii = 0; ii < 2; ii++) {
			g.drawLine(x1 + ii, y1, x2 + ii, y2);
			g.drawLine(x2 + ii, y1, x1 + ii, y2);
		}
	}
}
