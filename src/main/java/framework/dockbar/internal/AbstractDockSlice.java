/*
 * Holds one row or column of docked bars inside a DockPanel, with one AbstractBarContainer child
 * per FDockBar. addBar and removeBar call subclass hooks with the child index before the Swing add
 * or remove, which keeps per-index layout records in step with the child order. Orientation and
 * docking side come from the owning DockPanel. getDockableLocationFromPoint turns a screen point
 * into a drop target, either a gap inside this slice or a new slice before or after it.
 */
package framework.dockbar.internal;

import framework.dockbar.DockableLocation;
import framework.dockbar.FDockBar;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.UIManager;

/** Abstract class for a Dockslice.
 */
public abstract class AbstractDockSlice extends JPanel
{
    /** Constructor.
     */
    public AbstractDockSlice(DockPanel panel)
    {
        // A right click opens the main frame's dock menu at the click point; m_dockPanel is read
        // only when a click arrives, so setting the field after registering the listener still
        // works.
        addMouseListener(new MouseAdapter()
                        {
                            public void mouseClicked(MouseEvent e)
                            {
                                if(e.getButton() == MouseEvent.BUTTON3)
                                {
                                    m_dockPanel.getMainFrame().openDockMenu(((AbstractDockSlice)e.getSource()), e.getPoint());
                                }
                            }
                        });
        m_dockPanel = panel;
    }

    /** Initialize the dockslice.
     */
    public abstract void initialize();

    /** Dynamic Look and Feel settings.
     */
    public void updateUI()
    {
        super.updateUI();

        // Reapplied on every look-and-feel change so the slice keeps the toolbar background of the
        // current theme.
        setBackground(UIManager.getColor("ToolBar.background"));
    }

    /** The index of the dock slice.
     */
    public int getDockSliceIndex()
    {
        return m_dockPanel.getDockSliceIndex(this);
    }

    /** The index of a dockbar container.
     */
    public int getDockBarContainerIndex(AbstractBarContainer container)
    {
        int count = getComponentCount();
        // Identity search over the children; returns -1 when the container is not in this slice.
        for(int ii=0; ii<count; ++ii)
        {
             if(getComponent(ii) == container)
                return ii;
        }

        return -1;
    }

    /** Check if a slice can contain a FDockBar.
     */
    protected boolean isContainerFor(FDockBar bar)
    {
        return bar.canBeContainedBy(this);
    }

    /** The parent dock panel.
     */
    public DockPanel getDockPanel()
    {
        return m_dockPanel;
    }

    /** Add a bar.
     */
    public void addBar(FDockBar bar, int pos)
    {
        int barCount = getComponentCount();

        AbstractBarContainer dbc = bar.createDockBarContainer(this);

        // Both -1 and any position past the end append, so with 3 containers a pos of 5 becomes 3.
        if(pos == -1 || pos > barCount)
            pos = getComponentCount();

        // The container is initialized before the hook and the add, so both see a complete child.
        dbc.initialize();
        addLayoutComponent(dbc, pos);
        add(dbc, pos);
    }

    /** Add a layout component.
     */
    protected abstract void addLayoutComponent(AbstractBarContainer component, int pos);

    /** Remove a bar.
     */
    public boolean removeBar(FDockBar bar)
    {
        int count = getComponentCount();

        for(int ii=0; ii<count; ++ii)
        {
            AbstractBarContainer dbc = (AbstractBarContainer)getComponent(ii);
            if(dbc.getDockBar() == bar)
            {
                int index = getDockBarContainerIndex(dbc);
                if(index >= 0)
                {
                    // The layout record is dropped while the container is still a child, using its
                    // index before the remaining children shift down.
                    removeLayoutComponent(dbc, index);
                    remove(dbc);
                }
                // The bar is hidden once found, and returning true stops DockPanel from searching
                // further slices.
                bar.setVisible(false);
                return true;
            }
        }

        return false;
    }

    /** Remove a layout component.
     */
    protected abstract void removeLayoutComponent(AbstractBarContainer container, int index);

    /** The type of dockup (horz or vert).
     */
    public int getType()
    {
        return m_dockPanel.getType();
    }

    /** The docking side (left, right, etc.).
     */
    public int getDockingSide()
    {
        return m_dockPanel.getDockingSide();
    }

    /** The previous dockbar container.
     */
    public AbstractBarContainer getPreviousDockBarContainer(AbstractBarContainer bar)
    {
        int ii=0;
        int count = getComponentCount();
        for(; ii<count && getComponent(ii) != bar; ++ii);

        // Null for the first container, and for a container not in this slice, where ii reaches
        // count.
        if(ii > 0 && ii < count)
            return (AbstractBarContainer)getComponent(ii-1);

        return null;
    }

    /** Compute the DockableLocation from a point.
     */
    public DockableLocation getDockableLocationFromPoint(Point screenPt)
    {
        Rectangle rect = new Rectangle(getLocationOnScreen(), getSize());

        if(rect.contains(screenPt))
        {
          // A hit between containers wins; if the point is inside but near no gap, the edge tests
          // below still run.
          DockableLocation loc = getInsideDockableLocationFromPoint(screenPt);
          if(loc != null)
             return loc;
        }

        // Near the leading edge gives a new slice at this index, near the trailing edge one at
        // index+1. For a horizontal slice at y 100 with height 30, a point at y 132 lies outside
        // and matches the bottom edge when the tolerance exceeds 2.
        if(m_dockPanel.getType() == DockPanel.HORZ_BAR)
        {
          if(Math.abs(screenPt.y-rect.y) < FDockBar.m_dockingTolerance)
            return new DockableLocation(getDockingSide(), getDockSliceIndex(), 0, true);

          if(Math.abs(screenPt.y-rect.y-rect.height) < FDockBar.m_dockingTolerance)
            return new DockableLocation(getDockingSide(), getDockSliceIndex()+1, 0, true);
        }
        else
        {
          if(Math.abs(screenPt.x-rect.x) < FDockBar.m_dockingTolerance)
            return new DockableLocation(getDockingSide(), getDockSliceIndex(), 0, true);

          if(Math.abs(screenPt.x-rect.x-rect.width) < FDockBar.m_dockingTolerance)
            return new DockableLocation(getDockingSide(), getDockSliceIndex()+1, 0, true);
        }

        return null;
    }

    /** Compute a dockable location inside the slice.
     */
    protected DockableLocation getInsideDockableLocationFromPoint(Point screenPt)
    {
        int count = getDockBarContainerCount();

        Rectangle sliceRect = getComponentBounds(this);

        // start tracks the leading edge of the current gap along the main axis: x for horizontal
        // slices, y for vertical ones.
        int start = (getType() == DockPanel.HORZ_BAR) ? sliceRect.x : sliceRect.y;

        for(int ii=0; ii<=count; ++ii)
        {
          Rectangle rect;

          if(ii < count)
          {
              AbstractBarContainer container = getDockBarContainer(ii);
              rect = getComponentBounds(container);
          }
          else
          {
             // The extra pass past the last container moves the slice rectangle beyond its
             // trailing edge, so x becomes the slice's far end; sliceRect is not read again.
             rect = sliceRect;
             rect.x += rect.width;
             rect.y += rect.height;
          }

          int x, width, ptx;

          if(getType() == DockPanel.HORZ_BAR)
          {
             x = rect.x;
             width = rect.width;
             ptx = screenPt.x;
          }
          else
          {
             x = rect.y;
             width = rect.height;
             ptx = screenPt.y;
          }

          // Matches from start minus the tolerance up to slot ii's leading edge plus the
          // tolerance. A slice at 0 with width 200, containers of 100 and 80 and a tolerance of 5
          // gives position 0 for points -5 to 5, position 1 for 95 to 105 and position 2 for 175
          // to 205.
          if(start - FDockBar.m_dockingTolerance <= ptx && ptx <= x + FDockBar.m_dockingTolerance)
            return new DockableLocation(m_dockPanel.getDockingSide(), getDockSliceIndex(), ii, false);

          start += width;
        }

        return null;
    }

    /** Get the bounds of a component (in screen coordinates).
     */
    Rectangle getComponentBounds(Component c)
    {
        // Requires c to be showing on screen, since getLocationOnScreen throws otherwise.
        return new Rectangle(c.getLocationOnScreen(), c.getSize());
    }

    /** The number of dockbar containers.
     */
    public int getDockBarContainerCount()
    {
        return getComponentCount();
    }

    /** A specific dockbar container.
     */
    public AbstractBarContainer getDockBarContainer(int index)
    {
        return (AbstractBarContainer)getComponent(index);
    }

    /** Check if it has children that cannot be resized (so the bar has to be fixed).
     */
    protected boolean hasUnresizeableChildren( )
    {
        int count = getDockBarContainerCount();
        for(int ii=0; ii<count; ++ii)
        {
           // One bar that cannot be resized is enough to report true; an empty slice reports
           // false.
           if(!getDockBarContainer(ii).getDockBar().isResizeable())
             return true;
        }

        return false;
    }

    /** Current dock panel.
     */
    protected DockPanel m_dockPanel = null;
}
