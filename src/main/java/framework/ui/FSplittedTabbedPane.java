package framework.ui;

import framework.FApplication;
import framework.FDocument;
import framework.action.predef.FileCloseAction;
import framework.action.predef.FileCloseOthersAction;
import framework.action.predef.FileSaveAction;
import framework.action.predef.FileSaveAllAction;
import framework.action.predef.FileSaveAsAction;
import framework.exception.ApplicationException;
import framework.tool.ErrorDialog;
import framework.tool.FPopupMenu;
import framework.tool.FSplitterPanel;
import framework.tool.ITabbedPaneCloseListener;
import framework.tool.ITabbedPaneExToolTip;
import framework.tool.JTabbedPaneEx;
import framework.tool.TabPaneCloseEvent;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;

//===========================================================================

/**
 * Class to represent a series of JTabbedPaneEx tabs, potentially in a split pane.
 */
class FSplittedTabbedPane extends FSplitterPanel
{

    private List<JTabbedPaneEx>       m_tabPanes           = new ArrayList<JTabbedPaneEx>();
    private JTabbedPaneEx             m_activeTabbedPane   = null;
    private Map<Component, FDocument> m_componentDocumentMap = new HashMap<Component, FDocument>();
    private Map<FDocument, Component> m_documentComponentMap = new HashMap<FDocument, Component>();
    private Rectangle                 m_lastDockRect       = null;

    /**
     * The hotspot points mark the arrow tips inside each cursor image.
     */
    static final Cursor LEFT_ARROW_CURSOR  = Toolkit.getDefaultToolkit().createCustomCursor(
                                new ImageIcon(FSplittedTabbedPane.class.getResource("images/leftArrowCursor.gif")).getImage(),
                                new Point(0, 6), "leftArrowCursor");
    static final Cursor RIGHT_ARROW_CURSOR = Toolkit.getDefaultToolkit().createCustomCursor(
                                new ImageIcon(FSplittedTabbedPane.class.getResource("images/rightArrowCursor.gif")).getImage(),
                                new Point(10, 6), "rightArrowCursor");
    static final Cursor TOP_ARROW_CURSOR    = Toolkit.getDefaultToolkit().createCustomCursor(
                                new ImageIcon(FSplittedTabbedPane.class.getResource("images/topArrowCursor.gif")).getImage(),
                                new Point(6, 0), "topArrowCursor");
    static final Cursor BOTTOM_ARROW_CURSOR= Toolkit.getDefaultToolkit().createCustomCursor(
                                new ImageIcon(FSplittedTabbedPane.class.getResource("images/bottomArrowCursor.gif")).getImage(),
                                new Point(6, 10), "bottomArrowCursor");
    static final Cursor CENTER_ARROW_CURSOR= Toolkit.getDefaultToolkit().createCustomCursor(
                                new ImageIcon(FSplittedTabbedPane.class.getResource("images/centerArrowCursor.gif")).getImage(),
                                new Point(6, 10), "centerArrowCursor");

    /**
     * Constructor.
     */
    public FSplittedTabbedPane()
    {
        setBackground(UIManager.getColor("skin.background"));
    }

    /**
     * Create an empty JTabbedPaneEx and register it with this pane.
     * @return the created JTabbedPaneEx.
     */
    private JTabbedPaneEx createTabbedPane()
    {
        // Create a JTabPane

        final TabPane tabPane = new TabPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
        m_tabPanes.add(tabPane);

        // Monitoring mouse events

        TabPaneMouseListener tpml = new TabPaneMouseListener(tabPane);
        tabPane.addMouseListener(tpml);
        tabPane.addMouseMotionListener(tpml);

        // Set the tab closing action

        tabPane.addTabPaneCloseListener(new ITabbedPaneCloseListener() {
            public void actionPerformed(TabPaneCloseEvent e)
            {
                int index = e.getIndex();
                if (index >= 0)
                {
                    Component comp = e.getTabbedPane().getComponentAt(index);
                    if (comp != null)
                    {
                        FDocument doc = getComponentDocument(comp);
                        if (doc != null)
                        {
                            try
                            {
                                FApplication.getApplication().closeDocument(doc);
                            }
                            catch (ApplicationException e2)
                            {
                                e2.printStackTrace();
                                ErrorDialog.showError(FSplittedTabbedPane.this, e2);
                            }
                        }
                    }
                }
            }
              });

        // Set the focus listening

        ChangeFocusListener listener = new ChangeFocusListener(this, tabPane);
        tabPane.addFocusListener(listener);
        tabPane.addChangeListener(listener);

        // Set the tooltip to show the filename

        tabPane.setToolTip(new ITabbedPaneExToolTip() {

            // The tooltip shows the file's absolute path, or the document name when there is no
            // file yet.
            public String getToolTipText(JTabbedPaneEx tabPane, int index)
            {
                Component c = tabPane.getComponentAt(index);
                if (c != null)
                {
                    FDocument doc = getComponentDocument(c);
                    if (doc != null)
                    {
                        if (doc.getFile() == null) return doc.getDocName();
                        else return doc.getFile().getAbsolutePath();
                    }
                }
                return null;
            }

        });

        tabPane.setBackground(getBackground());
        return tabPane;
    }

    /**
     * Get the document that contains this component.
     * @param c the component in the tab
     * @return the document, or null if none
     */
    public FDocument getComponentDocument(Component c)
    {
        return m_componentDocumentMap.get(c);
    }

    /**
     * Get the component in the tab that contains this document.
     * @param doc the document.  Note that this document may not be tabbed at the moment.
     * @return the component that, when managed by the right JTabbedPaneEx, will show this doc.
     */
    public Component getDocumentComponent(FDocument doc)
    {
        return m_documentComponentMap.get(doc);
    }

    /**
     * Determine the number of tabs in this set of panes.
     * @return the number of existing tabs.
     */
    public int getTabCount()
    {
        int count = 0;
        for (JTabbedPaneEx tp : m_tabPanes)
        {
            count += tp.getTabCount();
        }

        return count;
    }

    /**
     * Add a tab to this pane.
     * @param doc the document to add.  Can be null.
     * @param title the title
     * @param comp the component to add as a tab
     * @param icon the icon to associate with this tab.  Can be null.
     */
    public void addTab(FDocument doc, String title, Component comp, Icon icon)
    {
        // Make sure there's a tabbed pane somewhere.

        if (m_tabPanes.size() == 0)
        {
            JTabbedPaneEx tabPane = createTabbedPane();
            addComponentOver(tabPane, null, false, false, 0.0);
            setActiveTabPane(tabPane);
        }

        // Add the tab in the active pane, which exists whenever a pane does.

        JTabbedPaneEx activeTab = getActiveTabPane();
        activeTab.add(title, comp);

        // add appends at the end, so the new tab is the last index.
        int index = activeTab.getTabCount()-1;
        if (icon != null) activeTab.setIconAt(index, icon);

        // Both maps are filled together. A null doc is stored too, with null as a key in
        // m_documentComponentMap.
        m_componentDocumentMap.put(comp, doc);
        m_documentComponentMap.put(doc, comp);
    }

    /**
     * Add a new pane holding a single tab into this split pane.
     * @param title the title of the tab.
     * @param comp the component to show in the tab.
     * @param icon the icon of the tab.  Can be null.
     * @param over which tab view we're overlaying.
     * @param bSplitHorz overlay horizontally?
     * @param bInsertBefore place before the overlaid pane?
     */
    void insertTab(String title, Component comp, Icon icon, JTabbedPaneEx over, boolean bSplitHorz, boolean bInsertBefore)
    {
        // Create the new tabbed pane

        JTabbedPaneEx tabPane = createTabbedPane();
        // Splits the overlaid area in half (0.5), whereas the first pane in addTab fills the whole
        // area (0.0).
        addComponentOver(tabPane, over, bSplitHorz, bInsertBefore, 0.5);

        // Add the tab as a component of the new pane

        tabPane.add(title, comp);
        if (icon != null) tabPane.setIconAt(0, icon);
    }

    /**
     * Remove the tab containing this component.
     * @param c the component shown in the tab to remove.
     * @return true if it worked.
     */
    public boolean removeTab(Component c)
    {
        JTabbedPaneEx tabPane = getComponentTabbedPane(c);
        if (tabPane != null)
        {
            tabPane.remove(c);

            // If the tabbed pane is empty now, destroy it.

            if (tabPane.getTabCount() == 0)
            {
                removeTabbedPane(tabPane);
            }

            // The document is looked up before removing the component entry; doing it afterwards
            // would leave m_documentComponentMap holding a stale entry.
            FDocument doc = m_componentDocumentMap.get(c);
            m_componentDocumentMap.remove(c);
            m_documentComponentMap.remove(doc);
            return true;
        }

        return false;
    }

    /**
     * Move a tab from one pane to another.
     * @param source the pane on which the tab is currently docked.
     * @param sourceIndex the tab to move.
     * @param dest the pane where the tab will move.
     * @param destIndex the location in the dest pane where it will be put.  If -1, add to end.
     */
    private void moveTab(JTabbedPaneEx source, int sourceIndex, JTabbedPaneEx dest, int destIndex)
    {
        Component c     = source.getComponentAt(sourceIndex);
        String    title = source.getTitleAt(sourceIndex);
        Icon      icon  = source.getIconAt(sourceIndex);

        // The tab is removed before the destination index is measured, so when source and dest are
        // the same pane, -1 resolves to the count without the moved tab.
        source.remove(sourceIndex);
        if (destIndex == -1) destIndex = dest.getTabCount();
        dest.insertTab(title, icon, c, null, destIndex);
        setActiveTabPane(dest);
        dest.setSelectedComponent(c);
    }

    /**
     * Move a tab from one pane to another.
     * @param source the pane on which the tab is currently docked.
     * @param sourceIndex the tab to move.
     * @param dest the pane where the tab will move.
     * @param destIndex the location in the dest pane where it will be put.  If -1, add to end.
     */
    void moveTabIntoExistingTabbedPane(JTabbedPaneEx source, int sourceIndex, JTabbedPaneEx dest, int destIndex)
    {
        moveTab(source, sourceIndex, dest, destIndex);
        // A source pane left empty is removed, unlike dest. Because moveTab already made dest
        // active, removing source does not clear the active pane.
        if (source.getTabCount() == 0) removeTabbedPane(source);
    }

    /**
     * Move a tab from one pane into a new pane.
     * @param source the pane on which the tab is currently docked.
     * @param sourceIndex the tab to move.
     * @param over the pane that the new pane overlays, or null for the whole split pane.
     * @param bSplitHorz overlay horizontally?
     * @param bInsertBefore place before the overlaid pane?
     */
    void moveTabIntoNewTabbedPane(JTabbedPaneEx source, int sourceIndex, JTabbedPaneEx over, boolean bSplitHorz, boolean bInsertBefore)
    {
        JTabbedPaneEx newTabPane = createTabbedPane();
        addComponentOver(newTabPane, over, bSplitHorz, bInsertBefore, 0.5);
        // Index 0 works because the new pane is still empty.
        moveTabIntoExistingTabbedPane(source, sourceIndex, newTabPane, 0);
    }

    /**
     * Remove the tab containing the specified component.
     * @param c a component in a tab.  Usually this is the actual content, but not necessarily.
     * @return true if it worked.
     */
    public boolean removeTabContaining(Component c)
    {
        for (JTabbedPaneEx tabPane : m_tabPanes)
        {
            Component search = c;
            // Walks up from c to the ancestor whose parent is the tab pane, which is the tab's own
            // content. Unlike removeTab, this leaves the document maps untouched.
            while ((search!=null) && (search.getParent() != tabPane))
            {
                search = search.getParent();
            }
            if (search != null)
            {
                tabPane.remove(search);
                if (tabPane.getTabCount() == 0) removeTabbedPane(tabPane);
                return true;
            }
        }

        return false;
    }

    /**
     * Get the currently selected component.
     * @return the component in the current tab, or null if none.
     */
    public Component getSelectedComponent()
    {
        JTabbedPaneEx activeTab = getActiveTabPane();
        if (activeTab != null) return getActiveTabPane().getSelectedComponent();
        return null;
    }

    /**
     * Make the tab containing this component selected.
     * @param c the component in the tab.
     */
    public void setSelectedComponent(Component c)
    {
        JTabbedPaneEx tabPane = getComponentTabbedPane(c);
        if (tabPane!=null)
        {
            tabPane.setSelectedComponent(c);
            setActiveTabPane(tabPane);
        }
    }

    /**
     * Get the currently selected tab from among all of the split panes.
     * @return the current tab among the whole set.  -1 for none selected.
     */
    public int getSelectedIndex()
    {
        JTabbedPaneEx activeTab = getActiveTabPane();
        if (activeTab != null)
        {
            // Turns the pane-local selection into an index across all panes. If the active pane
            // has no selection, its local -1 gives start-1, which is not -1.
            int startIndex = getTabPaneStartIndex(activeTab);
            return startIndex + activeTab.getSelectedIndex();
        }

        return -1;
    }

    /**
     * Get the index, among the entire set of panes, of the tab that contains this component.
     * @param c the component in the tab
     * @return the index in the entire set of tabs
     */
    public int indexOfComponent(Component c)
    {
        JTabbedPaneEx tabPane = getComponentTabbedPane(c);
        if (tabPane != null)
        {
            int startIndex = getTabPaneStartIndex(tabPane);
            int index      = tabPane.indexOfComponent(c);
            if ((index >= 0) && (startIndex >= 0)) return startIndex + index;
        }

        return -1;
    }

    /**
     * Set the index, among the entire set of panes, of the tab that should be selected.
     * @param index the desired index.
     */
    public void setSelectedIndex(int index)
    {
        JTabbedPaneEx tabPane = getTabPaneAtIndex(index);
        if (tabPane != null)
        {
            int startIndex  = getTabPaneStartIndex(tabPane);
            tabPane.setSelectedIndex(index - startIndex);
            setActiveTabPane(tabPane);
        }
    }

    /**
     * Set the title at the specific tab.
     * @param index the desired index.
     */
    public void setTitleAt(int index, String title)
    {
        JTabbedPaneEx tabPane = getTabPaneAtIndex(index);
        if (tabPane != null)
        {
            int startIndex  = getTabPaneStartIndex(tabPane);
            tabPane.setTitleAt(index - startIndex, title);
        }
    }

    /**
     * Set the icon at the specific tab.
     * @param index the desired index.
     */
    public void setIconAt(int index, Icon icon)
    {
        JTabbedPaneEx tabPane = getTabPaneAtIndex(index);
        if (tabPane != null)
        {
            int startIndex  = getTabPaneStartIndex(tabPane);
            tabPane.setIconAt(index - startIndex, icon);
        }
    }

    /**
     * Set the tooltip at the specific tab.
     * @param index the desired index.
     */
    public void setToolTipTextAt(int index, String tooltip)
    {
        JTabbedPaneEx tabPane = getTabPaneAtIndex(index);
        if (tabPane != null)
        {
            int startIndex  = getTabPaneStartIndex(tabPane);
            tabPane.setToolTipTextAt(index - startIndex, tooltip);
        }
    }

    /**
     * Determine which JTabbedPaneEx contains a given tab.
     * @param c the component to search for.
     * @return the containing JTabbedPaneEx, or null if none.
     */
    private JTabbedPaneEx getComponentTabbedPane(Component c)
    {
        for (JTabbedPaneEx tabPane : m_tabPanes)
        {
            int count = tabPane.getTabCount();
            for (int ii = 0; ii < count; ii++)
            {
                if (c == tabPane.getComponentAt(ii)) return tabPane;
            }
        }

        return null;
    }

    /**
     * Determine which JTabbedPaneEx contains this index.
     * @param index the index to search for.
     * @return the containing JTabbedPaneEx, or null of none.
     */
    private JTabbedPaneEx getTabPaneAtIndex(int index)
    {
        // Starts at -1 so that searchIndex becomes the global index of each pane's last tab; e.g.
        // panes with 3 and 2 tabs give 2, then 4, so index 3 lands in the second pane. A negative
        // index returns the first pane, and an index past the total returns null.
        int searchIndex = -1;
        for (JTabbedPaneEx tabPane : m_tabPanes)
        {
            searchIndex += tabPane.getTabCount();
            if (searchIndex >= index) return tabPane;
        }

        return null;
    }

    /**
     * Get the index of the first tab in the specified JTabbedPaneEx.
     * @param tabPane the pane to search for.
     * @return the index of the first tab, or -1 for none.
     */
    private int getTabPaneStartIndex(JTabbedPaneEx tabPane)
    {
        // Global indices run through the panes in m_tabPanes order, so a pane's start is the sum
        // of the tab counts of the panes listed before it. With panes of 3 and 2 tabs, the second
        // pane starts at 3.
        int count = 0;
        for (JTabbedPaneEx search : m_tabPanes)
        {
            if (search==tabPane) return count;
            count += search.getTabCount();
        }

        return -1;
    }

    /**
     * Remove a tabbed pane from this instance.
     * @param tabPane the pane to remove.  It should be empty.
     */
    private void removeTabbedPane(JTabbedPaneEx tabPane)
    {
        removeComponent(tabPane);
        m_tabPanes.remove(tabPane);
        // Hands the active role on only after the pane has left m_tabPanes, so the colour loop in
        // setActiveTabPane no longer visits it. The first remaining pane becomes active, or none
        // when no pane remains.
        if (tabPane == getActiveTabPane()) setActiveTabPane(m_tabPanes.isEmpty() ? null : m_tabPanes.get(0));
    }

    /**
     * Get the currently active tabbed pane.
     * @return the tabbed pane that is active.
     */
    JTabbedPaneEx getActiveTabPane()
    {
        return m_activeTabbedPane;
    }

    /**
     * Set the active pane.  May be null.
     * @param tabPane the tabbed pane that should be active.
     */
    void setActiveTabPane(JTabbedPaneEx tabPane)
    {
        // The outgoing pane records its focus owner before the switch, so
        // restoreLastFocusComponent can return focus to it later. The cast assumes every pane came
        // from createTabbedPane.
        if (m_activeTabbedPane != null) ((TabPane)m_activeTabbedPane).saveLastFocusComponent();
        m_activeTabbedPane = tabPane;

        Component focusOwner = FocusManager.getCurrentManager().getFocusOwner();
        // Focus only moves when it currently sits outside the new active pane. Clicking inside the
        // active pane keeps its current focus owner.
        if ((focusOwner != null) && !SwingUtilities.isDescendingFrom(focusOwner, m_activeTabbedPane))
        {
            if (m_activeTabbedPane == null)
            {
                FocusManager.getCurrentManager().clearGlobalFocusOwner();
            }
            else
            {
                ((TabPane)m_activeTabbedPane).restoreLastFocusComponent();
            }
        }

        // Exactly one pane shows the active colour, or none when tabPane is null.
        for (JTabbedPaneEx search : m_tabPanes)
            search.enableActiveColor(search == tabPane);

        repaint();
    }


    /**
     * Get the glass pane for the mainframe, and make it visible.
     * @return the glass pane.
     */
    private Component getGlassPane()
    {
        Component glassPane = FApplication.getApplication().getMainFrame().getGlassPane();
        if (!glassPane.isVisible()) glassPane.setVisible(true);
        return glassPane;
    }

    // Make sure the rectangle always gets painted.

    @Override
    public void paint(Graphics g)
    {
        // Redraws the dock outline after normal painting, so a repaint during a drag does not
        // erase it.
        super.paint(g);
        if (m_lastDockRect != null)
            drawDockRect(getGlassPane().getGraphics(), m_lastDockRect);
    }

    //======================================================================

    /**
     * Internal class encapsulating mouse handling for a component.
     */
    class TabPaneMouseListener extends MouseInputAdapter
    {
        private JTabbedPaneEx m_tabPane;
        private int           m_dragIndex     = -1;
        private Point         m_startPoint;
        /**
         * Squared pixel distance: 2500 means a 50 pixel radius before a press turns into a drag.
         */
        private int           m_tolerance     = 2500;
        private boolean       m_bDragging     = false;

        // Local constants to support determining dragging boundaries.

        private static final int CENTER          = 0;
        private static final int LEFT            = 1;
        private static final int RIGHT           = 2;
        private static final int TOP             = 3;
        private static final int BOTTOM          = 4;
        private static final int OVER_TABS       = 5;
        private static final int TOPMOST         = 6;
        private static final int BOTTOMMOST      = 7;
        private static final int LEFTMOST        = 8;
        private static final int RIGHTMOST       = 9;

        /**
         * Constructor
         * @param tabPane the associated tabbed pane
         */
        TabPaneMouseListener(JTabbedPaneEx tabPane)
        {
            m_tabPane = tabPane;
        }

        /**
         * Mouse is pressing.  If it's over a tab, then mark that tab.
         * @param e information about the press.
         */
        public void mousePressed(MouseEvent e)
        {
            // Any press makes this pane active, even one on an empty pane or away from the tabs.
            setActiveTabPane(m_tabPane);

            if (m_tabPane.getTabCount() == 0) return;

            int index = m_tabPane.indexAtLocation(e.getX(), e.getY());
            // Only the left button arms a drag. A press off the tabs stores -1, which disables
            // dragging.
            if (e.getButton() == MouseEvent.BUTTON1) m_dragIndex = index;
            if (index == -1) return;
            m_startPoint       = e.getPoint();

            // Show a right-click context menu if the mouse is on a tab.

            if (e.getButton() == MouseEvent.BUTTON3)
            {
                Rectangle rect = m_tabPane.getBoundsAt(index);
                // The context menu only appears when the press lies inside the tab's own bounds.
                // Its actions act on the application rather than on the tab under the mouse.
                if (rect.contains(e.getPoint()))
                {
                    FPopupMenu menu = new FPopupMenu();

                    menu.add(FileCloseAction.instance());
                    menu.add(FileCloseOthersAction.instance());

                    menu.addSeparator();

                    menu.add(FileSaveAction.instance());
                    menu.add(FileSaveAsAction.instance());
                    menu.add(FileSaveAllAction.instance());

                    menu.show(m_tabPane, e.getX(), e.getY());
                }
            }
        }

        /**
         * Mouse button has been released.  If one was dragging, finish the process of docking.
         * @param e information about the release.
         */
        @Override
        public void mouseReleased(MouseEvent e)
        {
            if (m_bDragging)
            {
                Point pt = e.getPoint();
                pt = tabToScreen(pt);

                // If this point is at the edge of the splitpane, then create/accept a new split.
                // Otherwise, if it's over a pane, then add or split a pane there.

                int splitSide = getSplitPaneSideFromPoint(pt);
                if (splitSide != CENTER)
                {
                    createNewTabPane(m_dragIndex, splitSide, null);
                }
                else
                {
                    JTabbedPaneEx tabPane = getTabPaneUnderPoint(pt);
                    if (tabPane != null)
                    {
                        int side = getRectSideFromPoint(pt, tabPane);
                        if (side == OVER_TABS)
                        {
                            int destIndex = getIndexOfTabAt(pt, tabPane);
                            insertTabIntoTabPane(m_dragIndex, destIndex, tabPane);
                        }
                        else if ((side == CENTER) && (tabPane != m_tabPane))
                        {
                            insertTabIntoTabPane(m_dragIndex, -1, tabPane);
                        }
                        else if (side != CENTER)
                        {
                            createNewTabPane(m_dragIndex, side, tabPane);
                        }
                    }
                }

                // Resets the drag state and hides the glass pane for every release that followed a
                // drag, even when nothing was docked.
                endDrag();
            }
        }

        /**
         * Move the mouse while dragging a tab.  If it's not coming from a defined tab, it shouldn't
         * be dragged.  If it is an actual tab, and it's slight movement, ignore it (don't immediate
         * set the drag state).
         * @param e information about the drag.
         */
        @Override
        public void mouseDragged(MouseEvent e)
        {
            if (m_dragIndex == -1) return;

            Point pt = e.getPoint();

            if (!m_bDragging)
            {
                // Compares the squared distance with m_tolerance (2500), so a drag only begins
                // once the mouse has moved at least 50 pixels from the press point. This avoids a
                // square root.
                if ((pt.x - m_startPoint.x) * (pt.x - m_startPoint.x) +
                    (pt.y - m_startPoint.y) * (pt.y - m_startPoint.y) < m_tolerance)
                {
                    return;
                }
            }

            // We passed the gauntlet.  It's now a drag operation.

            m_bDragging = true;
            pt = tabToScreen(pt);
            JTabbedPaneEx tabPane = getTabPaneUnderPoint(pt);

            // The glassPane will show drag guidelines for joining by dragging (= docking).
            // The cursor shows an arrow towards the docking side.

            Component glassPane = getGlassPane();
            int glassSide = getSplitPaneSideFromPoint(pt);
            if (glassSide != CENTER)
            {
                setCursorFromSide(glassSide);
                Rectangle rect = getDockRect(glassSide, pt, null);
                rect = screenToGlassPane(rect);

                // When the dock rectangle is unchanged it is redrawn directly on the glass pane;
                // otherwise the glass pane is repainted, and paint redraws m_lastDockRect.
                if ((m_lastDockRect != null) && m_lastDockRect.equals(rect))
                {
                    if (m_lastDockRect != null) drawDockRect(getGlassPane().getGraphics(), m_lastDockRect);
                }
                else
                {
                    m_lastDockRect = rect;
                    getGlassPane().repaint();
                }
            }
            else if (tabPane != null)
            {
                int side = getRectSideFromPoint(pt, tabPane);
                setCursorFromSide(side);
                if (side != CENTER)
                {
                    Rectangle rect = getDockRect(side, pt, tabPane);
                    rect = screenToGlassPane(rect);

                    if ((m_lastDockRect != null) && m_lastDockRect.equals(rect))
                    {
                        if (m_lastDockRect != null) drawDockRect(getGlassPane().getGraphics(), m_lastDockRect);
                    }
                    else
                    {
                        m_lastDockRect = rect;
                        getGlassPane().repaint();
                    }
                }
                else
                {
                    m_lastDockRect = null;
                    getGlassPane().repaint();
                }
            }
            else
            {
                // Away from any pane the cursor is reset and the dock outline removed. The
                // glassPane variable is only used here.
                glassPane.setCursor(Cursor.getDefaultCursor());
                m_lastDockRect = null;
                getGlassPane().repaint();
            }
        }

        /**
         * Get the rectangle that we'll use to show a docking site.
         * @param side which side (constants defined in this file)
         * @param pt the point (on the screen), in case it's over the tabs
         * @param tabPane the tab pane that is the subject of the drag, or null for the whole split pane
         * @return the rectangle for the docking area.
         */
        private Rectangle getDockRect(int side, Point pt, JTabbedPaneEx tabPane)
        {
            // Determine the base rectangle that we're affecting.

            Rectangle rect;
            if (tabPane != null)
            {
                rect = tabPane.getBounds();
                rect.setLocation(tabPane.getLocationOnScreen());
            }
            else
            {
                rect = getBounds();
                rect.setLocation(getLocationOnScreen());
            }

            switch (side)
            {
                case CENTER      : break;
                // Each side takes half of the target. The outer-edge cases take a quarter, e.g. a
                // 400 wide area gives RIGHTMOST x+300 with a width of 100.
                case LEFT        : rect.width /= 2; break;
                case RIGHT       : {rect.width /= 2; rect.x += rect.width; break;}
                case TOP         : rect.height /= 2; break;
                case BOTTOM      : {rect.height /= 2; rect.y += rect.height; break;}

                case OVER_TABS   : {
                                        if (tabPane != null)
                                        {
                                            // indexAtLocation expects pane-local coordinates. The
                                            // tab bounds it gives back are shifted back to the
                                            // screen.
                                            int x = pt.x - rect.x;
                                            int y = pt.y - rect.y;
                                            int index = tabPane.indexAtLocation(x, y);
                                            if (index >= 0)
                                            {
                                                Rectangle newRect = tabPane.getBoundsAt(index);
                                                newRect.x += rect.x; newRect.y += rect.y;
                                                rect = newRect;
                                            }
                                        }
                                        break;
                                   }

                case TOPMOST      : rect.height /= 4; break;
                case BOTTOMMOST   : {rect.height /= 4; rect.y += 3 * rect.height; break;}
                case LEFTMOST     : rect.width  /= 4; break;
                case RIGHTMOST    : {rect.width  /= 4; rect.x += 3 * rect.width;  break;}
            }

            return rect;
        }

        /**
         * Convert a point in the tabbedpane to a point in the screen (including multi-monitor).
         * @param pt the point to convert
         * @return the converted point.
         */
        private Point tabToScreen(Point pt)
        {
            Point tsc = m_tabPane.getLocationOnScreen();
            return new Point(pt.x + tsc.x, pt.y + tsc.y);
        }

        /**
         * Convert a rectangle in the splitpane to a rectangle in the screen (including multi-monitor).
         * @param rect the rectangle to convert
         * @return the converted rectangle.
         */
        private Rectangle splitPaneToScreen(Rectangle rect)
        {
            Point splitOffset = FSplittedTabbedPane.this.getLocationOnScreen();
            Point pt          = new Point(rect.x + splitOffset.x, rect.y + splitOffset.y);
            return new Rectangle(pt, rect.getSize());
        }

        /**
         * Convert a rectangle on the overall screen to a rectangle on the glass pane.
         * @param rect the rectangle to convert.  It will not be modified.
         * @return the converted rectangle
         */
        private Rectangle screenToGlassPane(Rectangle rect)
        {
            Component glassPane = getGlassPane();
            Point topLeft = glassPane.getLocationOnScreen();
            return new Rectangle(new Point(rect.x - topLeft.x, rect.y - topLeft.y), rect.getSize());
        }

        /**
         * Get the JTabbedPaneEx under a given point
         * @param pt the point on the screen
         * @return the associated JTabbedPaneEx, or null.
         */
        private JTabbedPaneEx getTabPaneUnderPoint(Point pt)
        {
            Point splitTopLeft = FSplittedTabbedPane.this.getLocationOnScreen();
            Point relativeCoord = new Point(pt.x - splitTopLeft.x, pt.y - splitTopLeft.y);
            // The cast assumes that the child under the point is a tab pane. Over a divider or
            // other child, getComponentAt can return a different component.
            return (JTabbedPaneEx)FSplittedTabbedPane.this.getComponentAt(relativeCoord);
        }

        /**
         * Determine which side of a tab pane contains a given point.
         * @param pt the point
         * @param tabPane the pane to test.
         * @return the side that contains that point.  (May be none).
         */
        private int getRectSideFromPoint(Point pt, JTabbedPaneEx tabPane)
        {
            // Get the screen bounds for the tabPane

            Rectangle rect = splitPaneToScreen(getComponentRect(tabPane));

            int x = pt.x - rect.x;
            int y = pt.y - rect.y;
            int index = tabPane.indexAtLocation(x, y);
            if (index >= 0) return OVER_TABS;

            // A 70 pixel band inside each edge chooses a split side. Left and right are tested
            // before top and bottom, so corners split vertically.
            int xTolerance = 70; int yTolerance = 70;

            if (pt.x < rect.x + xTolerance) return LEFT;
            else if (pt.x > rect.x + rect.width - xTolerance) return RIGHT;
            else if (pt.y < rect.y + yTolerance) return TOP;
            else if (pt.y > rect.y + rect.height - yTolerance) return BOTTOM;

            return CENTER;
        }

        /**
         * Determine if a point falls on the very edge of the splitpane domain.
         * @param pt the point to search
         * @return the part of the edge, or center if not on edge.
         */
        private int getSplitPaneSideFromPoint(Point pt)
        {
            Rectangle rect = getBounds();
            rect.setLocation(getLocationOnScreen());

            // If it's within 2 pixels, consider it to be on the edge
            if (pt.x <= rect.x + 2) return LEFTMOST;
            if (pt.x >= rect.x + rect.width - 2) return RIGHTMOST;
            if (pt.y <= rect.y + 2) return TOPMOST;
            if (pt.y >= rect.y + rect.height - 2) return BOTTOMMOST;

            return CENTER;
        }

        /**
         * Determine which is the document index under the specified point on the screen.
         * @param pt the point to search.
         * @return the index in the tabbed pane, or -1 if none.
         */
        private int getIndexOfTabAt(Point pt, JTabbedPaneEx tabPane)
        {
            Rectangle rect = splitPaneToScreen(getComponentRect(tabPane));

            int x = pt.x - rect.x;
            int y = pt.y - rect.y;
            return tabPane.indexAtLocation(x, y);
        }

        /**
         * Set the appropriate cursor.
         * @param side which side the cursor resides over.
         */
        private void setCursorFromSide(int side)
        {
            Cursor c = null;

            switch (side)
            {
                // The outer-edge cursors point inward, the reverse of the same-side cursors for a
                // pane.
                case LEFT      : case RIGHTMOST  : c=LEFT_ARROW_CURSOR;  break;
                case RIGHT     : case LEFTMOST   : c=RIGHT_ARROW_CURSOR; break;
                case TOP       : case BOTTOMMOST : c=TOP_ARROW_CURSOR;   break;
                case BOTTOM    : case TOPMOST    : c=BOTTOM_ARROW_CURSOR; break;
                default        : c=CENTER_ARROW_CURSOR;
            }

            if (c != null) getGlassPane().setCursor(c);
        }

        /**
         * Insert a tab from the managed tabPane into the dest tab pane.
         * @param destTabPane the existing tabPane where the tab will be added.
         * @param sourceIndex the index of the original tab
         */
        private void insertTabIntoTabPane(int sourceIndex, int destIndex, JTabbedPaneEx destTabPane)
        {
            FSplittedTabbedPane.this.moveTabIntoExistingTabbedPane(m_tabPane, sourceIndex, destTabPane, destIndex);
        }

        /**
         * Create a new tab pane in place, and move the document from the managed tabpane into the new tab pane.
         * @param  tabIndex the source tabbed index, from the managed tabbed pane
         * @param  side the side of intoTabPane for the tab to be moved to (where the split will appear)
         * @param  intoTabPane the tab pane that we're trying to split/add, or null if splitting the entire pane
         */
        private void createNewTabPane(int tabIndex, int side, JTabbedPaneEx intoTabPane)
        {
            // The TOP and BOTTOM families set bSplitHorz; TOP and LEFT place the new pane before
            // the overlaid one.
            boolean bSplitHorz = (side == TOP) || (side == BOTTOM) || (side == TOPMOST) || (side == BOTTOMMOST);
            boolean bInsertBefore = (side == TOP) || (side == LEFT) || (side == TOPMOST) || (side == LEFTMOST);

            FSplittedTabbedPane.this.moveTabIntoNewTabbedPane(m_tabPane, tabIndex, intoTabPane, bSplitHorz, bInsertBefore);
        }

        /**
         * Finish the drag action.  Clear the associated drag state variables.
         */
        private void endDrag()
        {
            m_dragIndex = -1;
            m_bDragging = false;
            getGlassPane().setCursor(Cursor.getDefaultCursor());
            // The glass pane is made visible on demand by getGlassPane and hidden here.
            getGlassPane().setVisible(false);
            m_lastDockRect = null;
        }
    }

    //======================================================================

    /**
     * Class for handling changes in the focus from within a tabbed pane.
     */
    class ChangeFocusListener implements ChangeListener, FocusListener
    {
        private JTabbedPaneEx m_tabPane;
        private FSplittedTabbedPane   m_splitPane;

        /**
         * Constructor
         * @param splitPane the split tabbed pane that owns the tabPane
         * @param tabPane the pane whose focus is to be listened to
         */
        public ChangeFocusListener(FSplittedTabbedPane splitPane, JTabbedPaneEx tabPane)
        {
            m_tabPane   = tabPane;
            m_splitPane = splitPane;
        }
        /**
         * Focus has been gained.  Make the listened pane the active one.
         * @param e the FocusEvent to handle.
         */
        public void focusGained(FocusEvent e)
        {
            m_splitPane.setActiveTabPane(m_tabPane);
        }

        /**
         * Focus has been lost.
         * @param e the FocusEvent to handle.
         */
        public void focusLost(FocusEvent e)
        {
            // Do nothing
        }

        /**
         * State has changed.  Update the currentTabbedPane affiliation.
         * @param e the ChangeEvent to handle.
         */
        public void stateChanged(ChangeEvent e)
        {
            // Selecting a tab also makes its pane active, just as focus does.
            m_splitPane.setActiveTabPane(m_tabPane);
        }
    }

    /**
     * Draw the dashed docking rectangle, three pixels thick.
     */
    private static void drawDockRect(Graphics g, Rectangle rect)
    {
        Graphics2D g2 = (Graphics2D)g;
        float[] dash = {1.0f};
        // A dash length of 1 gives alternating one-pixel dots.
        g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0.0f, dash, 0.0f));
        Rectangle r = new Rectangle(rect);
        for (int ii=0; ii<3; ii++)
        {
            g2.drawRect(r.x, r.y, r.width, r.height);
            // Each pass moves inward by one pixel on every side, giving a border three pixels
            // thick.
            r.x++; r.y++; r.width-=2; r.height-=2;
        }
    }
}

//---------------------------------------------------------------------------
