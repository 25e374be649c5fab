/*
 * Wraps one FDockBar for display inside a dock slice. The bar fills the center of a BorderLayout,
 * and when the bar asks for a docking title, a title bar sits above it with a close button that
 * hides the bar. For resizeable bars, initialize also installs mouse listeners that drag the
 * boundary between this container and the one before it. A left press that canDrag accepts sets
 * m_bStartDrag. Each drag then moves the split in the slice's DockBarLayout and revalidates the
 * slice, and release clears the flag and restores the default cursor.
 */
package framework.dockbar.internal;

import framework.dockbar.FDockBar;
import framework.tool.WindowButtonBarAdapter;
import framework.tool.WindowButtonBarEvent;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;

/** Represents the container part of a docked bar.
 */
public class DockBarContainer extends AbstractBarContainer
{
    /** Constructor.
     */
    public DockBarContainer(AbstractDockSlice parent, FDockBar bar)
    {
        super(parent, bar);
    }

    /** Enable the re-sizing capability of the dockbar container.
     */
    private void enableResizing()
    {
      addMouseMotionListener( new MouseMotionAdapter()
                              {
                                 public void mouseDragged(MouseEvent e)
                                 {
                                    if(m_bStartDrag)
                                    {
                                        Point pt = e.getPoint();
                                        AbstractBarContainer bar = (AbstractBarContainer)e.getSource();
                                        AbstractDockSlice slice = bar.getDockSlice();
                                        // The slice must be laid out by a DockBarLayout, or this
                                        // cast fails.
                                        DockBarLayout layout = (DockBarLayout)slice.getLayout();
                                        int index = slice.getDockBarContainerIndex(bar);
                                        // The first container has no split before it, so dragging
                                        // it changes nothing.
                                        if(index > 0)
                                        {
                                            // getSplitPos(index-1) is this container's leading
                                            // edge in layout terms, and the event point is
                                            // relative to this container, so their sum is the
                                            // pointer's position on the split. With stored widths
                                            // 120 and 90, dragging the second container to x -20
                                            // asks for a split at 100 and shrinks the first
                                            // element to 100.
                                            int splitPos = layout.getSplitPos(index-1);

                                            switch(m_parent.getType())
                                            {
                                                case DockPanel.HORZ_BAR:
                                                    layout.setSplitPos(slice, index-1, splitPos+pt.x);
                                                    setGlassCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR), true);
                                                    break;
                                                case DockPanel.VERT_BAR:
                                                    layout.setSplitPos(slice, index-1, splitPos+pt.y);
                                                    setGlassCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR), true);
                                                    break;
                                            }

                                            // Revalidating makes the slice run layoutContainer
                                            // again with the new widths.
                                            slice.revalidate();
                                        }
                                    }
                                 }

                                 public void mouseMoved(MouseEvent e)
                                 {
                                    AbstractBarContainer previousBar = DockBarContainer.this.getPreviousDockBarContainer();

                                    // Without a previous container there is no split to grab from
                                    // this side.
                                    if(previousBar == null)
                                        return;

                                    // The return value is ignored here; only mousePressed uses it
                                    // to start a drag.
                                    canDrag(e.getPoint());
                                 }
                              });

    addMouseListener(new MouseAdapter()
                {
                     public void mousePressed(MouseEvent e)
                     {
                        // Only the left button can start a resize drag.
                        if( e.getButton() != MouseEvent.BUTTON1 )
                            return;

                        if( canDrag(e.getPoint()) )
                            m_bStartDrag = true;
                     }

                     public void mouseReleased(MouseEvent e)
                     {
                        m_bStartDrag = false;
                        setGlassCursor(Cursor.getDefaultCursor(), false);
                     }

                     public void mouseExited(MouseEvent e)
                     {
                        // Leaving the container resets the cursor but leaves m_bStartDrag
                        // unchanged.
                        setGlassCursor(Cursor.getDefaultCursor(), false);
                     }
                });

    }

    /** Initialize the dockbar container.
     */
    protected void initialize()
    {
        // Only resizeable bars get the drag listeners, so a fixed bar never moves its split.
        if(m_dockBar.isResizeable())
            enableResizing();

        // Horizontal dockups get one empty pixel on each side of the container.
        if(m_parent.getType()==DockPanel.HORZ_BAR)
            setBorder(BorderFactory.createEmptyBorder(0,1,0,1));

        String title = m_dockBar.getTitle();

        setLayout(new BorderLayout());

        add(m_dockBar, BorderLayout.CENTER);

        if(m_dockBar.IsShowingDockingTitle())
        {
            DockBarTitleBar titleBar = new DockBarTitleBar(title, m_dockBar.getIcon());

            add(titleBar, BorderLayout.NORTH);

            titleBar.addWindowButtonBarListener( new WindowButtonBarAdapter()
                            {
                              public void close(WindowButtonBarEvent e)
                              {
                                  // The title bar's close button hides the bar through the bar
                                  // itself instead of removing this container directly.
                                  m_dockBar.hideBar();
                              }
                            });

            // The grip point and undocking are set up only when a title bar is shown.
            m_gripPoint = new Point(8,8);
            enableUndocking();
        }
    }

    protected boolean isUsingUndockDock()
    {
        return false;
    }

    public Point getGripPoint()
    {
        return m_gripPoint;
    }

    /** Flag indicating if bar is being dragged for re-sizing.
     */
    private boolean m_bStartDrag = false;

}
