/*
 * Swing delegate for menu items: createUI gives each item its own instance, and installUI makes
 * the item see-through before Swing paints it. While an enabled item is armed, a gradient is
 * filled first and the item's contents drawn over it. Both painting and sizing go to
 * OfficeUIUtilities, so both read the item and icons the same way. Subclasses such as the check
 * box item change only the defaults prefix.
 */
package framework.skin.office.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

/**
 * Paints a menu item over the icon bar of the office popup menu, with the office gradient while
 * it is armed.
 */
public class OfficeMenuItemUI extends BasicMenuItemUI {
    public static ComponentUI createUI(JComponent c) {
        return new OfficeMenuItemUI();
    }

    public OfficeMenuItemUI() {
    }

    public void installUI(JComponent c) {
        super.installUI(c);
        // Not opaque, so the icon bar of the popup shows through.
        c.setOpaque(false);
    }

    protected void paintMenuItem(Graphics g, JComponent c, Icon checkIcon,
                                 Icon arrowIcon, Color background,
                                 Color foreground, int defaultTextIconGap) {
        AbstractButton b = (AbstractButton)c;
        // A disabled item gets no highlight even while armed, so it stays visibly unavailable
        // during keyboard navigation.
        if (b.isEnabled() && b.getModel().isArmed()) {
            OfficeUIUtilities.fillGradientRect(g,
                                               new Rectangle(0, 0, b.getWidth() - 1, b.getHeight() - 1),
                                               UIManager.getColor("office.menuItemFrameColor"),
                                               UIManager.getColor("office.menuItemHiColor"),
                                               UIManager.getColor("office.menuItemLowColor"),
                                               false);
        }
        // Drawn after the gradient so the icon and text lie on top of it.
        OfficeUIUtilities.paintMenuItem(g, b, checkIcon, arrowIcon);
    }

    /**
     * The preferred size comes from the same helper class that paints the item.
     */
    protected Dimension getPreferredMenuItemSize(JComponent c, Icon checkIcon,
                                                 Icon arrowIcon, int defaultTextIconGap) {
        return OfficeUIUtilities.getMenuItemPreferredSize((AbstractButton)c,
            checkIcon, arrowIcon);
    }
}
