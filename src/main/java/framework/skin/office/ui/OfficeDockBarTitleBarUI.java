/*
 * A dock bar title bar delegate, shared as a single lazily created instance. installUI does not
 * call the superclass: it makes the bar non-opaque, with black bold text and a small empty border.
 * paint first fills the whole component with the office hi-to-low gradient, then lets the default
 * delegate draw the content over it.
 */
package framework.skin.office.ui;

import framework.skin.base.ui.DefaultDockBarTitleBarUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class OfficeDockBarTitleBarUI extends DefaultDockBarTitleBarUI {
    /**
     * One instance serves every title bar, so the delegate must not keep per-component state.
     */
    private static ComponentUI m_ui = null;

    public static ComponentUI createUI(JComponent c) {
        if (m_ui == null) {
            m_ui = new OfficeDockBarTitleBarUI();
        }
        return m_ui;
    }

    public OfficeDockBarTitleBarUI() {
    }

    @Override
    public void installUI(JComponent c) {
        // Non-opaque, so Swing does not clear the background; paint covers it with the gradient
        // instead.
        c.setOpaque(false);
        c.setForeground(Color.BLACK);
        c.setFont(c.getFont().deriveFont(Font.BOLD));
        c.setBorder(BorderFactory.createEmptyBorder(2, 3, 2, 3));
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // null is passed where menu painting passes a frame colour, and the gradient spans the
        // full component size from the origin.
        OfficeUIUtilities.fillGradientRect(g,
                                           new Rectangle(new Point(0, 0),
                                                         c.getSize()),
                                           null,
                                           UIManager.getColor("office.hiGradientColor"),
                                           UIManager.getColor("office.lowGradientColor"),
                                           false);
        super.paint(g, c);
    }

}
