package framework.dockbar;

import framework.FDocTemplate;
import framework.FDocument;
import framework.dockbar.internal.AbstractBarContainer;
import framework.dockbar.internal.AbstractDockSlice;
import framework.dockbar.internal.DockBarContainer;
import framework.dockbar.internal.DockPanel;
import framework.dockbar.internal.DockSlice;
import framework.ui.FMainFrameWnd;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * FDockBar is a generic pluggable dockable component for the FMainFrameWnd.
 * It supports docking to the top, left, right or bottom as well as floating
 * in its own frame.
 * 
 * @see framework.ui.FMainFrameWnd
 * 
 */

public class FDockBar extends JPanel {
	/**
	 * Docking sides; they also index m_lastDockSize, so values must stay within 0 to 3.
	 */
	public static final int TOP = 0;
	public static final int LEFT = 1;
	public static final int BOTTOM = 2;
	public static final int RIGHT = 3;

	public static int m_dockingTolerance = 3;
	public static final Color TITLE_BACKGROUND = new Color(120, 146, 216);

	/**
	 * -1 means not docked, either floating or not yet placed.
	 */
	protected int m_dockingSide = -1;

	protected FMainFrameWnd m_mainFrame = null;
	protected String m_title;
	protected boolean m_bShowDockingTitle = true;
	protected boolean m_bResizeable = true;

	protected int m_lastDockSide = LEFT;
	protected int m_lastDockSlice = 0;
	protected int m_lastDockPos = 0;
	/**
	 * Last docked size kept for each side, indexed by TOP, LEFT, BOTTOM, RIGHT.
	 */
	protected Dimension[] m_lastDockSize = { new Dimension(100, 100),
			new Dimension(100, 100), new Dimension(100, 100),
			new Dimension(100, 100) };
	protected Rectangle m_lastFloatRect = new Rectangle(100, 100, 100, 100);
	protected boolean m_bFloating = false;
	/**
	 * Set by createDocked so that the first float takes its size from the docked bar rather than
	 * m_lastFloatRect.
	 */
	protected boolean m_bNeedsFloatLocation = false;
	protected DockBarFloatingFrame m_floatFrame = null;
	protected AbstractBarContainer m_dockBarContainer = null;
	protected boolean m_bDockable = true;
	protected Icon m_icon;
	protected List<FDocTemplate> m_activationFilterList = new ArrayList<FDocTemplate>();

	/**
	 * Constructs a resizeable FDockBar with a given title
	 * 
	 * @param title
	 *            the title to be displayed in the dockbar title
	 * @param bShowDockingTitle
	 *            whether or not the docking title is shown
	 */
	public FDockBar(String title, boolean bShowDockingTitle) {
		this(title, bShowDockingTitle, true);
	}

	/**
	 * Constructs an FDockBar with a specific title, docking title visibility,
	 * and resizeability
	 * 
	 * @param title
	 *            the title to be displayed in the dockbar title
	 * @param bShowDockingTitle
	 *            whether or not the docking title is shown
	 * @param bResizeable
	 *            whether or not the dockbar is resizeable
	 */
	public FDockBar(String title, boolean bShowDockingTitle, boolean bResizeable) {
		setLayout(new GridLayout(1, 1));
		m_title = title;
		m_bShowDockingTitle = bShowDockingTitle;
		m_bResizeable = bResizeable;
	}

	public void updateUI() {
		super.updateUI();
		setBackground(UIManager.getColor("skin.background"));
	}

	/**
	 * Sets the icon for this FDockBar that will appear in the title bar.
	 */
	public void setIcon(Icon icon) {
		m_icon = icon;
	}

	/**
	 * Gets the icon for this FDockBar that will appear in the title bar.
	 */
	public Icon getIcon() {
		return m_icon;
	}

	/**
	 * Whether or not the docking title will be shown
	 * 
	 * @return boolean - whether or not the docking title will be shown
	 */
	public boolean IsShowingDockingTitle() {
		return m_bShowDockingTitle;
	}

	/**
	 * Returns the FDockBar's title string
	 * 
	 * @return String - the title of the FDockBar
	 */
	public String getTitle() {
		return m_title;
	}

	/**
	 * Sets the FDockBar's title string
	 * 
	 * @param title
	 *            - the title of the FDockBar
	 */
	public void setTitle(String title) {
		m_title = title;
	}

	/**
	 * Whether or not this dockable can actually be docked to sides of the main
	 * frame.
	 * 
	 * @return isDockable
	 */
	public boolean isDockable() {
		return m_bDockable;
	}

	/**
	 * Sets whether or not this dockable can actually be docked to sides of the
	 * main frame.
	 * 
	 * @param bSet
	 */
	public void setDockable(boolean bSet) {
		m_bDockable = bSet;
	}

	/**
	 * Registers this bar with the main frame and docks it for the first time
	 * -- assumes the bar is not already added.
	 * 
	 * @param mainFrame
	 *            the main frame(must be passed since the bar hasn't been added
	 *            yet)
	 * @param dockingSide
	 *            the side of the main frame to attach to.
	 * @param sliceInd
	 *            the slice of docking sides to attach to
	 * @param pos
	 *            the position within the slice that the bar appears
	 * @param dockSize
	 *            if dockingSide is applicable, the requested size of the bar,
	 *            null for the last size.
	 * @return true if the dockbar was created successfully.
	 */
	public boolean createDocked(FMainFrameWnd mainFrame, int dockingSide,
			int sliceInd, int pos, Dimension dockSize) {
		return createDocked(mainFrame, dockingSide, sliceInd, pos, dockSize,
				true);
	}

	/**
	 * Registers this bar with the main frame and docks it for the first time
	 * -- assumes the bar is not already added.
	 * 
	 * @param mainFrame
	 *            the main frame(must be passed since the bar hasn't been added
	 *            yet)
	 * @param dockingSide
	 *            the side of the main frame to attach to.
	 * @param sliceInd
	 *            the slice of docking sides to attach to
	 * @param pos
	 *            the position within the slice that the bar appears
	 * @param dockSize
	 *            if dockingSide is applicable, the requested size of the bar,
	 *            null for the last size.
	 * @param bVisible
	 *            visibility setting
	 * @return true if the dockbar was created successfully.
	 */
	public boolean createDocked(FMainFrameWnd mainFrame, int dockingSide,
			int sliceInd, int pos, Dimension dockSize, boolean bVisible) {
		m_mainFrame = mainFrame;
		// The first float after docking uses the docked size and screen position.
		m_bNeedsFloatLocation = true;
		m_mainFrame.addDockBar(this);
		m_dockingSide = dockingSide;
		dockBar(dockingSide, sliceInd, pos, dockSize, false, bVisible);
		return true;
	}

	/**
	 * Registers this bar with the main frame and floats it for the first time
	 * -- assumes the bar is not already added.
	 * 
	 * @param mainFrame
	 *            the main frame(must be passed since the bar hasn't been added
	 *            yet)
	 * @param floatRect
	 *            the floatRect of the bar
	 * @return true if the dockbar was created successfully.
	 */
	public boolean createFloating(FMainFrameWnd mainFrame, Rectangle floatRect) {
		return createFloating(mainFrame, floatRect, true);
	}

	/**
	 * Registers this bar with the main frame and floats it for the first time
	 * -- assumes the bar is not already added.
	 * 
	 * @param mainFrame
	 *            the main frame(must be passed since the bar hasn't been added
	 *            yet)
	 * @param floatRect
	 *            the floatRect of the bar
	 * @param bVisible
	 *            visibility setting
	 * @return true if the dockbar was created successfully.
	 */
	public boolean createFloating(FMainFrameWnd mainFrame, Rectangle floatRect,
			boolean bVisible) {
		m_mainFrame = mainFrame;
		m_mainFrame.addDockBar(this);
		m_dockingSide = -1;
		floatBar(floatRect, bVisible);
		return true;
	}

	/**
	 * Removes the bar from the main frame
	 * 
	 */
	public void destroyBar() {
		m_mainFrame.removeDockBar(this);
	}

	public void dockBar() {
		dockBar(m_lastDockSide, m_lastDockSlice, m_lastDockPos,
				m_lastDockSize[m_lastDockSide]);
	}

	public void dockBar(int dockingSide, int sliceInd, int pos,
			Dimension dockSize) {
		dockBar(dockingSide, sliceInd, pos, dockSize, false, true);
	}

	/**
	 * Docks the bar to the main frame in the specified location
	 * 
	 * @param dockingSide
	 *            the side of the main frame to attach to.
	 * @param sliceInd
	 *            the slice of docking sides to attach to
	 * @param pos
	 *            the position within the slice that the bar appears
	 * @param dockSize
	 *            the requested size of the bar, null for the last size.
	 * @param bInsert
	 *            whether or not the position is to appear before an existing bar
	 *            or not.
	 * @param bVisible
	 *            whether or not the bar will be visible
	 */
	public void dockBar(int dockingSide, int sliceInd, int pos,
			Dimension dockSize, boolean bInsert, boolean bVisible) {
		dockBar(dockingSide, sliceInd, pos, dockSize, bInsert, bVisible, -1,
				true);
	}

	public void dockBar(int dockingSide, int sliceInd, int pos,
			Dimension dockSize, boolean bInsert, boolean bVisible,
			int offset, boolean bValidate) {
		// Detaches the bar from wherever it is now before adding it at the new place, and records
		// its current size first.
		hideBar();
		// If the size is not specified, then try to use the last size, make sure
		// that it doesn't go greedy if the frame is too small
		if (dockSize == null) {
			// This is the stored Dimension, not a copy, so the clamping below also shrinks the
			// remembered size.
			dockSize = m_lastDockSize[dockingSide];
			DockPanel dp = m_mainFrame.getDockPanel(dockingSide);
			if (dp.isVisible()) {
				// Caps the size at half the panel's height or width so a large remembered size
				// cannot take most of a small frame.
				if (dp.getType() == DockPanel.VERT_BAR)
					dockSize.height = Math.min(dockSize.height,
							dp.getHeight() / 2);
				if (dp.getType() == DockPanel.HORZ_BAR)
					dockSize.width = Math.min(dockSize.width, dp.getWidth() / 2);
			}
		}
		if (bVisible) {
			setPreferredSize(dockSize);
			m_mainFrame.getDockPanel(dockingSide).addBar(this, sliceInd, pos,
					bInsert);
			// Reads back where the panel really put the bar, which can differ from the requested
			// slice and position, and remembers that for a later dockBar().
			DockableLocation loc = getDockBarLocation();
			m_lastDockSide = loc.getDockSide();
			m_lastDockSlice = loc.getDockSlice();
			m_lastDockPos = loc.getDockPos();
			m_bFloating = false;
			m_dockingSide = dockingSide;
			setVisible(true);
			if (bValidate) {
				m_mainFrame.validate();
				m_mainFrame.repaint();
				repaint();
			}
		} else {
			// When hidden, the request is only recorded so that a later showBar docks it there.
			m_lastDockSide = dockingSide;
			m_lastDockSlice = sliceInd;
			m_lastDockPos = pos;
			m_lastDockSize[dockingSide] = dockSize;
			m_bFloating = false;
		}
	}

	protected Dimension getInitialFloatSize() {
		return getSize();
	}

	/**
	 * Floats the bar to the last float rectangle; if it has not been floated
	 * before and is showing, the current docked size and screen location are used.
	 * 
	 */
	public void floatBar() {
		floatBar(true);
	}

	public void floatBar(boolean bVisible) {
		floatBar(bVisible, true);
	}

	/**
	 * bInvalidate is not passed on here; the float always uses the three-argument form with
	 * validation.
	 */
	public void floatBar(boolean bVisible, boolean bInvalidate) {
		// getLocationOnScreen needs the bar on screen; a hidden bar keeps the last float rectangle.
		if (m_bNeedsFloatLocation && isShowing()) {
			// Take the size we are docked in:
			m_lastFloatRect.setSize(getInitialFloatSize());
			m_lastFloatRect.setLocation(getLocationOnScreen());
		}
		floatBar(m_lastFloatRect, bVisible);
	}

	/**
	 * Floats the bar to the last float floatRect size if it has not been
	 * floated before.
	 * 
	 * @param location
	 *            the location of the upper-left corner to float the bar.
	 */
	public void floatBar(Point location) {
		floatBar(location, true);
	}

	public void floatBar(Point location, boolean bVisible) {
		if (m_bNeedsFloatLocation) {
			// Take the size we are docked in:
			m_lastFloatRect.setSize(getInitialFloatSize());
		}
		m_lastFloatRect.setLocation(location);
		floatBar(m_lastFloatRect, bVisible);
	}

	/**
	 * Floats the bar to the specified float location
	 * 
	 * @param rect
	 *            the floatable floatRect to float to.
	 */
	public void floatBar(Rectangle rect) {
		floatBar(rect, true);
	}

	public void floatBar(Rectangle rect, boolean bVisible) {
		floatBar(rect, bVisible, true);
	}

	public void floatBar(Rectangle rect, boolean bVisible, boolean bInvalidate) {
		// Saves the docked size for this side before the bar leaves it; a bar not yet placed has none.
		if (isVisible() && !isFloating() && m_dockingSide != -1)
			m_lastDockSize[getDockingSide()] = getSize();

		hideBar(bInvalidate);

		// Create the floating frame
		DockBarFloatingFrame frame = createFloatingFrame(m_mainFrame);
		frame.setBounds(rect);

		// Update member variables:
		m_lastFloatRect = rect;
		m_bNeedsFloatLocation = false;

		m_bFloating = true;
		m_dockingSide = -1;

		// If it needs to be visible, show it
		if (bVisible) {
			frame.setVisible(true);
			// Called after the frame is shown because adjustLocation reads its screen position.
			frame.adjustLocation();
			setVisible(true);
		} else
			hideBar(bInvalidate);

		// Update mainframe for display
		if (bInvalidate) {
			m_mainFrame.validate();
			m_mainFrame.repaint();
		}

	}

	/**
	 * Hides the docked or floating bar
	 * 
	 */
	public void hideBar() {
		hideBar(true);
	}

	public void hideBar(boolean bInvalidate) {
		// Remember the last floating bounds or docked size
		if (isFloating() && getFloatingFrame() != null)
			m_lastFloatRect = getFloatingFrame().getBounds();
		else if (getDockBarContainer() != null)
			m_lastDockSize[m_dockingSide] = getDockBarContainer().getSize();
		// Unplaced bars, with a docking side of -1 and not floating, and already-disposed frames
		// fall through without any change.
		if (!isFloating()) {
			if (m_dockingSide != -1) {
				m_mainFrame.getDockPanel(m_dockingSide).removeBar(this);
				setVisible(false);
				setDockBarContainer(null);
				if (bInvalidate)
					m_mainFrame.validate();
			}
		} else {
			DockBarFloatingFrame frame = getFloatingFrame();
			if (frame != null) {
				frame.dispose();
				setVisible(false);
				setFloatingFrame(null);
				if (bInvalidate)
					m_mainFrame.validate();
			}
		}
	}

	/**
	 * Shows the hidden dockbar at the last floatRect or docking side.
	 * 
	 */
	public void showBar() {
		// Does nothing if already visible. Otherwise it goes back to the last docked place or
		// float rectangle.
		if (isVisible())
			return;
		setVisible(true);
		if (!isFloating())
			dockBar(m_lastDockSide, m_lastDockSlice, m_lastDockPos,
					m_lastDockSize[m_lastDockSide]);
		else
			floatBar(m_lastFloatRect);
	}

	/**
	 * Shows or hides the bar at the last floatRect or docking side, depending on
	 * the show parameter.
	 * 
	 * @param bShow
	 *            true to show the bar, false to hide the bar.
	 */
	public void showBar(boolean bShow) {
		if (bShow)
			showBar();
		else
			hideBar();
	}

	/**
	 * Returns whether or not the bar is floating, that is, in its own floating
	 * frame.
	 * 
	 * @return boolean whether or not the bar is floating.
	 */
	public boolean isFloating() {
		return m_bFloating;
	}

	/**
	 * Returns whether or not the FDockBar is resizeable
	 * 
	 * @return boolean whether or not the bar is resizeable
	 */
	public boolean isResizeable() {
		return m_bResizeable;
	}

	/**
	 * Returns the DockBar floating frame if the bar is floating.
	 * 
	 * @return the DockBarFloatingFrame.
	 */
	public DockBarFloatingFrame getFloatingFrame() {
		return m_floatFrame;
	}

	public FMainFrameWnd getMainFrame() {
		return m_mainFrame;
	}

	public void setFloatingFrame(DockBarFloatingFrame frame) {
		m_floatFrame = frame;
	}

	public AbstractBarContainer getDockBarContainer() {
		return m_dockBarContainer;
	}

	public DockableLocation getDockBarLocation() {
		return m_mainFrame.getDockBarLocation(this);
	}

	public int getDockingSide() {
		return m_dockingSide;
	}

	public void setDockBarContainer(AbstractBarContainer dbc) {
		m_dockBarContainer = dbc;
	}

	/**
	 * Creates a new bar container for this dock bar, called by the dock panel
	 * when creating the group that contains the bar.
	 * 
	 * @return the created container.
	 */
	public AbstractBarContainer createDockBarContainer(AbstractDockSlice parent) {
		return new DockBarContainer(parent, this);
	}

	/**
	 * Creates a new DockSlice when this bar initiates the creation of a slice.
	 * 
	 * @param parent
	 *            panel requesting the slice.
	 * @return the new slice.
	 */
	public AbstractDockSlice createDockSlice(DockPanel parent) {
		return new DockSlice(parent);
	}

	/**
	 * Creates a new DockBarFloatingFrame for this bar if it is floating. This
	 * function can be overriden.
	 * 
	 * @param parent
	 *            frame to give the floating frame as a parent.
	 * @return the new floating frame.
	 */
	public DockBarFloatingFrame createFloatingFrame(FMainFrameWnd parent) {
		return new DockBarFloatingFrame(parent, this, true);
	}

	/**
	 * Returns whether this can be contained by the slice. By default, returns
	 * true (the method is necessary for mixed DockBar types)
	 * 
	 * @param slice
	 *            Slice that might contain this bar
	 * @return boolean whether or not the bar can be contained
	 */
	public boolean canBeContainedBy(AbstractDockSlice slice) {
		return true;
	}

	/**
	 * Registers a document template whose documents are forwarded via
	 * onActiveDocumentChange(FDocument doc); documents of other templates are
	 * reported as null.
	 * 
	 */
	public void enableDocumentNotification(FDocTemplate dt) {
		m_activationFilterList.add(dt);
	}

	/**
	 * Called from FMainFrameWnd when active doc changes.
	 */
	public void processActiveDocumentChange(FDocument doc) {
		boolean bProcess = true;
		// An empty filter list lets no document through; a null document is always passed on as
		// null.
		if (doc != null && m_activationFilterList != null) {
			bProcess = false;
			for (FDocTemplate dt : m_activationFilterList)
				if (doc.getDocTemplate() == dt) {
					bProcess = true;
					break;
				}
		}
		onActiveDocumentChange(bProcess ? doc : null);
	}

	/**
	 * Allows for handling during idle processing, called from the main frame.
	 * 
	 */
	public void onIdle() {

	}

	/**
	 * Allows for handling of document activation/deactivation events. A null
	 * document means that no document is active. This function is called when
	 * the document's state becomes active or inactive.
	 * 
	 */
	public void onActiveDocumentChange(FDocument doc) {

	}

}
