/*
 * Paints a collapsible pane in the office style and takes its default colours from the
 * "office.CollapsiblePane" keys. The title background is a horizontal gradient with rounded top
 * corners. The body is framed by white lines on the left, bottom and right, and filled with the
 * pane's body colour. installColors fills background, foreground, rollover foreground and body
 * colour, replacing only values that are null or UIResource, so colours an application set stay
 * untouched.
 */
package framework.skin.office.ui;

import framework.skin.base.ui.DefaultCollapsiblePaneUI;
import framework.tool.JCollapsiblePane;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

public class OfficeCollapsiblePaneUI extends DefaultCollapsiblePaneUI {
    /**
     * Corner arc size and the height of the rounded strip at the top of the title.
     */
    private final static int ROUND_HEIGHT = 5;

    public static ComponentUI createUI(JComponent c) {
        return new OfficeCollapsiblePaneUI();
    }

    public OfficeCollapsiblePaneUI() {
    }

    @Override
    protected void drawTitleBk(Graphics2D g2, JCollapsiblePane c) {
        int width = c.getWidth();
        int height = getTitleHeight();
        g2.setColor(c.getBackground());
        Paint oldPaint = g2.getPaint();
        // The gradient runs from white at the horizontal middle to the background colour at the
        // right edge; the left half clamps to solid white, so with width 200, x 0–100 is white and
        // it fades to the background by x 200.
        g2.setPaint(new GradientPaint(width / 2, 0,
                                      Color.WHITE, width, 0,
                                      c.getBackground()));
        // The rounded rectangle is 2*5 = 10 pixels tall; the following fillRect starts at y=5,
        // covering its lower rounded corners, so only the top corners stay rounded.
        g2.fillRoundRect(0, 0, width, 2 * ROUND_HEIGHT, ROUND_HEIGHT, ROUND_HEIGHT);
        // For a title height of 24, this fills from y=5 with height 19, reaching the bottom of the
        // title.
        g2.fillRect(0, ROUND_HEIGHT, width, height - ROUND_HEIGHT);
        g2.setPaint(oldPaint);
    }

    @Override
    protected void drawComponentBk(Graphics2D g2, JCollapsiblePane c) {
        g2.setColor(Color.WHITE);
        int w = c.getWidth();
        int h = c.getHeight();
        // The white frame has left, bottom and right edges only; the top edge is the title's lower
        // border.
        g2.drawLine(0, getTitleHeight(), 0, h - 1);
        g2.drawLine(0, h - 1, w - 1, h - 1);
        g2.drawLine(w - 1, h - 1, w - 1, getTitleHeight());
        g2.setColor(c.getComponentBkColor());
        // The fill starts one pixel in and stops one pixel short of the bottom, leaving the white
        // lines visible.
        g2.fillRect(1, getTitleHeight(), w - 2, h - getTitleHeight() - 1);
    }

    @Override
    protected void installColors(JComponent c) {
        JCollapsiblePane cp = (JCollapsiblePane)c;
        // Only null or UIResource colours are replaced, so a skin change updates skin-set colours
        // but not ones the application assigned.
        if (c.getBackground() == null || c.getBackground() instanceof UIResource) {
            c.setBackground(UIManager.getColor("office.CollapsiblePane.titleBackground"));
        }
        if (c.getForeground() == null || c.getForeground() instanceof UIResource) {
            c.setForeground(UIManager.getColor("office.CollapsiblePane.titleForeground"));
        }
        if (cp.getRolloverForeground() == null ||
            cp.getRolloverForeground() instanceof UIResource) {
            cp.setRolloverForeground(UIManager.getColor("office.CollapsiblePane.titleHiForeground"));
        }
        if (cp.getComponentBkColor() == null ||
            cp.getComponentBkColor() instanceof UIResource) {
            cp.setComponentBkColor(UIManager.getColor("office.CollapsiblePane.background"));
        }
    }


}
