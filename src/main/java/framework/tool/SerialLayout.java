package framework.tool;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

/**
 * Layout in serial interior der Container
 * TODO keine Ausrichtung bisher moeglich
 */
public class SerialLayout implements LayoutManager {
    /**
     * Horizontale Ausrichtung
     */
    public static final int X_AXIS = 0;
    /**
     * Vertikale Ausrichtung
     */
    public static final int Y_AXIS = 1;
    // Aktuelle Ausrichtung
    private int m_type;
    // Abstand zwischen den Komponenten in Pixel
    private int m_gap;

    /**
     * Konstruktor
     *
     * @param type Ausrichtungsmode
     * @param gap  Abstand zwischen den Komponenten in Pixel
     */
    public SerialLayout(int type, int gap) {
        m_type = type;
        m_gap = gap;
    }

    /**
     * Implementierung von LayoutManager
     *
     * @param comp die Komponente, die von diesem Layoutmanager entfernt werden soll
     */
    public void removeLayoutComponent(Component comp) {
    }

    /**
     * Implementierung von LayoutManager
     *
     * @param parent the component which needs to be laid out
     */
    public void layoutContainer(Container parent) {
        // Lays components out one after another along the main axis; x and y here are main-axis
        // and cross-axis positions, mapped back to real coordinates by the helpers for Y_AXIS.
        Component[] comps = parent.getComponents();
        Insets i = parent.getInsets();
        Dimension startDim = new Dimension(i.left, i.top);
        int x = getWidth(startDim);
        int y = getHeight(startDim);
        // Every component gets the full cross-axis extent of the parent minus insets, so nothing
        // is aligned within that extent.
        int height = getHeight(new Dimension(parent.getWidth() - i.left - i.right, parent.getHeight() - i.top - i
                .bottom));
        for (int ii = 0; ii < comps.length; ii++) {
            // The main-axis size is the preferred size; it is not shrunk when the parent is too
            // small, so later components can run past the parent's edge.
            int width = getWidth(comps[ii].getPreferredSize());
            comps[ii].setBounds(createRectangle(x, y, width, height));
            // Advances by the size actually set, plus the gap. Example: widths 50 and 30 with gap
            // 4 put the second component at left inset + 54.
            x += getWidth(comps[ii].getSize()) + m_gap;
        }
    }

    /**
     * Implementierung von LayoutManager
     *
     * @param name the String to be associated with the component
     * @param comp the Component to be added
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    /**
     * Implementierung von LayoutManager
     *
     * @param parent the component to be laid out
     *
     * @return Dimension
     */
    public Dimension minimumLayoutSize(Container parent) {
        int tot = 0;
        int otherMax = 0;
        Component[] comps = parent.getComponents();
        for (int ii = 0; ii < comps.length; ii++) {
            // The gap is added only between components, so n components add (n - 1) gaps; an empty
            // parent gives just the insets.
            tot += getWidth(comps[ii].getPreferredSize()) + (ii > 0 ? m_gap : 0);
            // The minimum size still uses preferred main-axis sizes, because layoutContainer never
            // shrinks them; only the cross axis uses minimum sizes.
            int height = getHeight(comps[ii].getMinimumSize());
            if (height > otherMax) {
                otherMax = height;
            }
        }
        Insets i = parent.getInsets();
        Dimension insetsDim = new Dimension(i.left + i.right, i.top + i.bottom);
        tot += getWidth(insetsDim);
        otherMax += getHeight(insetsDim);
        return createDimension(tot, otherMax);
    }

    /**
     * Implementierung von LayoutManager
     *
     * @param parent the component to be laid out
     *
     * @return Dimension
     */
    public Dimension preferredLayoutSize(Container parent) {
        int tot = 0;
        int otherMax = 0;
        Component[] comps = parent.getComponents();
        for (int ii = 0; ii < comps.length; ii++) {
            tot += getWidth(comps[ii].getPreferredSize()) + (ii > 0 ? m_gap : 0);
            int height = getHeight(comps[ii].getPreferredSize());
            if (height > otherMax) {
                otherMax = height;
            }
        }
        Insets i = parent.getInsets();
        Dimension insetsDim = new Dimension(i.left + i.right, i.top + i.bottom);
        tot += getWidth(insetsDim);
        otherMax += getHeight(insetsDim);
        return createDimension(tot, otherMax);
    }


    /**
     * Swaps width and height back for Y_AXIS, so the size code can always work in main-axis /
     * cross-axis terms.
     */
    private Dimension createDimension(int width, int height) {
        if (m_type == X_AXIS) {
            return new Dimension(width, height);
        } else {
           return new Dimension(height, width);
        }
    }

    /**
     * Any type other than X_AXIS behaves like Y_AXIS.
     */
    private int getWidth(Dimension dim) {
        if (m_type == X_AXIS) {
            return dim.width;
        } else {
            return dim.height;
        }
    }

    private int getHeight(Dimension dim) {
        if (m_type == X_AXIS) {
            return dim.height;
        } else {
            return dim.width;
        }
    }

    private Rectangle createRectangle(int x, int y, int width, int height) {
        if (m_type == X_AXIS) {
            return new Rectangle(x, y, width, height);
        } else {
            return new Rectangle(y, x, height, width);
        }
    }
}
