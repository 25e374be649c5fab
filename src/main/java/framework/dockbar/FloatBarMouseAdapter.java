/*
 * Moves a floating dock bar's frame as the mouse drags it. When a dockable bar is dragged over a
 * docking location, it docks the bar there and uses Robot to hand the drag over to the docked
 * container. mousePressed records the grab point, the frame's screen position and its size, so a
 * press must come before any drag or release. mouseDragged and mouseReleased both shift the frame
 * by the pointer's offset from that grab point, and mouseClicked docks or opens the dock menu.
 */
package framework.dockbar;

import framework.FApplication;
import framework.util.FUtil;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

class FloatBarMouseAdapter extends MouseInputAdapter
{
	/**
	 * m_initPoint is the press point inside the frame; m_preDragFramePos is the frame's position
	 * at the press, restored when the bar docks.
	 */
	private Point m_initPoint, m_preDragFramePos;
	private Dimension m_initSize;
	private DockBarFloatingFrame m_frame;
	/**
	 * Cleared when the bar docks mid-drag, so the button release sent by Robot does not move the
	 * hidden frame in mouseReleased.
	 */
	private boolean m_bIsDragging = false;

	FloatBarMouseAdapter(DockBarFloatingFrame frame)
	{
		m_frame = frame;
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		m_initPoint = e.getPoint();
		m_preDragFramePos = FUtil.getLocationOnScreen(m_frame);
		m_initSize = m_frame.getSize();
		m_bIsDragging = true;
	}

	@Override
	public void mouseDragged(MouseEvent e)
	{
		// Event points are relative to the frame, and the frame follows the pointer, so the offset
		// from the grab point is the move since the last event. Grabbed at (10,5), an event at
		// (14,5) moves the frame 4 pixels right.
		int cx = e.getX() - m_initPoint.x;
		int cy = e.getY() - m_initPoint.y;
		int x = m_frame.getLocation().x + cx;
		int y = m_frame.getLocation().y + cy;
		m_frame.setBounds(x, y, m_initSize.width, m_initSize.height);
		if (m_frame.getDockBar().isDockable())
		{
			Point mouseAbsPos = new Point(x + m_initPoint.x, y + m_initPoint.y);
			DockableLocation location = m_frame.getMainFrame().getDockingLocationFromPoint(mouseAbsPos);
			if (location != null)
			{
				FDockBar bar = m_frame.getDockBar();
				Point framePt = m_frame.getLocation();
				Point mainFramePt = FApplication.getApplication().getMainFrame().getLocation();
				// the top and bottom dock sides measure the offset along x, the others along y
				int offset = (location.getDockSide() != FDockBar.TOP &&
				        location.getDockSide() != FDockBar.BOTTOM) ?
				        framePt.y - mainFramePt.y :
				        framePt.x - mainFramePt.x;
				// The frame is hidden and put back at its pre-drag position before the bar docks.
				m_frame.setVisible(false);
				m_frame.setLocation(m_preDragFramePos);
				m_bIsDragging = false;
				bar.dockBar(location.getDockSide(), location.getDockSlice(), location.getDockPos(), null,
				        location.isInsertMode(), true, offset, true);
				// Read after dockBar, so it is the new docked container's position.
				Point containerPt = FUtil.getLocationOnScreen(bar.m_dockBarContainer);
				try
				{
					// Releases the button, presses again at the new container's grip point, then
					// moves back to the pointer, so the docked container carries on the drag;
					// pauseUndocking keeps its first drag event from undocking again.
					Robot r = new Robot();
					bar.m_dockBarContainer.pauseUndocking(true);
					r.mouseRelease(InputEvent.BUTTON1_MASK);
					Point gripPt = bar.m_dockBarContainer.getGripPoint();
					r.mouseMove(containerPt.x + gripPt.x, containerPt.y + gripPt.y);
					r.mousePress(InputEvent.BUTTON1_MASK);
					r.mouseMove(mouseAbsPos.x, mouseAbsPos.y);
				}
				catch (AWTException e1)
				{
					e1.printStackTrace();
				}
			}
		}
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		if (!m_bIsDragging)
		{
			return;
		}
		int cx = e.getX() - m_initPoint.x;
		int cy = e.getY() - m_initPoint.y;
		int x = m_frame.getLocation().x + cx;
		int y = m_frame.getLocation().y + cy;
		m_frame.setLocation(x, y);
		m_bIsDragging = false;
		m_frame.adjustLocation();
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		// The two checks are independent: a left double-click on a dockable bar docks it, and a
		// right click opens the dock menu at the click point.
		if (m_frame.getDockBar().isDockable() && e.getButton() == MouseEvent.BUTTON1 && e.getClickCount () == 2)
		{
			m_frame.getDockBar().dockBar();  
		}
		if (e.getButton() == MouseEvent.BUTTON3)
		{
			m_frame.getMainFrame().openDockMenu(e.getComponent(), e.getPoint (), m_frame.getDockBar ());
		}
	}

}
