/*
 * Provides an internal frame for a desktop pane that holds one view component. The frame can draw
 * itself translucent while it is not selected, and it can snap to the edges of nearby frames and
 * of the desktop while being dragged. Its desktop manager keeps every maximizable frame maximized
 * or restored together whenever titles are hidden while maximized. initWindow must run after the
 * frame is added to a JDesktopPane: it installs that manager, sizes and cascades the frame using
 * static offsets, then selects it and calls onPostCreate. The snapping and title settings are
 * static, so every frame shares them.
 */
package framework.ui;

import framework.FApplication;
import framework.IView;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;
import java.util.List;

import javax.swing.DefaultDesktopManager;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class FChildFrameWnd extends JInternalFrame implements IViewContainer
{
	/**
	 * Installed on the desktop by initWindow; it replaces plain dragging with snapping and spreads
	 * maximize and restore to all frames.
	 */
	private class ChildFrameDesktopManager extends DefaultDesktopManager {
		/**
		 * setMaximum on the other frames can call back into this manager; this flag stops the
		 * loops from recursing and stops activateFrame from re-syncing in the middle of a loop.
		 */
		private boolean m_bResizeInProgress = false;
		
		public void dragFrame(JComponent f, int newX, int newY) {
			// With snapping off, or for a component that is not an internal frame, the requested
			// position is used unchanged.
			if (!FChildFrameWnd.m_magicBorder || !(f instanceof JInternalFrame)) {
				f.setLocation(newX, newY);
			}
			else
			{
				Point point = new Point(newX, newY);
				point = magicBorderMove((JInternalFrame)f, point);
				f.setLocation(point);
			}
		}
		
		public void maximizeFrame(JInternalFrame f) {			
			super.maximizeFrame(f);
			// With titles hidden, the frame gets the compact title bar and every other maximizable
			// frame is maximized too, so all frames share one mode.
			if (!FChildFrameWnd.m_bShowTitleWhenMaximized && (f instanceof FChildFrameWnd)) {
				((FChildFrameWnd)f).maximizeChildFrame();
				if (!m_bResizeInProgress)
				{
					m_bResizeInProgress = true;
					JDesktopPane desktop = f.getDesktopPane();
					JInternalFrame[] internalFrames = desktop.getAllFrames();
					for (int ii = 0; ii < internalFrames.length; ii++) {
						try {
							if (internalFrames[ii].isMaximizable()) {
								if (!internalFrames[ii].isMaximum()) {
									internalFrames[ii].setMaximum(true);						
								}
							}
						} catch (PropertyVetoException e) {}
					}
					// The loop may have changed the order or selection, so the frame that
					// triggered it is brought back to the front and reselected.
					f.toFront();
					try {
						f.setSelected(true);
					} catch (PropertyVetoException e) {}
					m_bResizeInProgress = false;		
				}
			}
		}

		public void minimizeFrame(JInternalFrame f) {
			super.minimizeFrame(f);
			// Runs when a maximized frame is restored; it reinstalls the standard UI and restores
			// every maximized frame.
			if (!FChildFrameWnd.m_bShowTitleWhenMaximized && (f instanceof FChildFrameWnd)) {
				((FChildFrameWnd)f).restoreChildFrame();
				if (!m_bResizeInProgress)
				{
					m_bResizeInProgress = true;
					JDesktopPane desktop = f.getDesktopPane();
					JInternalFrame[] internalFrames = desktop.getAllFrames();
					for (int ii = 0; ii < internalFrames.length; ii++) {
						try {
							if (internalFrames[ii].isMaximizable()) {
								if (internalFrames[ii].isMaximum()) {
									internalFrames[ii].setMaximum(false);						
								}
							}
						} catch (PropertyVetoException e) {}
					}
					f.toFront();
					try {
						f.setSelected(true);
					} catch (PropertyVetoException e) {}
					m_bResizeInProgress = false;
				}
			}
		}

		public void activateFrame(JInternalFrame f) {
			super.activateFrame(f);
			
			// Makes an activated frame follow the shared mode: it is maximized if any frame on the
			// desktop is maximized, and restored otherwise.
			if (!m_bResizeInProgress && !FChildFrameWnd.m_bShowTitleWhenMaximized && 
					(f instanceof FChildFrameWnd) && f.isMaximizable())
			{										
				// synchronize the maximized modes of all the open windows				
				boolean bIsInMaximizedMode = ((FChildFrameWnd)f).isInMaximizedMode();
				boolean bIsMaximum = f.isMaximum();
				if (bIsInMaximizedMode && !bIsMaximum)
				{					
					try {						
						f.setMaximum(true);
					} catch (PropertyVetoException e) {}					
				}
				else if (!bIsInMaximizedMode && bIsMaximum)
				{					
					try {						
						f.setMaximum(false);
					} catch (PropertyVetoException e) {}					
				}
			}		
		}		
	}

	/**
	 * Cascade position for the next new frame; each initWindow call moves it by 60 and 45 pixels.
	 */
	private static int m_initX = 0;
	private static int m_initY = 0;

	/**
	 * Pixel distance within which an edge snaps.
	 */
	private static final int MAGIC_BORDER_TOLERANCE = 12;  
	/**
	 * Read once from the application preferences when the class loads, with false as the default.
	 */
	private static boolean m_magicBorder = FApplication.getApplication().getPreferences().node(FApplication.GS_SECTION).getBoolean(FApplication.MAGIC_BORDER_KEY, false);
	
	private boolean m_bTransparent = false;
	/**
	 * Stays null until transparency is enabled or a factor is set.
	 */
	private Composite m_transparency = null; 
	
	private static boolean m_bShowTitleWhenMaximized = false;

	private IView m_view;

	// 用来支持子窗口透明效果
	public void enableTransparency(boolean bEnable)
	{
		// Enabling for the first time uses 0.8 alpha; a factor set earlier is kept.
		m_bTransparent = bEnable;
		if (bEnable && m_transparency == null)
		{
			m_transparency = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.8f);		
		}
		repaint();
	}	
	
	public void setTransparencyFactor(double factor)
	{
		// The factor is the alpha, so 0.5 draws at half opacity; AlphaComposite rejects values
		// outside 0 to 1 with IllegalArgumentException.
		m_transparency = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)factor);
		repaint();
	}

	@Override
	public void paintComponent(Graphics g)
	{
		// Only an unselected frame is drawn translucent; the old composite is put back so later
		// drawing with the same Graphics is unaffected.
		if (m_bTransparent && !isSelected())
		{	
			Graphics2D g2d = (Graphics2D)g;
			Composite oldComposite = g2d.getComposite();
			g2d.setComposite(m_transparency);
			super.paintComponent(g);
			g2d.setComposite(oldComposite);
		}
		else
		{
			super.paintComponent(g);
		}
	}

	@Override
	public void update(Graphics g) {
		// the update() must call paint(), instead of super.update(),
		// in order to make the transparency take effect
		if (m_bTransparent && !isSelected())
		{
			paint(g);
		}
		else
		{
			super.update(g);
		}
	}
		
	@Override
	public void paintChildren(Graphics g) {
		// Child components get the same composite, so the content fades along with the frame
		// background.
		if (m_bTransparent && !isSelected())
		{	
			Graphics2D g2d = (Graphics2D)g;
			Composite oldComposite = g2d.getComposite();
			g2d.setComposite(m_transparency);
			super.paintChildren(g);
			g2d.setComposite(oldComposite);
		}
		else
		{
			super.paintChildren(g);
		}		
	}
	
	@Override
	public void paintComponents(Graphics g) {
		if (m_bTransparent && !isSelected())
		{	
			Graphics2D g2d = (Graphics2D)g;
			Composite oldComposite = g2d.getComposite();
			g2d.setComposite(m_transparency);
			super.paintComponents(g);
			g2d.setComposite(oldComposite);
		}
		else
		{
			super.paintComponents(g);
		}
	}
		
	protected FChildFrameWnd()
	{
		this("", true, true, true, true);
	}

	protected FChildFrameWnd(
			String title, 
			boolean resizable, 
			boolean closable, 
			boolean maximizable, 
			boolean iconifiable)
		{
			super(title, resizable, closable, maximizable, iconifiable);

			// The close button does not hide or dispose the frame by itself.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		}
		
	public static void setShowTitleWhenMaximized(boolean bSet)
	{
		m_bShowTitleWhenMaximized = bSet;
	}

	public static boolean isShowingTitleWhenMaximized()
	{
		return m_bShowTitleWhenMaximized;
	}
	
	boolean isInMaximizedMode() 
	{
		// Returns true if this frame or any frame on its desktop is maximized, and false when the
		// frame has no desktop.
		if (isMaximum())
		{
			return true;
		}
		JDesktopPane desk = getDesktopPane();
		if (desk != null)
		{
			JInternalFrame[] frames = getDesktopPane().getAllFrames();
			if (frames != null)
			{
				for (int ii = 0; ii < frames.length; ii++)
				{
					if (frames[ii].isMaximum())
					{
						return true;
					}
				}
				return false;
			}
		}
		return false;
	}

	private void maximizeChildFrame() {
		// Root pane checking is off while the north pane is replaced, so that component is added
		// to the frame itself and not to its content pane.
		setRootPaneCheckingEnabled(false);

		((BasicInternalFrameUI) getUI()).setNorthPane(
			new FChildFrameTitleBar(this));
		setBorder(null);
		setRootPaneCheckingEnabled(true);

		validate();
	}
	
	private void restoreChildFrame() {
		// updateUI reinstalls the look-and-feel title bar and border; the icon is saved first and
		// set again afterwards.
		Icon icon = getFrameIcon();
		updateUI();
		setFrameIcon(icon);
	}

	/**
	 * Hook for subclasses to change the starting bounds; returning null keeps the default.
	 */
	protected Rectangle setInitialWinRect(Rectangle defaultRect)
	{
		return defaultRect;
	}

	protected void onPostCreate()
	{
		
	}
	
	public static void setMagicBorder(boolean set)
	{
		m_magicBorder = set;
	}
	
	public static boolean hasMagicBorder()
	{
		return m_magicBorder;
	}

	private static Point magicBorderMove(JInternalFrame frame, Point position)
	{
		// Each axis snaps to the nearest candidate edge within tolerance. Example: a frame at
		// x=105 with width 200 beside a frame at x=300 has a right edge 5 pixels away, so x
		// becomes 300-200=100.
		List<FChildFrameWnd> childs = FMainFrameWnd.getAllChildWnd(frame.getDesktopPane());
		Rectangle rect = frame.getBounds();
		rect.x = position.x;
		rect.y = position.y;

		// A value of -1 means no snap candidate has been found yet on that axis.
		int minDy = -1;
		int minDx = -1;
		int minX = 0;
		int minY = 0;
		int distX = 0;
		int distY = 0;
		Rectangle otherRect;
		for (FChildFrameWnd other: childs)
		{
			if (other == frame)
				continue;
			
			otherRect = other.getBounds();

			// Only frames whose vertical span overlaps this one, within tolerance, count for
			// horizontal snapping.
			if (intersect(rect.y, rect.y + rect.height, otherRect.y, otherRect.y + otherRect.height))
			{
				distX = Math.abs(rect.x - otherRect.x);
				if (distX < MAGIC_BORDER_TOLERANCE && (minDx == -1 || distX < minDx))
				{
					minDx = distX;
					minX = otherRect.x;
				}
				
				distX = Math.abs((rect.x + rect.width) - (otherRect.x + otherRect.width));
				if (distX < MAGIC_BORDER_TOLERANCE && (minDx == -1 || distX < minDx))
				{
					minDx = distX;
					minX = otherRect.x + otherRect.width - rect.width;
				}
				
				distX = Math.abs(rect.x - (otherRect.x + otherRect.width));
				if (distX < MAGIC_BORDER_TOLERANCE && (minDx == -1 || distX < minDx))
				{
					minDx = distX;
					minX = otherRect.x + otherRect.width;
				}
				
				distX = Math.abs((rect.x + rect.width) - otherRect.x);
				if (distX < MAGIC_BORDER_TOLERANCE && (minDx == -1 || distX < minDx))
				{
					minDx = distX;
					minX = otherRect.x - rect.width;
				}
			}

			if (intersect(rect.x, rect.x + rect.width, otherRect.x, otherRect.x + otherRect.width))
			{
				distY = Math.abs(rect.y - otherRect.y);
				if (distY < MAGIC_BORDER_TOLERANCE && (minDy == -1 || distY < minDy))
				{
					minDy = distY;
					minY = otherRect.y;
				}
				
				distY = Math.abs((rect.y + rect.height) - (otherRect.y + otherRect.height));
				if (distY < MAGIC_BORDER_TOLERANCE && (minDy == -1 || distY < minDy))
				{
					minDy = distY;
					minY = otherRect.y + otherRect.height - rect.height;
				}

				distY = Math.abs(rect.y - (otherRect.y + otherRect.height));
				if (distY < MAGIC_BORDER_TOLERANCE && (minDy == -1 || distY < minDy))
				{
					minDy = distY;
					minY = otherRect.y + otherRect.height;
				}
								
				distY = Math.abs((rect.y + rect.height) - otherRect.y);
				if (distY < MAGIC_BORDER_TOLERANCE && (minDy == -1 || distY < minDy))
				{
					minDy = distY;
					minY = otherRect.y - rect.height;
				}
			}
		}
		
		// Desktop edges are checked last and win only when strictly closer, so a tie keeps the
		// edge of a frame.
		JDesktopPane desk = frame.getDesktopPane();
		Rectangle deskRect = desk.getBounds();
		
		distY = Math.abs((rect.y + rect.height) - deskRect.height);
		if (distY < MAGIC_BORDER_TOLERANCE && (minDy == -1 || distY < minDy))
		{
			minDy = distY;
			minY = deskRect.height - rect.height;
		}

		distY = Math.abs(rect.y);
		if (distY < MAGIC_BORDER_TOLERANCE && (minDy == -1 || distY < minDy))
		{
			minDy = distY;
			minY = 0;
		}
		
		distX = Math.abs((rect.x + rect.width) - deskRect.width);
		if (distX < MAGIC_BORDER_TOLERANCE && (minDx == -1 || distX < minDx))
		{
			minDx = distX;
			minX = deskRect.width - rect.width;
		}
		
		distX = Math.abs(rect.x);
		if (distX < MAGIC_BORDER_TOLERANCE && (minDx == -1 || distX < minDx))
		{
			minDx = distX;
			minX = 0;
		}

		if (minDx != -1)
			rect.x = minX;
		if (minDy != -1)
			rect.y = minY;

		return rect.getLocation();
	}
	
	private static boolean intersect(int x1, int x2, int y1, int y2)
	{
		x1 -= MAGIC_BORDER_TOLERANCE;
		x2 += MAGIC_BORDER_TOLERANCE;
		// The ranges are compared after widening the first by the tolerance on both sides.
		// Example: 100..300 becomes 88..312, which overlaps 310..400.
		return ((y1 < x1 && x1 < y2) || 
				(y1 < x2 && x2 < y2) || 
				(x1 < y1 && y1 < x2) ||
				(x1 < y2 && y2 < x2));
	}

	public boolean onCloseFrame()
	{
		return true;
	}
	
	public boolean onCloseContainer()
	{
		// By default closing is allowed.
		return onCloseFrame();
	}

	public void addViewComponent(IView view, Component c)
	{
		getContentPane().add(c);
		// Only the last view is recorded; a component added earlier stays in the content pane.
		m_view = view;
	}
	
	public IView getView()
	{
		return m_view;
	}

	public final void initWindow()
	{
		((JDesktopPane)getParent()).setDesktopManager(new ChildFrameDesktopManager());

		// A desktop added just before has no size until its window lays it out.
		if (getParent().getWidth() == 0 && getTopLevelAncestor() != null)
			getTopLevelAncestor().validate();
		Dimension deskSize = getParent().getSize();
		// A 900x600 desktop gives 380x280.
		Dimension prefSize = new Dimension(deskSize.width / 3 + 80, deskSize.height / 3 + 80);
		setPreferredSize(prefSize);

		Rectangle rect = new Rectangle(m_initX, m_initY, prefSize.width, prefSize.height);
		m_initX += 60;
		m_initY += 45;
				
		Rectangle userRect = setInitialWinRect(rect); 
		if (userRect != null)
		{
			rect = userRect;
		}

		// A frame that would go past the desktop goes back to 0, and the shared offset resets to
		// the second cascade step.
		if (rect.x + rect.width > deskSize.width)
		{
			rect.x = 0;
			m_initX = 60;
		}

		if (rect.y + rect.height > deskSize.height)
		{
			rect.y = 0;
			m_initY = 45;
		}

		setBounds(rect);
		setPreferredSize(rect.getSize());
		setVisible(true);
		
		try {
			setSelected(true);
		}
		catch(Exception e) { }
		
		// Runs last, once the frame is visible and selected.
		onPostCreate();
	}
	
	/**
	 * @see framework.ui.IViewContainer#setIcon(Icon)
	 */
	@Override
	public void setIcon(Icon icon)
	{
		setFrameIcon(icon);
	}
}
