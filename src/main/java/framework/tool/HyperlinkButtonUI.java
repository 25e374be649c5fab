package framework.tool;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * Paints a JHyperlinkButton as a link: no border or background, a hand cursor, and under the
 * mouse the text is underlined in the button's rollover foreground.
 */
public class HyperlinkButtonUI extends BasicButtonUI {
	private static final Color LINK_COLOR = new ColorUIResource(0, 0, 204);

	public void installUI(JComponent c) {
		super.installUI(c);
		AbstractButton b = (AbstractButton) c;
		b.setOpaque(false);
		b.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		b.setRolloverEnabled(true);
		b.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		if (b.getForeground() == null || b.getForeground() instanceof UIResource)
			b.setForeground(LINK_COLOR);
	}

	protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
		if (!b.isEnabled() || !b.getModel().isRollover()) {
			super.paintText(g, b, textRect, text);
			return;
		}
		Color rollover = ((JHyperlinkButton) b).getRolloverForeground();
		g.setColor(rollover != null ? rollover : b.getForeground());
		int y = textRect.y + g.getFontMetrics().getAscent();
		BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, b.getDisplayedMnemonicIndex(), textRect.x, y);
		g.drawLine(textRect.x, y + 1, textRect.x + textRect.width - 1, y + 1);
	}
}
