/*
 * Lays out every child of a container at one fixed thumbnail size, in a grid filled left to right
 * and then top to bottom. getColumnCount decides how many cells fit in the width inside the
 * insets. layoutContainer places the cells, and preferredLayoutSize reports the size of the whole
 * grid. When the container sits in a JViewport, the preferred size uses the viewport's width, so
 * the grid wraps to the visible width.
 */
package framework.tool;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JViewport;

public class ThumbLayout implements LayoutManager {
    private Dimension m_thumbSize;
    private int m_horizontalGap;
    private int m_verticalGap;
    
    public ThumbLayout(Dimension thumbSize, int horizontalGap, int verticalGap) {
        m_thumbSize = thumbSize;
        m_horizontalGap = horizontalGap;
        m_verticalGap = verticalGap;
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        Component[] components = parent.getComponents();

        int width = parent.getWidth();
        width -= (insets.left + insets.right);
        
        int columnCount = getColumnCount(width);

        int x = insets.left;
        // Starts one row above the top, so that the first child (index 0) steps down onto
        // insets.top.
        int y = insets.top - m_thumbSize.height - m_verticalGap;

        for (int ii=0; ii<components.length; ii++) {
            if (ii % columnCount == 0) {
                x = insets.left;
                y += m_thumbSize.height + m_verticalGap;
            } else {
                x += m_thumbSize.width + m_horizontalGap;
            }
            
            components[ii].setBounds(x, y, m_thumbSize.width, m_thumbSize.height);
        }            
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension(0,0);
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        Insets insets = parent.getInsets();
        Component[] components = parent.getComponents();

        int width;
        Container superParent = parent.getParent();
        if (superParent instanceof JViewport) {
            width = ((JViewport)superParent).getWidth();
        } else {
            width = parent.getWidth();
        }
        width -= (insets.left + insets.right);

        int columnCount = getColumnCount(width);
        // Ceiling division of the child count by the column count; with no children it still gives
        // one row, since (0 - 1) / 3 + 1 = 1.
        int rowCount = ((components.length - 1) / columnCount) + 1;
        width = (m_thumbSize.width * columnCount) + (m_horizontalGap * (columnCount - 1)) + insets.left + insets.right;
        int height = (m_thumbSize.height * rowCount) + (m_verticalGap * (rowCount - 1)) + insets.top + insets.bottom;
        
        return new Dimension(width, height);
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    public int getColumnCount(int width) {
        // Each column after the first costs a thumb plus a gap, so adding one gap to the width
        // counts whole columns: width 230, thumb 100 and gap 10 give 240 / 110 = 2, and the result
        // is never below 1.
        return Math.max(1, (width + m_horizontalGap) / (m_thumbSize.width + m_horizontalGap));
    }
    
}
