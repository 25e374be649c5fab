/*
 * Swing panel for a docked slice that the user resizes by dragging its inner edge, the one facing
 * away from its docking side. Hovering within 5 pixels of that edge shows a resize cursor. A
 * button-1 press records the edge in m_dragSide, and each drag turns the pointer into a new
 * preferred size and revalidates the dock panel. initialize sets the edge padding and installs the
 * listeners. When m_bHasBorder is set, paint draws shaded lines inside that padding.
 */
package framework.dockbar.internal;

import framework.dockbar.FDockBar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.UIManager;

public class DockSlice extends AbstractDockSlice {
	/**
	 * Edge being dragged, as returned by getSideFromPoint: -1 none, 0 top, 1 left, 2 bottom, 3
	 * right.
	 */
	protected int m_dragSide = -1;
	protected boolean m_bHasBorder = false;

	/**
	 * Type HORZ_BAR gives HORZ_LAYOUT; any other type gives VERT_LAYOUT.
	 */
	DockBarLayout m_layout = new DockBarLayout(getType() == DockPanel.HORZ_BAR ? AbstractLayout.HORZ_LAYOUT
			: AbstractLayout.VERT_LAYOUT);

	public DockSlice(DockPanel dockPanel) {
		super(dockPanel);
		setLayout(m_layout);
		setBackground(UIManager.getColor("skin.background"));
	}

	public void initialize() {
		// The 6-pixel padding holds the lines paint draws at offsets 0 to 5 from the edge.
		if (m_bHasBorder)
			setBorders(6);
		else
			setBorders(3);
		enableResizing();
	}

	private void enableResizing() {
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (e.getButton() != MouseEvent.BUTTON1)
					return;
				// A press away from the inner edge stores -1, so the drags that follow are
				// ignored.
				m_dragSide = getSideFromPoint(e.getPoint());
			}

			public void mouseExited(MouseEvent e) {
				setGlassCursor(Cursor.getDefaultCursor(), false);
			}

			public void mouseReleased(MouseEvent e) {
				setGlassCursor(Cursor.getDefaultCursor(), false);
			}
		});

		addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {
				int side = getSideFromPoint(e.getPoint());
				setDragCursor(side);
			}

			// Left and right edges get a horizontal resize cursor, top and bottom a vertical one.
			// -1 resets only this slice's cursor and leaves the glass pane untouched.
			private void setDragCursor(int side) {
				if (side == -1)
					setCursor(Cursor.getDefaultCursor());
				else if (side == 1 || side == 3)
					setGlassCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR), true);
				else
					setGlassCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR), true);
			}

			public void mouseDragged(MouseEvent e) {
				if (m_dragSide == -1)
					return;
				Point pt = e.getPoint();
				setDragCursor(m_dragSide);
				DockSlice ds = (DockSlice) e.getSource();
				Dimension dim = ds.getSize();
				// Example for 0 (docked at bottom): height 200 and a drag to y = -20 give 200 -
				// (-20 - 5) = 225. Example for 2 (docked at top): a drag to y = 120 gives height
				// 125.
				switch (m_dragSide) {
				case 0:
					dim.height -= pt.y - 5;
					break;
				case 1:
					dim.width -= pt.x - 5;
					break;
				case 2:
					dim.height = pt.y + 5;
					break;
				case 3:
					dim.width = pt.x + 5;
					break;
				}
				// A drag past the opposite edge still leaves the slice at least 50 pixels in each
				// direction.
				if (dim.width <= 50)
					dim.width = 50;
				if (dim.height <= 50)
					dim.height = 50;
				ds.setPreferredSize(dim);
				m_dockPanel.revalidate();
			}
		});
	}

	/**
	 * A visible glass pane carries the cursor over the whole frame, not just this slice; passing
	 * false hides it again.
	 */
	private void setGlassCursor(Cursor c, boolean show) {
		Component glass = m_dockPanel.getMainFrame().getGlassPane();
		glass.setVisible(show);
		glass.setCursor(c);
	}

	private int getSideFromPoint(Point p) {
		if (hasUnresizeableChildren())
			return -1;
		int tolerance = 5;
		Dimension dim = getSize();
		// Only the inner edge counts. Docked at top with height 100, y = 97 is 3 pixels away and
		// returns 2, while y = 94 returns -1.
		switch (getDockingSide()) {
		case FDockBar.TOP:
			if (Math.abs(p.y - dim.height) <= tolerance)
				return 2;
			break;
		case FDockBar.LEFT:
			if (Math.abs(p.x - dim.width) <= tolerance)
				return 3;
			break;
		case FDockBar.BOTTOM:
			if (Math.abs(p.y) <= tolerance)
				return 0;
			break;
		case FDockBar.RIGHT:
			if (Math.abs(p.x) <= tolerance)
				return 1;
			break;
		}
		return -1;
	}

	private void setBorders(int dim) {
		switch (getDockingSide()) {
		case FDockBar.TOP:
			setBorder(BorderFactory.createEmptyBorder(0, 0, dim, 0));
			break;
		case FDockBar.LEFT:
			setBorder(BorderFactory.createEmptyBorder(0, 0, 0, dim));
			break;
		case FDockBar.BOTTOM:
			setBorder(BorderFactory.createEmptyBorder(dim, 0, 0, 0));
			break;
		case FDockBar.RIGHT:
			setBorder(BorderFactory.createEmptyBorder(0, dim, 0, 0));
			break;
		}
	}

	protected void addLayoutComponent(AbstractBarContainer dbc, int pos) {
		m_layout.addComponent(pos, this, dbc);
	}

	public void paint(Graphics g) {
		super.paint(g);
		if (!m_bHasBorder)
			return;
		Dimension dim = getSize();

		Color hi = SystemColor.controlLtHighlight;
		Color lo = SystemColor.controlShadow;

		Color oldColor = g.getColor();

		int side = getDockingSide();
		// Docked left with width 40, the shadow line is at x = 39 and the two-tone pair at x = 34
		// and 35. On the other side the pair is at 0 and 1 and the shadow at 5; the horizontal
		// branch does the same along y.
		if (getType() == DockPanel.VERT_BAR) {
			int x1 = side == FDockBar.LEFT ? dim.width - 6 : 0;
			int x2 = side == FDockBar.LEFT ? dim.width - 1 : 5;

			g.setColor(lo);
			g.drawLine(x2, 0, x2, dim.height); // where lines and fill meet
			DrawVLine(g, x1, 0, dim.height, lo, hi);
		} else {
			int y1 = side == FDockBar.TOP ? dim.height - 6 : 0;
			int y2 = side == FDockBar.TOP ? dim.height - 1 : 5;

			g.setColor(lo);
			g.drawLine(0, y2, dim.width, y2); // where lines and fill meet
			DrawHLine(g, 0, dim.width, y1, lo, hi);
		}
		g.setColor(oldColor);
	}

	protected void removeLayoutComponent(AbstractBarContainer dbc, int pos) {
		m_layout.removeComponent(pos);
	}

	public static void DrawVLine(Graphics g, int x, int y1, int y2, Color c1, Color c2) {
		// left line
		g.setColor(c1);
		g.drawLine(x, y1, x, y2);

		// right line
		g.setColor(c2);
		g.drawLine(x + 1, y1, x + 1, y2);
	}

	public static void DrawHLine(Graphics g, int x1, int x2, int y, Color c1, Color c2) {
		// top line
		g.setColor(c1);
		g.drawLine(x1, y, x2, y);

		// bottom line
		g.setColor(c2);
		g.drawLine(x1, y + 1, x2, y + 1);
	}
}
