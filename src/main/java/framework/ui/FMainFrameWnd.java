/*
 * Abstract Swing main window that hands document and view containers to a pluggable
 * IMainFrameUIManager (MDI by default), keeps its own bounds in Preferences, arranges internal
 * frames on desktop panes, hosts dock bars in side panels made on demand, and swaps the menu bar
 * to match the active document. create() must run first: it sizes the window, builds the main
 * container, shows the frame and then calls onPostCreate. createDocumentUI registers a document
 * container, builds its first views through FApplication and attaches the shared rename listener.
 * removeDocumentUI destroys the views before dropping the container.
 */
package framework.ui;

import framework.FApplication;
import framework.FDocument;
import framework.FDocumentAdapter;
import framework.FDocumentEvent;
import framework.IActiveDocumentView;
import framework.IView;
import framework.dockbar.DockableLocation;
import framework.dockbar.FDockBar;
import framework.dockbar.internal.AbstractBarContainer;
import framework.dockbar.internal.AbstractDockSlice;
import framework.dockbar.internal.DockPanel;
import framework.predefmt.ViewDockBarMenu;
import framework.tool.FMenuBar;
import framework.tool.FPopupMenu;
import framework.tool.MenuBarChangeEvent;
import framework.ui.exception.MainFrameException;
import framework.ui.exception.UIBuilderException;
import framework.util.FUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.Icon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

/** Main frame window
 *  
 *
 */
public abstract class FMainFrameWnd extends JFrame {

	
	/**
	 * Static, so it reaches the frame through the FApplication singleton; both renames and
	 * modified-flag changes redraw the document name and its default icon.
	 */
	private static class RenameListener extends FDocumentAdapter {
		
		public void documentRenamed(FDocumentEvent e) {
			FApplication.getApplication().getMainFrame().setDocumentName(e.getDocument(),e.getDocument().getDefaultIcon());
		}
		
		public void documentModifiedStateChange(FDocumentEvent e) {
			FApplication.getApplication().getMainFrame().setDocumentName(e.getDocument(),e.getDocument().getDefaultIcon());
		}
	}
	
	/**
	 * One instance is shared by every document; createDocumentUI attaches it.
	 */
	private static final RenameListener m_renameListener = new RenameListener();
	
	//dati del documento principale
	private String m_title;
	
	//container principale
	private Container m_mainPane;
	
	//dock manager
	private framework.dockbar.internal.DockPanel [] m_dockPanel = null;
	/**
	 * Dock bars in registration order; addDockBar keeps out duplicates, and getDockBars and
	 * processIdleEventForDockBars walk this order.
	 */
	private List<FDockBar> m_dockBars;
	
	//menu bar
	private javax.swing.JMenuBar m_stdMenuBar = null;
	/**
	 * Tells a stored null bar apart from nothing stored yet; set by setStdMenuBar or by the first
	 * switch to a document menu bar.
	 */
	private boolean m_bStdMenuBarStored = false;
	
	//salva l'ultimo stato del rettangolo
	private Rectangle m_lastRect;
	/**
	 * Receives all document, view and activation calls that this frame forwards.
	 */
	private IMainFrameUIManager m_uiManager;
	
	/**
	 * True only when setInitialWinRect returned null; it gates both reading bounds in create and
	 * writing them in saveMainframeStatus.
	 */
	private boolean m_bSaveRectStatus = false;
	
	/**
	 * setJMenuBar moves this listener from the old bar to the new one.
	 */
	private MenuBarDockMenuListener m_menuBarDockMenuListener;
	
	
	
	
	/**
	 * Uses the MDI manager by default.
	 */
	protected FMainFrameWnd() {
		this(new MDIMainFrameUIManager());
	}
	
	
	protected FMainFrameWnd(IMainFrameUIManager uiBuilder) {
		m_title = new String();
		m_dockBars = new ArrayList<FDockBar>();
		m_lastRect = new Rectangle();
		m_menuBarDockMenuListener = new MenuBarDockMenuListener(this);
		
		m_uiManager = uiBuilder;
		
		// Closing the window goes through the application's exit path.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				FApplication.getApplication().exitApp();
			}
		});
	}
	
	
	public void setWndTitle(String title) {
		m_title = title;
		super.setTitle(title);
	}
	
	
	public String getWndTitle() {
		return m_title;
	}
	
	
	/**
	 * Default bounds are the desktop shrunk by a tenth of its width and a twelfth of its height on
	 * each side; a 1920x1080 desktop gives a 1536x900 window at offset 192,90. A subclass rect
	 * from setInitialWinRect wins, and null there turns on saved-bounds restore.
	 */
	public final boolean create() throws MainFrameException {
		
		Rectangle rect = FUtil.getDesktopRect(this);
		
		//predefiniti
		rect.grow(-rect.width/10, -rect.height/12);
		Rectangle userRect = setInitialWinRect(rect);
		
		if (userRect==null) {
			m_bSaveRectStatus = true;
			userRect = getRectFromRegistry();
		}
		
		if (userRect==null) userRect = rect;
		
		m_lastRect = userRect;
		setBounds(userRect);
		
		
		// A null main container aborts creation before the window is shown.
		if (!createMainContainer()) throw new MainFrameException("No mainframe main container created");
		
		setVisible(true);
		
		// Maximizing is queued with invokeLater so it runs after the frame has become visible with
		// its normal bounds.
		if (m_bSaveRectStatus && FApplication.getApplication().getPreferences().node(FApplication.GS_SECTION).getBoolean(FApplication.MAXIMIZE_MAINFRAME, false))
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					setExtendedState(JFrame.MAXIMIZED_BOTH);
				}
			});
		
		onPostCreate();
		
		return true;
	}
	
	
	/**
	 * Returns null when the window was saved maximized, so create uses the default rect; otherwise
	 * it parses "x,y,w,h". A rect off the desktop is centred: an 800x600 rect on a 1920x1080
	 * screen moves to 560,240. A wrong field count or a bad number also gives null.
	 */
	private Rectangle getRectFromRegistry() {
		Preferences pref = FApplication.getApplication().getPreferences();
		//se winmax non passare attraverso il rect
		if (pref.node(FApplication.GS_SECTION).getBoolean(FApplication.MAXIMIZE_MAINFRAME, false)) return null;
		
		String rectStr = pref.node(FApplication.GS_SECTION).get(FApplication.LAST_MAINFRAME_RECT, null);
		if (rectStr != null) {
			String [] splitted = rectStr.split(",");
			if (splitted.length==4) {
				try {
					Rectangle rect = new Rectangle(
							Integer.parseInt(splitted[0]),
							Integer.parseInt(splitted[1]),
							Integer.parseInt(splitted[2]),
							Integer.parseInt(splitted[3]));
					Rectangle screenrect = FUtil.getDesktopRect(this);
					
					if (!screenrect.intersects(rect)) {
						rect.setLocation((screenrect.width -rect.width)/2, (screenrect.height -rect.height)/2);
					}
					return rect;
				}
				catch (NumberFormatException e) {
				}
			}
		}
		
		return null;
		
	}
	
	
	
	/**
	 * Writes the maximized flag and the bounds as "x,y,w,h", only when bounds persistence is on.
	 */
	public void saveMainframeStatus() {
		if (m_bSaveRectStatus) {
			Preferences pref = FApplication.getApplication().getPreferences();
			pref.node(FApplication.GS_SECTION).putBoolean(FApplication.MAXIMIZE_MAINFRAME, isMaximized());
			// A maximized window stores the bounds it was created with, to come back to when restored.
			if (!isMaximized()) m_lastRect = getBounds();
			String value = new StringBuilder(Integer.toString(m_lastRect.x)).append(",").
				append(m_lastRect.y).append(",").
				append(m_lastRect.width).append(",").
				append(m_lastRect.height).toString();
			
			pref.node(FApplication.GS_SECTION).put(FApplication.LAST_MAINFRAME_RECT, value);
		}
	}
	
	
	public boolean isMaximized() {
		// Tests both maximize bits, so a window maximized in only one direction counts as not
		// maximized.
		if ((getExtendedState()&JFrame.MAXIMIZED_BOTH) == JFrame.MAXIMIZED_BOTH) return true;
		return false;
	}
	
	
	//crea il container principale
	private boolean createMainContainer() throws MainFrameException {
		// Any manager failure becomes a MainFrameException carrying its message and the
		// throwable's cause.
		try {
			m_mainPane = m_uiManager.createMainContainer();
		}
		catch (Throwable t) {
			throw new MainFrameException(t.getMessage(),t.getCause());
		}
		
		// BorderLayout is required because the main pane goes in CENTER and the dock panels go on
		// the edges.
		if (!(getContentPane().getLayout() instanceof BorderLayout))
			getContentPane().setLayout(new java.awt.BorderLayout());
		  		 
		if (m_mainPane!=null) {
			getContentPane().add(m_mainPane, java.awt.BorderLayout.CENTER);
			// The title listener is only registered once a main container exists.
			createMainFrameTitleListener();
			return true;
		}
		
		return false;
	}
	
	
	private void createMainFrameTitleListener() {
		FApplication.getApplication().addActiveDocumentView(new IActiveDocumentView() {
			
			public void updateView(FDocument doc,Object caller) {
				setTitle(new StringBuilder(String.valueOf(FApplication.getApplication().getMainFrameTitle())).append(" - ").append(doc.getDocName()).toString());
			}
			
			public void deactivate(FDocument doc) {
				setTitle(FApplication.getApplication().getMainFrameTitle());	
			}
			
			public void activate(FDocument doc) {
			}
		});
	}
	
	
	
	
	
	/**
	 * The container must exist before the views, because createNewView ends up asking the manager
	 * for it; every failure is printed and rethrown wrapped.
	 */
	public void createDocumentUI(FDocument newDoc,IDocViewDescriptor docViewBuilder) throws MainFrameException {
		
		try {
			
			m_uiManager.createDocumentUIContainer(newDoc,docViewBuilder);
			//crea le view iniziali
			IViewFactory[] factories = docViewBuilder.getViewFactories();
			
			if (factories!=null && factories.length>0) {
				for (int ii=0;ii<factories.length;ii++)
					FApplication.getApplication().createNewView(newDoc,factories[ii]);
			}
			
			newDoc.addDocumentListener(m_renameListener);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new MainFrameException(e);
		}
		
	}
	
	
	public IView createView(FDocument doc,IViewFactory f) throws MainFrameException{
		IView view = null;
		
		try {
			IDocViewUIContainer container = m_uiManager.getDocumentUIContainer(doc);
			view = container.createNewView(doc,f);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new MainFrameException(e);
		}
		
		return view;
	}
	
	
	public boolean closeView(IView view) throws MainFrameException {
		try {
			IDocViewUIContainer container = m_uiManager.getDocumentUIContainer(view.getDocument());
			return container.destroyView(view);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new MainFrameException(e);
		}
	}
	
	
	/**
	 * Stops at the first view that refuses destruction and returns false. Views already destroyed
	 * stay gone and the container stays registered.
	 */
	public boolean removeDocumentUI(FDocument doc) throws MainFrameException {
		try {
			IDocViewUIContainer container = m_uiManager.getDocumentUIContainer(doc);
			//rimuove tutte le vise del documento
			for (IView view:doc.getViews())
				if (!container.destroyView(view)) return false;
			
			m_uiManager.removeDocumentUIContainer(doc);
			
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new MainFrameException(e);
		}
	}
	
	
	
	
	public FDocument getActiveDocument() {
		return m_uiManager.getActiveDocument();
	}
	
	
	public boolean activateDocument(FDocument doc) {
		return m_uiManager.activateDocument(doc);
	}
	
	
	
	/**
	 * Null when no document is active or when the manager cannot find its container, in which case
	 * the error is printed.
	 */
	public IView getActiveView() {
		FDocument doc = m_uiManager.getActiveDocument();
		if (doc!=null) {
			IView res = null;
			try {
				res = m_uiManager.getDocumentUIContainer(doc).getActiveView();
			}
			catch (UIBuilderException e) {
				e.printStackTrace();
			}
			
			return res;
		}
		
		return null;
	}
	
	
	/**
	 * Switches the active document first if needed; if that switch is refused, the view is not
	 * touched.
	 */
	public boolean activateView(IView view) {
		FDocument doc = view.getDocument();
		
		if (doc!=getActiveDocument())
			if (!activateDocument(doc)) return false;
			
		try {
			return m_uiManager.getDocumentUIContainer(doc).activateView(view);
		}
		catch (UIBuilderException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	
	public boolean closeDocumentWhenLastViewIsClosed(FDocument doc) {
		return m_uiManager.isCloseDocumentWhenLastViewIsClosed(doc);
	}
	
	
	public void setDocumentName(FDocument doc, Icon icon) {
		// A modified document gets a leading "*", so "report" shows as "*report".
		String name = doc.isModified()?new StringBuilder("*").append(doc.getDocName()).toString():doc.getDocName();
		m_uiManager.setDocumentNameTitle(doc,name,icon);
	}
	
	
	/**
	 * Hook: returning null makes create restore and later save the bounds from Preferences.
	 */
	protected java.awt.Rectangle setInitialWinRect(java.awt.Rectangle defaultRect) {
		return defaultRect;
	}
	
	
	protected void onPostCreate() {
		
	}
	
	
	/**
	 * Depth-first, pre-order walk of the main container, so outer panes come before nested ones.
	 */
	public javax.swing.JDesktopPane [] getDesktopPanes() {
		List<javax.swing.JDesktopPane> ll = new ArrayList<JDesktopPane>();
		searchDesktopPane(m_mainPane,ll);
		JDesktopPane [] desks = new JDesktopPane[ll.size()];
		int ii = 0;
		for (JDesktopPane dp:ll) desks[ii++] = dp; 
		return desks;
	}
	
	
	void searchDesktopPane(Component search,List<javax.swing.JDesktopPane> ll) {
		if (search instanceof JDesktopPane)
			ll.add((JDesktopPane) search);
		
		if (search instanceof Container) {
			Component [] childs = ((Container) search).getComponents();
			for (int ii=0;ii<childs.length;ii++) searchDesktopPane(childs[ii],ll);
		}
	}
	
	
	public void onCascadeChildWnd() {
		JDesktopPane [] desks = getDesktopPanes();
		for (int ii=0;ii<desks.length;ii++) cascadeChildWnd(desks[ii]);
	}
	
	
	/**
	 * Only visible frames are placed, each at its preferred size, stepping 60 right and 45 down.
	 * Each axis wraps back to 0 by itself once the frame would overflow: with an 800-wide desktop
	 * and 500-wide frames, x runs 0,60,120,180,240,300 and then 0. Frames that cannot be resized
	 * are only moved.
	 */
	protected static final void cascadeChildWnd(javax.swing.JDesktopPane dp) {
		JInternalFrame [] childs = FUtil.getVisibleJInternalFrames(dp);
		
		int initX = 0,initY = 0,incrX = 60,incrY = 45;
		Dimension rectSize;
		Dimension deskSize = dp.getSize();
		
		for (int ii=0;ii<childs.length;ii++) {
			rectSize = childs[ii].getPreferredSize();
			
			try {
				childs[ii].setMaximum(false);
			}
			catch (java.beans.PropertyVetoException e) {}
			
			if (initX+rectSize.width>deskSize.width) initX = 0;
			if (initY+rectSize.height>deskSize.height) initY = 0;
			
			Rectangle rect = new Rectangle(initX,initY,rectSize.width,rectSize.height);
			
			initX+=incrX;
			initY+=incrY;
			
			if (childs[ii].isResizable())
				childs[ii].setBounds(rect);
			else
				childs[ii].setLocation(rect.getLocation());
		}
	}
	
	
	public void onTileChildWnd() {
		JDesktopPane [] desks = getDesktopPanes();
		for (int ii=0;ii<desks.length;ii++) tileChildWnd(desks[ii]);
	}
	
	
	/**
	 * Lays frames out in hNum columns filled top to bottom. For 5 frames, vNum=ceil(sqrt 5)=3 rows
	 * and hNum=ceil(5/3)=2 columns: column 0 takes 3 frames and column 1 takes the other 2. Two
	 * frames are placed side by side by vertical tiling.
	 */
	protected static final void tileChildWnd(javax.swing.JDesktopPane dp) {
		JInternalFrame [] childs = FUtil.getVisibleJInternalFrames(dp);
		
		int hNum,vNum,vDim,hDim,ii,num,row,col;
		Dimension deskSize = dp.getSize();
		
		num = childs.length;
		
		if (num==0) return;
		
		if (num==2) {
			tileVChildWnd(dp); return;
		}
		
		vNum = (int) Math.ceil(Math.sqrt(num));
		hNum = (int) Math.ceil(((double)num)/((double)vNum));
		
		vDim = deskSize.height/vNum;
		hDim = deskSize.width/hNum;
		
		row = 0; col = 0;
		
		for (ii=0;ii<num;) {
			
			if (row>=vNum) {
				row = 0; col++;
				// When a column is full, the remaining frames are spread over the remaining
				// columns and the row height is worked out again; here (5-3)/(2-1) gives 2 rows.
				vNum = (int) Math.ceil(((double) (num-ii))/((double) (hNum-col)));
				vDim = deskSize.height/vNum;
			}
			
			try {
				// Maximized frames would ignore the new bounds, so they are restored first, and a
				// veto is ignored.
				childs[ii].setMaximum(false);
			}
			catch (java.beans.PropertyVetoException e) {}
			
			if (childs[ii].isResizable())
				childs[ii].setBounds(col*hDim,row*vDim,hDim,vDim);
			else
				childs[ii].setLocation(col*hDim,row*vDim);
			
			ii++;row++;
		}
	}
	
	
	public void onTileHChildWnd() {
		JDesktopPane [] desks = getDesktopPanes();
		for (int ii=0;ii<desks.length;ii++) tileHChildWnd(desks[ii]);
	}
	
	
	
	/**
	 * Stacks the visible frames at full width, each desk height divided by count tall; 3 frames on
	 * a 700-high desk get 233 each at y 0,233,466, leaving the remainder empty at the bottom.
	 */
	protected static final void tileHChildWnd(JDesktopPane dp) {
		JInternalFrame [] childs = FUtil.getVisibleJInternalFrames(dp);
		
		if (childs.length==0) return;
		
		int initY = 0;
		int incr,ii;
		
		Dimension rectSize;
		Dimension deskSize = dp.getSize();
		
		incr = deskSize.height/childs.length;
		rectSize = new Dimension(deskSize.width,incr);
		
		for (ii=0;ii<childs.length;ii++) {
			Rectangle rect = new Rectangle(0,initY,rectSize.width,rectSize.height);
			initY+=incr;
			
			try {
				childs[ii].setMaximum(false);
			}
			catch (java.beans.PropertyVetoException e) {}
			if (childs[ii].isResizable())
				childs[ii].setBounds(rect);
			else
				childs[ii].setLocation(rect.getLocation());
		}
			
		}
	
	
	public void onTileVChildWnd() {
		JDesktopPane [] desks = getDesktopPanes();
		for (int ii=0;ii<desks.length;ii++) tileVChildWnd(desks[ii]);
	}
	
	
	
	/**
	 * Places the visible frames side by side at full height, each desk width divided by count
	 * wide, with the integer remainder left empty at the right.
	 */
	protected static final void tileVChildWnd(JDesktopPane dp) {
	JInternalFrame [] childs = FUtil.getVisibleJInternalFrames(dp);
		
		if (childs.length==0) return;
		
		int initX = 0;
		int incr,ii;
		
		Dimension rectSize;
		Dimension deskSize = dp.getSize();
		
		incr = deskSize.width/childs.length;
		rectSize = new Dimension(incr,deskSize.height);
		
		for (ii=0;ii<childs.length;ii++) {
			Rectangle rect = new Rectangle(initX,0,rectSize.width,rectSize.height);
			initX+=incr;
			
			try {
				childs[ii].setMaximum(false);
			}
			catch (java.beans.PropertyVetoException e) {}
			
			if (childs[ii].isResizable())
				childs[ii].setBounds(rect);
			else
				childs[ii].setLocation(rect.getLocation());
		}		
	}
	
	
	/**
	 * Counts every internal frame, hidden ones too, whereas the layout methods only arrange
	 * visible frames.
	 */
	public boolean canLayoutChildWnd() {
		
		JDesktopPane [] desks = getDesktopPanes();
		for (int ii=0;ii<desks.length;ii++)
			if (desks[ii].getAllFrames().length>0) return true;
		
		return false;
	}
	
	
	/**
	 * Keeps only FChildFrameWnd instances that are visible.
	 */
	public static List<FChildFrameWnd> getAllChildWnd(javax.swing.JDesktopPane desk) {
		List<FChildFrameWnd> ll = new ArrayList<FChildFrameWnd>();
		JInternalFrame [] childs = desk.getAllFrames();
		for (int ii=0;ii<childs.length;ii++)
			if (childs[ii] instanceof FChildFrameWnd && childs[ii].isVisible()) ll.add((FChildFrameWnd) childs[ii]);
		
		return ll;
	}
	
	
	public FDockBar [] getDockBars() {
		if (m_dockBars==null) return new FDockBar[0];
		
		FDockBar [] ret = new FDockBar[m_dockBars.size()];
		int count = 0;
		for (FDockBar db:m_dockBars) ret[count++] = db;
			
		return ret;
	}
	
	
	public void addDockBar(FDockBar bar) {
		if (!m_dockBars.contains(bar))
			m_dockBars.add(bar);
	}
	
	
	/**
	 * The bar is hidden before it leaves the list.
	 */
	public void removeDockBar(FDockBar bar) {
		bar.hideBar();
		m_dockBars.remove(bar);
	}
	
	
	public boolean containsDockBar(FDockBar db) {
		return m_dockBars.contains(db);
	}
	
	
	// docking side: FDockBar.TOP, LEFT, BOTTOM or RIGHT
	String getBorderLayoutSide(int dockingSide) {
		// An unknown side gives an empty string.
		String ret = "";
		
		switch (dockingSide) {
		case FDockBar.BOTTOM : ret = java.awt.BorderLayout.SOUTH; break;
		case FDockBar.LEFT : ret = java.awt.BorderLayout.WEST; break;
		case FDockBar.RIGHT : ret = java.awt.BorderLayout.EAST; break;
		case FDockBar.TOP : ret = java.awt.BorderLayout.NORTH; break;
		}
		
		return ret;
	}
	
	
	/**
	 * The array of four is created on demand and indexed directly by the side constant. Each panel
	 * is made the first time it is asked for and added to the matching BorderLayout edge of the
	 * content pane.
	 */
	public DockPanel getDockPanel(int dockSide) {
		if (m_dockPanel == null) m_dockPanel = new DockPanel[4];
		
		if (m_dockPanel[dockSide]==null) {
			m_dockPanel[dockSide] = new DockPanel(dockSide,this);
			
			switch (dockSide) {
			case FDockBar.LEFT :
				getContentPane().add(m_dockPanel[FDockBar.LEFT],java.awt.BorderLayout.WEST);
				break;
				
			case FDockBar.TOP :
				getContentPane().add(m_dockPanel[FDockBar.TOP],java.awt.BorderLayout.NORTH);
				break;
				
			case FDockBar.RIGHT :
				getContentPane().add(m_dockPanel[FDockBar.RIGHT],java.awt.BorderLayout.EAST);
				break;
				
			case FDockBar.BOTTOM :
				getContentPane().add(m_dockPanel[FDockBar.BOTTOM],java.awt.BorderLayout.SOUTH);
				break;
			}
		}
		
		return m_dockPanel[dockSide];
	}
	
	
	/**
	 * Follows bar, then container, then slice, then panel, and returns null if any link is missing
	 * or no panel exists yet. The location holds the side, slice index and container index.
	 */
	public DockableLocation getDockBarLocation(FDockBar dockBar) {
		if (m_dockPanel == null) return null;
		AbstractBarContainer container = dockBar.getDockBarContainer();
		
		if (container != null) {
			AbstractDockSlice slice = container.getDockSlice();
			
			if (slice != null) {
				DockPanel panel = slice.getDockPanel();
				
				if (panel != null) {
					return new DockableLocation(
							panel.getDockingSide(),
							panel.getDockSliceIndex(slice),
							slice.getDockBarContainerIndex(container),false);
				}
			}
		}
		
		return null;
	}
	
	
	/**
	 * pt is in screen coordinates. Existing slices are hit-tested first, in side-index order.
	 * Otherwise a point within the tolerance of a content-pane edge, checked left, right, top,
	 * bottom, asks for a new slice. Right and bottom use the current slice count as index, so the
	 * new slice goes after the existing ones; that lookup creates their panel if it is missing.
	 */
	public DockableLocation getDockingLocationFromPoint(Point pt) {
		
		if (m_dockBars == null) return null;
		
		DockableLocation loc;
		
		for (int ii=0;ii<4;ii++) {
			
			DockPanel dockPanel = m_dockPanel == null ? null : m_dockPanel[ii];
			
			if (dockPanel != null) {
				int sliceCount = dockPanel.getSliceCount();
				
				for (int jj=0;jj<sliceCount;jj++) {
					AbstractDockSlice slice = dockPanel.getSlice(jj);
					loc = slice.getDockableLocationFromPoint(pt);
					if (loc != null) return loc;
				}
			}
		}
		
		Rectangle rect = getContentPane().getBounds();
		rect.setLocation(getContentPane().getLocationOnScreen());
		
		if (Math.abs(rect.x-pt.x)<=FDockBar.m_dockingTolerance)
			return new DockableLocation(FDockBar.LEFT,0,0,true);
		
		else if (Math.abs(rect.x+rect.width-pt.x)<=FDockBar.m_dockingTolerance)
			return new DockableLocation(FDockBar.RIGHT,getDockPanel(FDockBar.RIGHT).getSliceCount(),0,true);
		
		else if (Math.abs(rect.y-pt.y)<=FDockBar.m_dockingTolerance)
			return new DockableLocation(FDockBar.TOP,0,0,true);
		
		else if (Math.abs(rect.y+rect.height-pt.y)<=FDockBar.m_dockingTolerance)
			return new DockableLocation(FDockBar.BOTTOM,getDockPanel(FDockBar.BOTTOM).getSliceCount(),0,true);
		
		return null;
	}
	
	
	public java.awt.Container getMainContainer() {
		return m_mainPane;
	}
	
	
	/**
	 * Builds the standard dock-bar menu and, when a bar is given, adds a "dockable" checkbox
	 * showing that bar's current state.
	 */
	public void openDockMenu(Component parent, Point pt, FDockBar dockableOption) {
		if (m_dockBars == null) return;
		
    	FPopupMenu menu = new FPopupMenu();
    	
    	ViewDockBarMenu.createMenu(menu);
    	
    	if (dockableOption != null) {
    		JDockableOptionCheckBoxMenuItem mi = new JDockableOptionCheckBoxMenuItem("dockable",dockableOption);
    		mi.setSelected(dockableOption.isDockable());
    		menu.addSeparator();
    		menu.add(mi);
    	}
    	
    	menu.show(parent,pt.x,pt.y);
    }
	
	
	public void openDockMenu(Component parent,Point pt) {
		openDockMenu(parent,pt,null);
	}
	
	
	/**
	 * Marks the bar as the standard one that returns when the active document has no menu bar of
	 * its own.
	 */
	public void setStdMenuBar(javax.swing.JMenuBar menuBar) {
		m_stdMenuBar = menuBar;
		m_bStdMenuBarStored = true;
		setJMenuBar(menuBar);
	}
	
	
	/**
	 * Moves the dock-menu mouse listener to the new bar; when the bar is removed, the root pane is
	 * revalidated instead.
	 */
	public void setJMenuBar(javax.swing.JMenuBar menubar) {
		if (getJMenuBar()!=null) getJMenuBar().removeMouseListener(m_menuBarDockMenuListener);
		if (menubar!=null) menubar.addMouseListener(m_menuBarDockMenuListener);
		
		super.setJMenuBar(menubar);
		
		if (menubar!=null)
			menubar.revalidate();
		else
			getRootPane().revalidate();
	}
	
	
	
	/**
	 * Every bar gets onIdle; the active-document change is passed on only when the two documents
	 * differ by identity.
	 */
	public void processIdleEventForDockBars(FDocument newDoc, FDocument lastDoc) {
		boolean onChangeDoc = (newDoc!=lastDoc);
		
		for (FDockBar db:m_dockBars) {
			db.onIdle();
			
			if (onChangeDoc)
				db.processActiveDocumentChange(newDoc);
		}
	}
	
	
		
		/**
		 * Uses the active document's template menu bar if it has one, and otherwise the stored
		 * standard bar, or the current bar when none is stored. Only a real change swaps bars,
		 * firing a deactivation event on the old FMenuBar and then an activation event on the new
		 * one.
		 */
		public void changeMenuBarOnDocumentActivation() {
			JMenuBar newMenuBar,oldMenuBar,setMenuBar;
			
	
			FDocument doc = FApplication.getApplication().getActiveDocument();
			
			
			newMenuBar = (doc!=null)?doc.getDocTemplate().getUI().getMenuBar():null;
			oldMenuBar = getJMenuBar();
			
	
			if (newMenuBar!=null) {
				// On the first switch to a document bar, whatever bar is showing is kept as the
				// standard one.
				if (!m_bStdMenuBarStored) {
					m_stdMenuBar = oldMenuBar;
					m_bStdMenuBarStored = true;
				}
				
				setMenuBar = newMenuBar;
			}
			
			else {
				if (!m_bStdMenuBarStored)
					setMenuBar = oldMenuBar;
				else
					setMenuBar = m_stdMenuBar;
			}
			
			if (setMenuBar!=oldMenuBar) {
				if (oldMenuBar!=null && oldMenuBar instanceof FMenuBar)
					((FMenuBar) oldMenuBar).fireMenuBarChangeEvent(new MenuBarChangeEvent((FMenuBar) oldMenuBar,false));
		
				setJMenuBar(setMenuBar);
				
				if (setMenuBar!=null && setMenuBar instanceof FMenuBar)
					((FMenuBar) setMenuBar).fireMenuBarChangeEvent(new MenuBarChangeEvent((FMenuBar) setMenuBar,true));
			}
		}
	
	
	
}
