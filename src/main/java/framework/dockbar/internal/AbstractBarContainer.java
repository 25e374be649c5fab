/*
 * Base component that holds one docked FDockBar inside a dock slice. The constructor links the bar
 * to this container, opens the dock menu on a right click, and floats the bar on a left
 * double-click. Subclasses that call enableUndocking also get dragging: a left press on a dockable
 * bar arms the drag. Each drag event first tries to move the bar to another spot on the same dock
 * side, and otherwise floats it once the pointer has moved more than 50 pixels across the slice.
 * After either move, Robot releases and presses the button again, so the new container or floating
 * frame carries on the drag.
 */
package framework.dockbar.internal;

import framework.dockbar.DockableLocation;
import framework.dockbar.FDockBar;
import framework.ui.FMainFrameWnd;
import framework.util.FUtil;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

/**
 * 
 * 用于容纳DockBar的容器
 * 
 *
 */
public abstract class AbstractBarContainer extends JComponent
{

	/**
	 * 一个dock停靠条可以从停靠条容器中被拖出,即产生一个浮动条, 拖拽的实现
	 *
	 */
	private class UndockMouseListener extends MouseInputAdapter
	{
		/**
		 * Acts only after a left press on a dockable bar. While paused, which is set just after a
		 * redock hands the drag here, the first drag event only clears the pause and records a
		 * fresh start point.
		 */
		public void mouseDragged(MouseEvent e)
		{
			if (m_bStartUndock)
			{
				if (!m_pauseUndocking)
				{
					// undockAndDockBar returns true when it has dealt with the drag, either at the
					// same spot or by redocking; otherwise undockBar floats the bar once the drag
					// is far enough.
					if (!undockAndDockBar(e.getComponent(), e.getPoint()))
					{
						undockBar(e.getComponent(), e.getPoint());
					}
				}
				else
				{
					m_pauseUndocking = false;
					m_startDragPoint = e.getPoint();
				}
			}
		}

		public void mousePressed(MouseEvent e)
		{
			//只支持左键拖拽  
			if (e.getButton() != MouseEvent.BUTTON1)
			{
				return;
			}
			if (m_dockBar.isDockable())
			{
				m_bStartUndock = true;
			}

			// Recorded on any left press, even for a bar that is not dockable; it is the offset
			// inside the container that later drag distances are measured from.
			m_startDragPoint = (Point) e.getPoint().clone();
		}

		public void mouseReleased(MouseEvent e)
		{
			// Disarms the drag, so movement without a new press does nothing.
			m_bStartUndock = false;
		}

		/**
		 * 使dock停靠条浮动, 产生一个浮动框
		 * @param bar
		 * @param newPoint
		 */
		private void undockBar(Component bar, Point newPoint)
		{
			//鼠标在x方向位移
			int cx = newPoint.x - m_startDragPoint.x;
			//鼠标在y方向位移
			int cy = newPoint.y - m_startDragPoint.y;

			//distance为垂直于停靠行方向的拖动距离, HORZ_BAR类型的停靠行取y方向  
			int distance = Math.abs((getDockSlice().getType() == DockPanel.HORZ_BAR) ? cy : cx);

			// For a HORZ_BAR slice pressed at (5,10), a drag to (30,70) gives cy=60 and floats the
			// bar; any sideways drag with cy within 50 never floats it.
			if (distance > 50)
			{
				//容器在屏幕上的位置
				Point newLocation = FUtil.getLocationOnScreen(bar);
				//newLocation增加鼠标的位移,就是鼠标移动后容器的左上角位置  
				newLocation.translate(cx, cy);

				// Cleared before floating so later drag events no longer reach this container, which
				// then gets no release to hide the glass cursor either.
				m_bStartUndock = false;
				setGlassCursor(Cursor.getDefaultCursor(), false);

				//使dockbar浮动
				m_dockBar.floatBar(newLocation);

				//浮动后鼠标的位置
				Point mousePos = new Point(newLocation);
				//加上按下时鼠标在容器内的偏移   
				mousePos.translate(m_startDragPoint.x, m_startDragPoint.y);

				m_dockBar.getFloatingFrame().adjustLocationUnderMouse(mousePos);

				//调整浮动框位置, 若有调整则改用其抓取点  
				if (m_dockBar.getFloatingFrame().adjustLocation())
				{
					//调节后鼠标握着toolbar的位置  
					mousePos = m_dockBar.getFloatingFrame().getGripPoint();
					m_dockBar.getFloatingFrame().adjustLocationUnderMouse(mousePos);
				}
				try
				{
					// The bar is now floating, so the new press lands on the floating frame and
					// the drag goes on moving it. If Robot fails, the exception is printed and the
					// bar stays floating.
					Robot robot = new Robot();
					robot.mouseRelease(InputEvent.BUTTON1_MASK);
					robot.mouseMove(mousePos.x, mousePos.y);
					robot.mousePress(InputEvent.BUTTON1_MASK);
				}
				catch (Exception ex)
				{
					System.out.println(ex);
				}
			}
		}

		/**
		 * 在同一停靠边内把停靠条移到鼠标所指的位置
		 * @param bar
		 * @param pt
		 * @return
		 */
		private boolean undockAndDockBar(Component bar, Point pt)
		{
			FMainFrameWnd mainFrame = m_dockBar.getMainFrame();
			Point screenPt = FUtil.getLocationOnScreen(bar);
			// The pointer's screen position, used for the docking lookup and for the final Robot
			// move.
			screenPt.translate(pt.x, pt.y);

			//找到可停靠的目标位置   
			DockableLocation dl = mainFrame.getDockingLocationFromPoint(screenPt);

			//当前的停靠位置   
			DockableLocation curLoc = getDockBar().getDockBarLocation();

			// 只支持同一面上的dock拖动  
			if ((dl == null) || (dl.getDockSide() != curLoc.getDockSide()))
			{
				return false;
			}
			//在同一停靠边  
			else
			{
				//在同一行中向后移动时, 去掉自身所占的位置  
				if ((dl.getDockSlice() == curLoc.getDockSlice()) && (dl.getDockPos() > curLoc.getDockPos()))
					dl = new DockableLocation(dl.getDockSide(), dl.getDockSlice(), dl.getDockPos() - 1, dl
					        .isInsertMode());
				//相同的位置则不停靠  
				if (dl.equals(curLoc))
				{
					// The bar is already there, so it returns true and the drag does not float it.
					return true;
				}
				else
				{
					//不支持拖动中重新停靠  
					if (!isUsingUndockDock())
					{
						// Returning false leaves the caller to float the bar by distance instead.
						return false;
					}

					//如果本行只有这一个条, 移走后其后的行号减一  
					if ((getDockSlice().getDockBarContainerCount() == 1) && (dl.getDockSlice() > curLoc.getDockSlice()))
					{
						// For example, the only bar in slice 1 aimed at slice 3 is sent to slice
						// 2.
						dl = new DockableLocation(dl.getDockSide(), dl.getDockSlice() - 1, dl.getDockPos(),
						        dl.isInsertMode());
					}

					FDockBar db = getDockBar();

					// getLocationOnScreen throws on a component that is not showing, so the move
					// is dropped in that case.
					if (!bar.isShowing())
					{
						return false;
					}
					Point containerPos = bar.getLocationOnScreen();
					Point slicePos = getDockSlice().getLocationOnScreen();
					// The offset is kept along the slice: x for HORZ_BAR, y otherwise.
					int offset = (getDockSlice().getType() == DockPanel.HORZ_BAR)
					        ? containerPos.x - slicePos.x
					        : containerPos.y - slicePos.y;
					//先取消停靠  
					db.floatBar(false);
					//停靠到新的位置 
					db.dockBar(dl.getDockSide(), dl.getDockSlice(), dl.getDockPos(), null, dl.isInsertMode(), true,
					        offset, true);

					// Taken from db after the redock, because the bar now sits in a new container;
					// that container is paused so the synthetic press and move do not undock it
					// again.
					Point containerPt = FUtil.getLocationOnScreen(db.getDockBarContainer());
					try
					{
						Robot r = new Robot();
						db.getDockBarContainer().pauseUndocking(true);
						r.mouseRelease(InputEvent.BUTTON1_MASK);
						Point gripPt = db.getDockBarContainer().getGripPoint();
						r.mouseMove(containerPt.x + gripPt.x, containerPt.y + gripPt.y);
						r.mousePress(InputEvent.BUTTON1_MASK);
						r.mouseMove(screenPt.x, screenPt.y);
					}
					catch (AWTException e1)
					{
						e1.printStackTrace();
					}
				}
			}
			// Reached after a redock, so the caller does not call undockBar for this drag.
			return true;
		}
	}

	/** 是否开始拖出,即是否开始鼠标的拖动 */
	private boolean m_bStartUndock = false;
	/**
	 * Set through pauseUndocking by code that hands a drag to this container, and cleared by the
	 * next drag event.
	 */
	private boolean m_pauseUndocking = false;
	/**
	 * The press point in this container's coordinates; setStartDragPoint can also replace it.
	 */
	private Point m_startDragPoint;

	/** 容纳的dockbar */
	protected FDockBar m_dockBar;
	/** 所属的停靠行 */
	protected AbstractDockSlice m_parent;
	protected Point m_gripPoint;// 被手抓住的点.

	/**
	 * dock停靠条容纳器容器
	 * @param parent 此停靠条容器所属的停靠行
	 * @param bar    此dock停靠条容器所容纳的dockbar
	 */
	public AbstractBarContainer(AbstractDockSlice parent, FDockBar bar)
	{
		m_parent = parent;
		m_dockBar = bar;
		// Registers this container on the bar, so the bar's own docking calls can reach it.
		m_dockBar.setDockBarContainer(this);
		addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				//在面上右击，弹出右键菜单
				if (e.getButton() == MouseEvent.BUTTON3)
				{
					m_parent.getDockPanel().getMainFrame().openDockMenu(e.getComponent(), e.getPoint());
				}

				//双击使之从停靠变浮动
				if (m_dockBar.isDockable() && m_dockBar.IsShowingDockingTitle())
				{
					if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2)
					{
						m_dockBar.floatBar();
					}
				}
			}
		});
	}

	public void pauseUndocking(boolean bPause)
	{
		m_pauseUndocking = bPause;
	}

	/**
	 * The container takes the size its bar asks for.
	 */
	public Dimension getPreferredSize()
	{
		return m_dockBar.getPreferredSize();
	}

	public void setStartDragPoint(Point pt)
	{
		m_startDragPoint = pt;
	}

	/**
	 * 对dock停靠条容纳器容器使能拖出功能
	 */
	protected void enableUndocking()
	{
		// Not called by the constructor; until a subclass calls it, a docked bar cannot be dragged
		// out. One listener takes both presses and drags, so the armed state and start point stay
		// shared.
		UndockMouseListener l = new UndockMouseListener();
		this.addMouseMotionListener(l);
		this.addMouseListener(l);
	}

	public abstract Point getGripPoint();

	//设置主窗口玻璃面板的光标并控制其显示  
	protected void setGlassCursor(Cursor c, boolean show)
	{
		// The glass pane is shown along with a non-default cursor and hidden with the default one.
		Component glass = m_dockBar.getMainFrame().getGlassPane();
		glass.setVisible(show);
		glass.setCursor(c);
	}
	protected abstract boolean isUsingUndockDock();

	/**
	 * 初始化
	 */
	abstract protected void initialize();

	/**
	 * 判断点是否落在拖动条上
	 * @param p
	 * @return
	 */
	protected boolean canDrag(Point p)
	{
		// The grip is a 5-pixel band at the start edge: y for VERT_BAR and x for HORZ_BAR, on
		// either side of the edge. For a HORZ_BAR slice, p.x=3 or p.x=-4 returns true and shows
		// the move cursor. Every call also sets the glass cursor.
		int tolerance = 5;
		int type = getDockSlice().getType();
		// 落在拖动条附近  
		if (type == DockPanel.VERT_BAR && Math.abs(p.y) <= tolerance)
		{
			setGlassCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR), true);
			return true;
		}
		else if (type == DockPanel.HORZ_BAR && Math.abs(p.x) <= tolerance)
		{
			setGlassCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR), true);
			return true;
		}
		setGlassCursor(Cursor.getDefaultCursor(), false);
		return false;
	}

	/**
	 * 得到 dock停靠条 容纳器中的前一个dock停靠条容纳器中
	 * @return
	 */
	AbstractBarContainer getPreviousDockBarContainer()
	{
		// Asks the owning slice, which knows the order of its containers.
		return m_parent.getPreviousDockBarContainer(this);
	}

	public FDockBar getDockBar()
	{
		return m_dockBar;
	}

	public AbstractDockSlice getDockSlice()
	{
		return m_parent;
	}

}
