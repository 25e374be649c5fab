/*
 * Popup menu delegate that adds a black line border with one pixel of inner padding. Before the
 * normal popup painting, paint draws a gradient column down the left side, as wide as the menu
 * icon column, using the office hi and low gradient colours.
 */
package framework.skin.office.ui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPopupMenuUI;

public class OfficePopupMenuUI extends BasicPopupMenuUI {
    public static ComponentUI createUI(JComponent c) {
        return new OfficePopupMenuUI();
    }

    public OfficePopupMenuUI() {
        super();
    }


    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        // The line border plus the empty border give a two-pixel inset on every side.
        c.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.BLACK), BorderFactory.createEmptyBorder(1, 1, 1, 1)));
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        drawIconBar(g, c);
        super.paint(g, c);
    }

    private void drawIconBar(Graphics g, JComponent c){
        Graphics2D g2 = (Graphics2D)g;
        int width = OfficeUIUtilities.MENU_ICONCOL_WIDTH;
        // The column starts at y=2 and is four pixels shorter than the popup, so it leaves two
        // pixels free at the top and bottom.
        int height = c.getHeight() - 4;
        Paint oldPaint = g2.getPaint();
        // The gradient runs horizontally across the column, from the hi colour at x=0 to the low
        // colour at its right edge.
        g2.setPaint(new GradientPaint(0, 0, UIManager.getColor("office.hiGradientColor"),width, 0, UIManager.getColor("office.lowGradientColor")));

        // g and g2 are the same object, so this fill uses the gradient paint set just above.
        g.fillRect(1, 2, width, height);

        g2.setPaint(oldPaint);
    }

}
