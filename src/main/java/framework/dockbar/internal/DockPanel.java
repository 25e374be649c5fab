/*
 * Holds the dock slices on one side of the main frame, laid out by a SliceLayout whose orientation
 * follows that side. addBar places an FDockBar into an existing slice that accepts it or into a
 * new slice. removeBar takes a bar out and drops any slice left empty.
 */
package framework.dockbar.internal;

import framework.dockbar.FDockBar;
import framework.ui.FMainFrameWnd;

import javax.swing.JPanel;

/** A dockup with FDockBar.
 */
public class DockPanel extends JPanel
{
    public static final int HORZ_BAR = 1;   // a Horizontal Dockup
    public static final int VERT_BAR = 2;   // a Vertical Dockup

    // constructor
    public DockPanel(int side, FMainFrameWnd mainFrame)
    {
        m_side = side;
        // m_side must be set first, because getType reads it to choose the layout orientation.
        setLayout(new SliceLayout( (getType()==DockPanel.HORZ_BAR)
                                               ? AbstractLayout.HORZ_LAYOUT
                                               : AbstractLayout.VERT_LAYOUT));
        m_mainFrame = mainFrame;
    }

    // add a FDockBar
    public void addBar(FDockBar bar, int sliceInd, int pos, boolean bInsert)
    {
         int sliceCount = getComponentCount();
        // An out-of-range slice index always means a new slice at the end.
        if(sliceInd < 0 || sliceInd >= sliceCount)
        {
           sliceInd = sliceCount;
           bInsert = true;
        }

        if(!bInsert)
        {
          // Searches forward from the requested slice for the first one that can contain the bar.
          // With slices 0 and 1 and a request for 0 that slice 0 refuses, the bar goes to slice 1;
          // if both refuse, a new slice is appended at index 2.
          for(; sliceInd >= 0 && sliceInd < sliceCount; ++sliceInd)
          {
             AbstractDockSlice slice = (AbstractDockSlice)getComponent(sliceInd);
            if(slice.isContainerFor(bar))
              break;
          }

          if(sliceInd >= sliceCount)
            bInsert = true;
        }

        if(bInsert)
        {
           // The bar chooses the slice type, and the slice is initialized before it is inserted at
           // sliceInd.
           AbstractDockSlice ds = bar.createDockSlice(this);
           ds.initialize();
           add(ds, sliceInd);
        }

        AbstractDockSlice dockSlice = (AbstractDockSlice)getComponent(sliceInd);
        dockSlice.addBar(bar, pos);

        // Validates the whole main frame so its layout takes the new bar into account.
        m_mainFrame.validate();
    }

    /** Get a dock slice.
     */
    public AbstractDockSlice getDockSlice(int index)
    {
        return (AbstractDockSlice)getComponent(index);
    }

    // remove a FDockBar
    public boolean removeBar(FDockBar bar)
    {
        for(int ii=0; ii<getComponentCount(); ++ii)
        {
            AbstractDockSlice ds = (AbstractDockSlice)getComponent(ii);
            if(ds.removeBar(bar))
            {
                // A slice left with no containers is removed.
                if(ds.getDockBarContainerCount() == 0)
                    remove(ds);

                return true;
            }
        }

        return false;
    }

    // the dockup docking orientation
    public int getType()
    {
        // The LEFT and RIGHT sides give a vertical dockup; every other value, including the
        // default 0 (TOP), gives a horizontal one.
        return ((m_side == FDockBar.LEFT)||(m_side == FDockBar.RIGHT)
                ? DockPanel.VERT_BAR
                : DockPanel.HORZ_BAR);
    }

    // the side on which the dockup is docked
    public int getDockingSide()
    {
        return m_side;
    }

    /** The index of a slice.
     */
    public int getDockSliceIndex(AbstractDockSlice slice)
    {
        int count = getComponentCount();
        for(int ii=0; ii<count; ++ii)
        {
             if(getComponent(ii) == slice)
                return ii;
        }

        return -1;
    }

    FMainFrameWnd getMainFrame()
    {
        return m_mainFrame;
    }

    public int getSliceCount()
    {
        return getComponentCount();
    }

    public AbstractDockSlice getSlice(int index)
    {
        return (AbstractDockSlice)getComponent(index);
    }

    private int m_side = 0;
    private FMainFrameWnd m_mainFrame = null;
}
