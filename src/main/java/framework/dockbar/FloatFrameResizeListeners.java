/*
 * Resizes a floating dock bar frame when its edges or corners are dragged. Mouse moves within 10
 * pixels of an edge pick a side bitmask and show the matching resize cursor. A press stores that
 * bitmask, each drag recomputes the bounds for every flagged side with a 70-pixel minimum, and a
 * release clears it. The cursor is set on both the frame and the main frame's glass pane, which is
 * shown only while a resize cursor is active.
 */
package framework.dockbar;

import framework.FApplication;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * 
 * 浮动框窗口边缘拖动改变大小的鼠标事件处理
 * 
 *
 */
class FloatFrameResizeListeners extends MouseInputAdapter
{
	/**
	 * Sides are bit flags, so a corner combines two of them, e.g. LEFT|TOP is 0x5.
	 */
	private static final int NONE = 0x0;
	private static final int LEFT = 0x1;
	private static final int RIGHT = 0x2;
	private static final int TOP = 0x4;
	private static final int BOTTOM = 0x8;
	DockBarFloatingFrame m_frame;
	private static final int m_tolerance = 10;
	/**
	 * Stays NONE when the press lands away from every edge; drag and release then do nothing.
	 */
	private int m_dragSide = NONE;

	FloatFrameResizeListeners(DockBarFloatingFrame frame)
	{
		m_frame = frame;
	}

	@Override
	public void mouseMoved(MouseEvent e)
	{
		int side = getSideFromPoint(e.getPoint());
		setCursor(getCursorFromSide(side), true);
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
		setCursor(Cursor.getDefaultCursor(), false);
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		m_dragSide = getSideFromPoint(e.getPoint());
	}

	@Override
	public void mouseDragged(MouseEvent e)
	{
		if (m_dragSide == NONE)
		{
			return;
		}
		Rectangle rect = m_frame.getBounds();
		boolean left = (m_dragSide & LEFT) == LEFT;
		boolean right = (m_dragSide & RIGHT) == RIGHT;
		boolean top = (m_dragSide & TOP) == TOP;
		boolean bottom = (m_dragSide & BOTTOM) == BOTTOM;
		Rectangle newRect = (Rectangle) rect.clone();
		if (left)
		{
			// The pointer x is measured from the current left edge, so the edge moves by it,
			// capped so the width stays at least 70. For x=100 and width=200, a pointer at -20
			// gives x=80 and width=220; a pointer at 150 gives x=230 and width=70.
			newRect.x = Math.min(newRect.x + e.getPoint().x, rect.x + rect.width - 70);
			newRect.width = Math.max(newRect.width - e.getPoint().x, 70);
		}
		if (right)
		{
			// The right and bottom edges sit at the pointer, so its coordinate is the new size,
			// never below 70.
			newRect.width = Math.max(e.getPoint().x, 70);
		}
		if (top)
		{
			newRect.y = Math.min(newRect.y + e.getPoint().y, rect.y + rect.height - 70);
			newRect.height = Math.max(newRect.height - e.getPoint().y, 70);
		}
		if (bottom)
		{
			newRect.height = Math.max(e.getPoint().y, 70);
		}
		m_frame.setBounds(newRect);
		m_frame.adjustLocation();
		m_frame.validate();
		setCursor(getCursorFromSide(m_dragSide), true);
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		if (m_dragSide == NONE)
		{
			return;
		}
		m_dragSide = NONE;
		m_frame.validate();
		setCursor(Cursor.getDefaultCursor(), false);
	}

	private int getSideFromPoint(Point pt)
	{
		Dimension size = m_frame.getSize();
		int ret = NONE;
		// The band reaches 10 pixels on both sides of each edge, so a frame 20 or fewer pixels
		// wide can flag LEFT and RIGHT together.
		if (Math.abs(pt.x) <= m_tolerance)
		{
			ret |= LEFT;
		}
		if (Math.abs(pt.x - size.width) <= m_tolerance)
		{
			ret |= RIGHT;
		}
		if (Math.abs(pt.y) <= m_tolerance)
		{
			ret |= TOP;
		}
		if (Math.abs(pt.y - size.height) <= m_tolerance)
		{
			ret |= BOTTOM;
		}
		return ret;
	}

	private Cursor getCursorFromSide(int side)
	{
		boolean left = (side & LEFT) == LEFT;
		boolean right = (side & RIGHT) == RIGHT;
		boolean top = (side & TOP) == TOP;
		boolean bottom = (side & BOTTOM) == BOTTOM;
		// Corners are tested before single edges. One diagonal cursor serves both the top-left and
		// bottom-right corners, the other serves the remaining two.
		if ((left && top) || (right && bottom))
		{
			return Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
		}
		else if ((right && top) || (left && bottom))
		{
			return Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
		}
		else if (left || right)
		{
			return Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
		}
		else if (top || bottom)
		{
			return Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
		}
		return Cursor.getDefaultCursor();
	}

	private void setCursor(Cursor cursor, boolean show)
	{
		m_frame.setCursor(cursor);
		Component glass = FApplication.getApplication().getMainFrame().getGlassPane();
		glass.setVisible(show);
		glass.setCursor(cursor);
	}
}
