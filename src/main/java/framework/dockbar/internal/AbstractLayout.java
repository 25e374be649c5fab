package framework.dockbar.internal;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

/** Utility class for a Layout.
 */
abstract class AbstractLayout
{
    /** Horinzontal layout.
     */
    public static final int HORZ_LAYOUT = 1;
    /** Vertical layout.
     */
    public static final int VERT_LAYOUT = 2;

    /** Constructor.
        @param orientation The layout orientation.
     */
    public AbstractLayout(int orientation)
    {
        // Every getter and setter below swaps width and height for VERT_LAYOUT, so layouts can be
        // written once in terms of a horizontal main axis.
        m_orientation = orientation;
    }

    /** The width of a component.
     */
    protected int getComponentWidth(Component c)
    {
      // "Width" always means the extent along the main axis: the real width when horizontal, the
      // height when vertical.
      if(m_orientation == HORZ_LAYOUT)
        return c.getWidth();
      else
        return c.getHeight();
    }

    /** The height of a component.
     */
    protected int getComponentHeight(Component c)
    {
      if(m_orientation == HORZ_LAYOUT)
        return c.getHeight();
      else
        return c.getWidth();
    }

    /** The minimum width of a component.
     */
    protected int getComponentMinWidth(Component c)
    {
      if(m_orientation == HORZ_LAYOUT)
        return c.getMinimumSize().width;
      else
        return c.getMinimumSize().height;
    }

    /** The minimum height of a component.
     */
    protected int getComponentMinHeight(Component c)
    {
      if(m_orientation == HORZ_LAYOUT)
        return c.getMinimumSize().height;
      else
        return c.getMinimumSize().width;
    }

    /** The preferred width of a component.
     */
    protected int getComponentPrefWidth(Component c)
    {
      if(m_orientation == HORZ_LAYOUT)
        return c.getPreferredSize().width;
      else
        return c.getPreferredSize().height;
    }

    /** The preferred height of a component.
     */
    protected int getComponentPrefHeight(Component c)
    {
      if(m_orientation == HORZ_LAYOUT)
        return c.getPreferredSize().height;
      else
        return c.getPreferredSize().width;
    }

    /** Set the bounds of a component.
     */
    protected void setComponentBounds(Component c, Rectangle bounds)
    {
      if(m_orientation == HORZ_LAYOUT)
        c.setBounds(bounds);
      else
      {
        // This maps the logical rectangle back to real coordinates by swapping x with y and width
        // with height; a logical (10, 0, 50, 20) becomes a real (0, 10, 20, 50).
        Rectangle rect = new Rectangle(bounds.y, bounds.x, bounds.height, bounds.width);
        c.setBounds(rect);
      }
    }

    /** Set the size of a component.
     */
    protected void setComponentSize(Component c, int width, int height)
    {
      if(m_orientation == HORZ_LAYOUT)
        c.setSize(width, height);
      else
        c.setSize(height, width);
    }

    /** The insets of a container.
     */
    protected Insets getContainerInsets(Container c)
    {
        Insets i = c.getInsets();
        // Insets are rotated so that logical left and right become the real top and bottom: new
        // Insets(top=left, left=top, bottom=right, right=bottom).
        if(m_orientation == VERT_LAYOUT)
           i = new Insets(i.left, i.top, i.right, i.bottom);

        return i;
    }

    /** Return a dimension based on the layout orientation.
     */
    protected Dimension getDimension(int width, int height)
    {
      // The logical width and height are swapped back into real orientation before being returned
      // to AWT.
      if(m_orientation == HORZ_LAYOUT)
        return new Dimension(width, height);
      else
        return new Dimension(height, width);
    }

    protected int m_orientation;
}
