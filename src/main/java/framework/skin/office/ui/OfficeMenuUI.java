/*
 * Delegate for JMenu that keeps Swing's basic look for top-level menus in a menu bar. Nested menus
 * are drawn and sized through OfficeUIUtilities instead. paint first lays a gradient behind the
 * menu: hi/low gradient colours when it is open, menu-item highlight colours when it is hovered.
 * paintBackground skips the flat fill in those states so the gradient stays visible. A custom
 * mouse handler sets and clears the model's rollover flag on enter and exit, and repaints. A
 * MenuListener clears rollover on the child buttons each time the menu opens. installListeners and
 * uninstallListeners must pair up, because the same listener instance is removed.
 */
package framework.skin.office.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuUI;

public class OfficeMenuUI extends BasicMenuUI {
    /**
     * This field holds the listener added in installListeners, so that uninstallListeners can
     * remove the same instance.
     */
    private MenuListener m_listener;
    public static ComponentUI createUI(JComponent c) {
        return new OfficeMenuUI();
    }

    public OfficeMenuUI() {
    }

    public void installUI(JComponent c) {
        super.installUI(c);
        // Rollover is enabled on the button here because the mouse handler only updates the
        // rollover flag when it is enabled.
        c.setOpaque(false);
        ((AbstractButton)c).setRolloverEnabled(true);
    }

    protected void installListeners() {
        super.installListeners();
        m_listener = new MenuListener() {
            public void menuCanceled(MenuEvent e) {
            }

            public void menuDeselected(MenuEvent e) {
            }

            // When the menu opens, the rollover flag is cleared on every child button, so an item
            // that was hovered when the menu last closed is not drawn highlighted.
            public void menuSelected(MenuEvent e) {
                JMenu menu = (JMenu)e.getSource();
                Component[] cs = menu.getMenuComponents();
                for (int ii = 0; ii < cs.length; ii++) {
                    if (cs[ii] instanceof AbstractButton) {
                        ((AbstractButton)cs[ii]).getModel().setRollover(false);
                    }
                }
            }
        };
        ((JMenu)menuItem).addMenuListener(m_listener);
    }

    protected void uninstallListeners() {
        super.uninstallListeners();
        ((JMenu)menuItem).removeMenuListener(m_listener);
    }

    public void paint(Graphics g, JComponent c) {
        // The gradient is drawn before the basic paint, so text and icons land on top of it.
        paintGradientBackground(g, (AbstractButton)c);
            super.paint(g, c);
    }

    private void paintGradientBackground(Graphics g, AbstractButton b) {
        // getBounds is relative to the parent, so x and y are reset to local 0. Width and height
        // shrink by one so a frame fits inside; a 60x20 menu gives a rect of 0,0,59,19.
        Rectangle rect = b.getBounds();
        rect.x = 0;
        rect.y = 0;
        rect.width -= 1;
        rect.height -= 1;
        // Pressed means enabled, selected (open) and attached to a parent.
        boolean bPressed = b.isEnabled() && b.isSelected() && b.getParent() !=
                           null;
        // && binds tighter than ||: either enabled and rolled over, or selected inside a
        // non-menu-bar parent. Since pressed is tested first, the second clause only matters when
        // the menu is disabled, as with a disabled selected submenu in a popup.
        boolean bRollover = b.isEnabled() && b.getModel().isRollover() ||
                            b.isSelected() && b.getParent() != null &&
                            !(b.getParent() instanceof JMenuBar);
        // Pressed takes precedence over rollover; when neither holds, nothing is drawn here and
        // the basic background shows.
        if (bPressed) {
            OfficeUIUtilities.fillGradientRect(g, rect,
                                               UIManager.
                                               getColor("office.menuItemFrameColor"),
                                               UIManager.
                                               getColor("office.hiGradientColor"),
                                               UIManager.
                                               getColor("office.lowGradientColor"),
                                               false);
        } else if (bRollover) {
            OfficeUIUtilities.fillGradientRect(g, rect,
                                               UIManager.
                                               getColor("office.menuItemFrameColor"),
                                               UIManager.
                                               getColor("office.menuItemHiColor"),
                                               UIManager.
                                               getColor("office.menuItemLowColor"),
                                               false);
        }
    }

    protected void paintMenuItem(Graphics g, JComponent c, Icon checkIcon,
                                 Icon arrowIcon, Color background,
                                 Color foreground, int defaultTextIconGap) {
        // Menus directly in a JMenuBar use basic painting; all others, including parentless ones,
        // use the office painting.
        if (c.getParent() != null && c.getParent() instanceof JMenuBar) {
            super.paintMenuItem(g, c, checkIcon, arrowIcon, background, foreground,
                                defaultTextIconGap);
        } else if (c instanceof AbstractButton){
            OfficeUIUtilities.paintMenuItem(g, (AbstractButton)c, checkIcon, arrowIcon);
        }
    }

    /**
     * The flat background is filled only in the plain state; otherwise it would cover the gradient
     * drawn in paint.
     */
    protected void paintBackground(Graphics g, JMenuItem menuItem, Color bgColor) {
        if (!menuItem.isSelected() &&
            !menuItem.getModel().isRollover())
            super.paintBackground(g, menuItem, bgColor);
    }

    protected Dimension getPreferredMenuItemSize(JComponent c, Icon checkIcon,
                                                 Icon arrowIcon, int defaultTextIconGap) {
        // Here a menu with no parent takes the basic size branch, while only menus inside a
        // non-menu-bar parent get the office size.
        if (c.getParent() != null && ! (c.getParent() instanceof JMenuBar)) {
            return OfficeUIUtilities.getMenuItemPreferredSize( (AbstractButton)c,
                checkIcon, arrowIcon);

        } else {
            return super.getPreferredMenuItemSize(c, checkIcon, arrowIcon,
                                           defaultTextIconGap);
        }
    }

    protected MouseInputListener createMouseInputListener(JComponent c) {
        // This replaces the basic handler so that entering and leaving the menu also updates its
        // rollover flag.
        return new MenuMouseInputHandler();
    }

        protected class MenuMouseInputHandler extends BasicMenuUI.MouseInputHandler {
        protected MenuMouseInputHandler() {
        }
        public void mouseEntered(MouseEvent evt) {
            super.mouseEntered(evt);
            JMenuItem menu = (JMenuItem)evt.getSource();
            ButtonModel model = menu.getModel();
            if (menu.isRolloverEnabled()) {
                model.setRollover(true);
                // The repaint makes paintGradientBackground pick up the new rollover state.
                OfficeMenuUI.this.menuItem.repaint();
            }
        }

        public void mouseExited(MouseEvent evt) {
            super.mouseExited(evt);
            JMenuItem menu = (JMenuItem)evt.getSource();
            ButtonModel model = menu.getModel();
            if (menu.isRolloverEnabled()) {
                // Clearing rollover on exit removes the highlight gradient on the next paint.
                model.setRollover(false);
                OfficeMenuUI.this.menuItem.repaint();
            }
        }

    }
}
