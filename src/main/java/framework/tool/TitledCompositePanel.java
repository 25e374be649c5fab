package framework.tool;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Panel that packs titled components and lines up the widths of their side titles.
 */
public class TitledCompositePanel extends JPanel implements ITitledComponent,PackLayoutConstants {

    public TitledCompositePanel(int axis, int hAlign, int vAlign, int gap) {
        // Components are packed by a PackLayout; the axis decides which children have titles that
        // get aligned.
        super(new PackLayout(axis, hAlign, vAlign, gap));
    }

    private int getAxis() {
        LayoutManager manager = getLayout();
        if (manager instanceof PackLayout) {
            return ((PackLayout)manager).getAxis();
        } else {
            // Without a PackLayout the panel is treated as Y_AXIS, where every child is taken into
            // account.
            return Y_AXIS;
        }
    }

    @Override
    public int getMinTitleWidth() {
        int minWidth = 0;
        Component[] comps = getComponents();
        int placement = computeTitlePlacement();
        // On Y_AXIS every child counts; on the other axis only the first child's title lines up
        // with other panels.
        int size = (getAxis() == Y_AXIS) ? comps.length : Math.min(1, comps.length);
        for (int ii=0; ii<size; ii++) {
            Component c = comps[ii];
            if (c instanceof ITitledComponent) {
                ITitledComponent tc = (ITitledComponent)c;
                if (tc.getTitlePlacement() == placement) {
                    int width = tc.getMinTitleWidth();
                    if (width > minWidth) {
                        minWidth = width;
                    }
                }
            }
        }

        return minWidth;
    }

    // Side placement of the titles: left (3) wins over right (2), left if none
    private int computeTitlePlacement() {
        Component[] comps = getComponents();
        int placement = -1;
        int size = (getAxis() == Y_AXIS) ? comps.length : Math.min(1, comps.length);
        for (int ii=0; ii<size; ii++) {
            Component c = comps[ii];
            if (c instanceof ITitledComponent) {
                ITitledComponent tc = (ITitledComponent)c;
                int cp = tc.getTitlePlacement();
                // Once a left placement is found it is kept, so any left title wins over right
                // ones.
                if ((cp == 3 || cp == 2) && placement != 3) {
                    placement = cp;
                }
            }
        }

        return (placement < 0) ? 3 : placement;
    }

    @Override
    public int getTitlePlacement() {
        return computeTitlePlacement();
    }

    @Override
    public void setTitleWidth(int width, boolean labelLeftAligned) {
        Component[] comps = getComponents();
        int placement = computeTitlePlacement();
        int size = (getAxis() == Y_AXIS) ? comps.length : Math.min(1, comps.length);
        for (int ii=0; ii<size; ii++) {
            Component c = comps[ii];
            if (c instanceof ITitledComponent) {
                ITitledComponent tc = (ITitledComponent)c;
                // Only children whose title is on the chosen side are resized, so the widths line
                // up in one column.
                if (tc.getTitlePlacement() == placement) {
                    tc.setTitleWidth(width, labelLeftAligned);
                }
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        Component[] comps = getComponents();
        for (int ii=0; ii<comps.length; ii++) {
            // The panel's own enabled flag is left unchanged; only the children are switched.
            comps[ii].setEnabled(enabled);
        }
    }

}
