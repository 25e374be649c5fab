/*
 * Shows a tooltip-coloured popup that repaints a tree row in full when the row is cut off at the
 * right edge of the tree's viewport. One shared instance serves every tree passed to registerTree.
 * Mouse motion over a tree picks the row and opens the popup, and paint draws that row through the
 * tree's own cell renderer. Mouse events on the popup are translated back into the tree, so clicks
 * and drags still act on it. The last path, the popup and the current tree are shared state, so
 * one popup is shown at a time.
 */
package framework.tool;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;
import javax.swing.tree.TreePath;

public class TreeRowHighlighter extends JComponent {
    private TreePath m_lastPopupPath = null;
    private Popup m_popup = null;
    private JTree m_currentTree = null;
    /**
     * A static renderer pane is used to stamp the cell renderer component into this component's
     * graphics.
     */
    private static CellRendererPane m_renderer = new CellRendererPane();
    private static TreeRowHighlighter m_instance = null;

    public static TreeRowHighlighter sharedInstance() {
        if (m_instance == null)
            m_instance = new TreeRowHighlighter();
        return m_instance;
    }

    private TreeRowHighlighter() {
        setLayout(new GridLayout(1,1));
        Border lineBorder = BorderFactory.createLineBorder(Color.BLACK);
        Border emptyBorder = BorderFactory.createEmptyBorder(0, 3, 0, 3);
        setBorder(BorderFactory.createCompoundBorder(lineBorder, emptyBorder));
        setBackground(UIManager.getColor("ToolTip.background"));
        m_renderer.setLayout(new GridLayout(1,1));
        MouseInputListener mil = new MouseInputListener() {
            public void mouseExited(MouseEvent e) {
                closePopup();
            }
            public void mouseClicked(MouseEvent e) { dispatch(e); }
            public void mousePressed(MouseEvent e) { dispatch(e); }
            public void mouseReleased(MouseEvent e) { dispatch(e); }
            public void mouseDragged(MouseEvent e) { dispatch(e); }
            public void mouseMoved(MouseEvent e) {}
            public void mouseEntered(MouseEvent e) {}
            
            private void dispatch(MouseEvent e) {
                if (m_currentTree != null) {
                    Component panel = (Component)e.getSource();
                    Point panelPt = panel.getLocationOnScreen();
                    Point treePt = m_currentTree.getLocationOnScreen();
                    // Converts the popup-relative point to tree coordinates through screen
                    // positions: a click at x 5 in a popup at screen x 300, over a tree at screen
                    // x 100, lands at tree x 205.
                    int x = e.getX() + panelPt.x - treePt.x;
                    int y = e.getY() + panelPt.y - treePt.y;
                    MouseEvent evt = new MouseEvent(m_currentTree, e.getID(), e.getWhen(), e.getModifiers(), 
                            x, y, e.getClickCount(), e.isPopupTrigger(), e.getButton());
                    m_currentTree.dispatchEvent(evt);
                }
            }
        };
        addMouseListener(mil);
        addMouseMotionListener(mil);
    }

    public void registerTree(JTree tree) {
        MouseInputAdapter l = new MouseInputAdapter() {
            public void mouseEntered(MouseEvent e) {
                // Entering a tree makes it the target of forwarded events and of paint.
                m_currentTree = (JTree)e.getComponent();
            }
            public void mouseMoved(MouseEvent e) {
                if (!isEnabled())
                    return;

                JTree tree = (JTree)e.getComponent();
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                // Opens a new popup only when the row under the pointer changes, so moving within
                // one row does not rebuild it.
                if (path != null && !path.equals(m_lastPopupPath)) {
                    m_lastPopupPath = path;
                    openPopup(tree, path);
                }
            }
        };
        tree.addMouseListener(l);
        tree.addMouseMotionListener(l);
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        if (m_lastPopupPath != null && m_currentTree != null) {
            // Asks the tree's renderer for the row as unselected and without focus, then fills the
            // area inside the border with it.
            Component c = m_currentTree.getCellRenderer().getTreeCellRendererComponent(m_currentTree,
                    m_lastPopupPath.getLastPathComponent(), false, m_currentTree.isExpanded(m_lastPopupPath), false,
                    m_currentTree.getRowForPath(m_lastPopupPath), false);
            c.setBackground(UIManager.getColor("ToolTip.background"));
            
            Dimension dim = getSize();
            Insets i = getInsets();
            dim.width -= i.left + i.right;
            dim.height -= i.top + i.bottom;
            m_renderer.add(c);
            m_renderer.setVisible(true);
            m_renderer.paintComponent(g, c, this, i.left, i.top, dim.width, dim.height, true);
        }
    }

    private void closePopup() {
        if (m_popup != null) {
            m_popup.hide();
            m_popup = null;
            // Clearing the tree makes paint draw nothing and dispatch forward nothing until a tree
            // is entered again.
            m_currentTree = null;
        }
    }

    private void openPopup(JTree tree, TreePath path) {
        closePopup();
        
        Rectangle rect = tree.getPathBounds(path);
        // Only a row whose right edge reaches or passes the viewport width gets a popup; the
        // previous popup is already closed, so a fully visible row shows none.
        if (rect.x + rect.width >= getTreeViewportSize(tree).width) {
            Point pt = tree.getLocationOnScreen();
            // Moves the popup 4 pixels left and 1 up and grows it by 8 and 2, matching the 1-pixel
            // line border plus the 3-pixel side padding, so the text lines up with the row.
            rect.x += pt.x - 4;
            rect.y += pt.y - 1;
            setPreferredSize(new Dimension(rect.width + 8, rect.height + 2));
            m_popup = PopupFactory.getSharedInstance().getPopup(tree, this, rect.x, rect.y);
            m_popup.show();
        }
    }

    private Dimension getTreeViewportSize(JTree tree) {
        // Uses the viewport size when the tree is scrolled; otherwise it uses the tree's own size.
        Component c = tree.getParent();
        if (c != null && c instanceof JViewport) {
            return c.getSize();
        } else {
            return tree.getSize();
        }
    }
}
