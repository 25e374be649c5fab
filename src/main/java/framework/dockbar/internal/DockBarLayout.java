/*
 * Lays out a dock slice's containers one after another along the main axis, and keeps a stored
 * extent for each child index in m_elementWidths. AbstractLayout swaps the axes, so width here
 * means the main-axis extent in both orientations. Entries are added and removed by index through
 * addComponent and removeComponent, and they must stay in step with the parent's children, because
 * layout reads them by child index. setSplitPos moves the boundary after one element, and
 * layoutContainer shrinks the widths evenly on overflow and lets the last child take the rest.
 */
package framework.dockbar.internal;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/** Handles the DockUp layout.
 */
class DockBarLayout extends AbstractLayout implements LayoutManager
{
    /** Construct a DockBarLayout.
     */
    public DockBarLayout(int orientation)
    {
        super(orientation);
    }

    /** Add a component to a specific location.
     */
    public void addComponent(int index, Container parent, Component c)
    {
        // Stores at least MINDIM, so a child that prefers 12 pixels is recorded as 30.
        m_elementWidths.add(index, Math.max(getComponentPrefWidth(c), MINDIM));
    }

    /** Remove a component.
     */
    public void removeComponent(int index)
    {
        m_elementWidths.remove(index);
    }

    /** Set the position of a split bar between two members.
     */
    public void setSplitPos(Container parent, int index, int pos)
    {      
        int curPos = 0;
        
        // curPos becomes the current split position, the sum of stored widths up to and including
        // index.
        for(int ii=0; ii<index+1; ++ii)
            curPos += getElementWidth(ii);
        
        int inc = pos - curPos;
        
        Insets i = getContainerInsets(parent);
        int parentWidth = getComponentWidth(parent) - i.left - i.right;
        int w1 = getElementWidth(index);
        // When index+1 is the last element, layout ignores its stored width, so the space left
        // after the split stands in for it.
        int w2 = (index == m_elementWidths.size()-2)
                 ? parentWidth - curPos 
                 :getElementWidth(index+1);        
        
        // Both elements keep at least MINDIM, and if the two clamps conflict the second decides.
        // With widths 100, 80 and 60, moving split 0 to 20 gives inc -80, which is clamped to -70
        // and leaves 30 and 150.
        if(w1+inc < MINDIM)
            inc = MINDIM - w1;
        if(w2-inc < MINDIM)
            inc = w2 - MINDIM;
       
        setElementWidth(index, w1+inc);

        // The last element is always stored at MINDIM here, because min and then setElementWidth's
        // max both land on 30.
        if(index == m_elementWidths.size()-2)
            setElementWidth(index+1, Math.min(MINDIM, parentWidth - curPos));
        else
            setElementWidth(index+1, w2-inc);
    }

    /** Get the position of a split bar between two members.
     */
    public int getSplitPos(int index)
    {
        int curPos = 0;
        // Insets are not included, which matches the positions setSplitPos compares against.
        for(int ii=0; ii<index+1; ++ii)
            curPos += getElementWidth(ii);

        return curPos;
    }

    /** Get an element size.
     */
    private int getElementWidth(int index)
    {
       return m_elementWidths.get(index).intValue();
    }

    /** Set the width of an element.
     */
    private void setElementWidth(int index, int value)
    {
        m_elementWidths.set(index, new Integer(Math.max(MINDIM, value)));
    }

    /** The adjusted widths of the elements.
     */
    private int[] getAdjustedWidths(Container parent)
    {
        int[] ret = new int[m_elementWidths.size()];

        Insets insets = getContainerInsets(parent);
        int parentWidth = getComponentWidth(parent) - insets.left - insets.right;

        Component[] components = parent.getComponents();
        int totWidth = getTotWidth();

        // With more than one child and an overflow, the excess is taken evenly from each child,
        // and the remainder is removed one pixel at a time from the first ones. Widths 120, 90 and
        // 60 in 200 pixels overflow by 70: taking 23 from each plus 1 more from the first gives
        // 96, 67 and 37.
        if(components.length > 1
           && totWidth > parentWidth)
        {
           int recover = totWidth - parentWidth;
           int tot = recover / components.length;
           int module = recover % components.length;

           for(int ii=0; ii<components.length; ++ii)
           {
              ret[ii] = getElementWidth(ii) - tot - ((ii<module) ? 1 : 0);
           }
           return ret;
        }

        for(int ii=0; ii<components.length; ++ii)
          ret[ii] = getElementWidth(ii);

        return ret;
    }

    /** Current total width.
     */
    private int getTotWidth()
    {
       int ret = 0;

       for(int ii=0; ii<m_elementWidths.size(); ++ii)
          ret += getElementWidth(ii);

       return ret;
    }

    /** Unused.
     */
    public void addLayoutComponent(String name, Component comp)
    {
    }

    /** Layout the elements.
     */
    public void layoutContainer(Container parent)
    {
        int[] widths = getAdjustedWidths(parent);

        Component[] components = parent.getComponents();
        Insets i = getContainerInsets(parent);

        // Children are placed from the leading inset, and each spans the full cross-axis space
        // inside the insets.
        int x=i.left, y=i.top;

        int height = getComponentHeight(parent)-i.top-i.bottom;
        int width = getComponentWidth(parent)-i.left-i.right;

        for(int ii=0; ii < components.length; ++ii)
        {
            int w = (ii == components.length-1) ? width-x : widths[ii]; // last element has variable size
            setComponentBounds(components[ii], new Rectangle(x, y, w, height));

            x += w;
        }
    }

    /** The minimum size of the layout.
     */
    public Dimension minimumLayoutSize(Container parent)
    {
        Component[] components = parent.getComponents();
        int maxHeight = 0;

        for(int ii=0; ii<components.length; ++ii)
        {
            int h = getComponentMinHeight(components[ii]);
            if(h > maxHeight)
                maxHeight = h;
        }
        
        Insets i = getContainerInsets(parent);
        // The main-axis size is the parent's current size, so this layout never asks to grow or
        // shrink along that axis; with no children, only the insets remain.
        return getDimension(getComponentWidth(parent), maxHeight+i.top+i.bottom);
    }

    /** The preferred size of the layout.
     */
    public Dimension preferredLayoutSize(Container parent)
    {
        Component[] components = parent.getComponents();
        int maxHeight = 0;

        for(int ii=0; ii<components.length; ++ii)
        {
            int h = getComponentPrefHeight(components[ii]);
            if(h > maxHeight)
                maxHeight = h;
        }
        
        Insets i = getContainerInsets(parent);
        return getDimension(getComponentWidth(parent), maxHeight+i.top+i.bottom);
    }

    /** Unused.
     */
    public void removeLayoutComponent(Component comp)
    {
    }

    /** Internal representation of element sizes.
     */
    private List<Integer> m_elementWidths =  new ArrayList<Integer>();

    /**
     * Smallest extent, in pixels along the main axis, that any stored element width can have.
     */
    private final static int MINDIM = 30;
}
