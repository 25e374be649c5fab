/*
 * Hosts a floating dock bar in its own borderless window, with a title bar showing the bar's title
 * and icon stacked above the bar's content. The constructor links the frame and the bar to each
 * other. It routes title-bar mouse events to a FloatBarMouseAdapter, and the title bar's close
 * button hides the bar. Resize listeners on the window are added only when the frame is built as
 * resizeable. Size requests are widened to the title bar's minimum width, and preferred and
 * minimum sizes are computed from the title bar and the bar plus the window insets.
 */
package framework.dockbar;

import framework.dockbar.internal.DockBarTitleBar;
import framework.tool.WindowButtonBarAdapter;
import framework.tool.WindowButtonBarEvent;
import framework.ui.FMainFrameWnd;
import framework.util.FUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JWindow;
import javax.swing.UIManager;

public class DockBarFloatingFrame extends JWindow {
	FDockBar m_bar;
	DockBarTitleBar m_titleBar;
	
	DockBarFloatingFrame (FMainFrameWnd parent, FDockBar bar, boolean bResizeable) {
		super(parent);
		this.getRootPane().setBorder(BorderFactory.createLineBorder(Color.BLUE)); 
		m_bar = bar;
		// Gives the bar a reference to this frame; FDockBar.hideBar reads it back through
		// getFloatingFrame to save these bounds and dispose the window.
		bar.setFloatingFrame(this);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(bar, BorderLayout.CENTER);
		m_titleBar = new DockBarTitleBar(bar.getTitle(), bar.getIcon());
		FloatBarMouseAdapter dbma = new FloatBarMouseAdapter(this);
		m_titleBar.addMouseListener(dbma);
		m_titleBar.addMouseMotionListener(dbma);
		m_titleBar.addWindowButtonBarListener(new WindowButtonBarAdapter() {
			public void close(WindowButtonBarEvent e) {
				// For a floating bar, hideBar stores this frame's bounds as the last float
				// rectangle and disposes the frame.
				m_bar.hideBar();
			}
		});
		getContentPane().add(m_titleBar, BorderLayout.NORTH);
		if (bResizeable) {
			FloatFrameResizeListeners ffrl = new FloatFrameResizeListeners(this);
			addMouseListener(ffrl);
			addMouseMotionListener(ffrl);	
		}
		getContentPane().setBackground(UIManager.getColor("ToolBar.background"));
	}
	/**
	 * Moves the window only when absPt lies outside the title bar's inner area, centring that area
	 * on the point: width 200, height 20, left and top insets 2, point (500,300) gives location
	 * (398,288).
	 */
	public void adjustLocationUnderMouse (Point absPt) {
		Insets i = m_titleBar.getInsets();
		Dimension dim = m_titleBar.getSize();
		Point topLeft = FUtil.getLocationOnScreen (m_titleBar);
		Rectangle rect = new Rectangle (topLeft.x + i.left, topLeft.y + i.top, dim.width - i.left - i.right, dim.height - i.top - i.bottom);
		if (!rect.contains(absPt)) {
			Point newLocation = new Point (absPt.x - rect.width / 2 - i.left, absPt.y - rect.height / 2 - i.top );
			setLocation(newLocation);
		}
	}
	/**
	 * Returns the centre of the title bar's inner area in screen coordinates.
	 */
	public Point getGripPoint () {
		Insets i = m_titleBar.getInsets();
		Dimension dim = m_titleBar.getSize();
		Point topLeft = FUtil.getLocationOnScreen (m_titleBar);
		Rectangle rect = new Rectangle (topLeft.x + i.left, topLeft.y + i.top, dim.width - i.left - i.right, dim.height - i.top - i.bottom);
		return new Point (rect.x + rect.width / 2, rect.y + rect.height / 2);
		
	}
	public FDockBar getDockBar () {
		return m_bar;
	}
	public FMainFrameWnd getMainFrame () {
		return (FMainFrameWnd) getParent();
	}
	/**
	 * Acts only when the window lies entirely off the desktop rectangle, pulling it back so 30
	 * pixels overlap on each axis it left. Desktop x from 0 to 1920 and window x 2000 gives x
	 * 1890. It returns whether the window was moved.
	 */
	public boolean adjustLocation () {
		Dimension dim = getSize();
		Point topLeft = FUtil.getLocationOnScreen (this);
		Rectangle rect = new Rectangle (topLeft, dim);
		Rectangle screenRect = FUtil.getDesktopRect(this);
		if (!screenRect.intersects(rect)) {
			if (rect.x > screenRect.x + screenRect.width)
				rect.x = screenRect.x + screenRect.width - 30;
			if (rect.x + rect.width < screenRect.x)
				rect.x = screenRect.x - rect.width + 30;
			if (rect.y > screenRect.y + screenRect.height)
				rect.y = screenRect.y + screenRect.height - 30;
			if (rect.y + rect.height < screenRect.y)
				rect.y = screenRect.y - rect.height + 30;
			setLocation(rect.getLocation());
			return true;
		}
		return false;
	}
	
	/**
	 * Widens any requested width below the title bar's minimum width, so the title bar is never
	 * cut off.
	 */
	public void setSize (Dimension d) {
		if (d.width < m_titleBar.getMinimumSize().width) {
			d = new Dimension (m_titleBar.getMinimumSize().width, d.height);
		}
		super.setSize(d);	
	}
	public void setBounds (Rectangle rect) {
		if (rect.width < m_titleBar.getMinimumSize().width) {
			rect = new Rectangle (rect.x,rect.y, m_titleBar.getMinimumSize().width, rect.height);
		}
		super.setBounds(rect);
	}
	
	
	
	/**
	 * Uses the wider of the two widths and adds the two heights. A 120x20 title bar, a 200x150 bar
	 * and insets of 1 give 202x172.
	 */
	public Dimension getPreferredSize () {
		Dimension d1 = m_titleBar.getPreferredSize();
		Dimension d2 = m_bar.getPreferredSize();
		return addInsets(new Dimension(Math.max(d1.width, d2.width), d1.height + d2.height));
	}
	public Dimension getMinimumSize () {
		Dimension d1 = m_titleBar.getMinimumSize();
		Dimension d2 = m_bar.getMinimumSize();
		return addInsets(new Dimension(Math.max(d1.width, d2.width), d1.height + d2.height));
	}
	private Dimension addInsets (Dimension dim) {
		Insets i = getInsets();
		return new Dimension(dim.width + i.left + i.right, dim.height + i.top + i.bottom);
	}
}
