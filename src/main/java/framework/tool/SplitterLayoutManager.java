package framework.tool;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Layout-Manager fuer das Anordnen von Splitterfeldern
 */
public class SplitterLayoutManager implements LayoutManager {
    // Wurzelknoten des Baums der Komposite
    private ISplitterBox m_root;

    /**
     * Konstruktor
     */
    public SplitterLayoutManager() {
        // The root is always present and wraps the actual tree, which starts out empty.
        m_root = new RootSplitter();
    }

    /**
     * Implementierung von LayoutManager
     *
     * @param name the String to be associated with the component
     * @param comp the Component to be added
     */
    public void addLayoutComponent(String name, Component comp) {
        // nicht benoetigt
    }

    /**
     * Implementierung von LayoutManager
     *
     * @param comp the component which needs to be removed
     */
    public void removeLayoutComponent(Component comp) {
        // nicht benoetigt
    }

    /**
     * Implementierung von LayoutManager
     *
     * @param parent the component to be laid out
     *
     * @return prefferierte Komponentendimension
     */
    public Dimension preferredLayoutSize(Container parent) {
        return m_root.getPreferredSize();
    }

    /**
     * Implementierung von LayoutManager
     *
     * @param parent the component to be laid out
     *
     * @return Komponentendimension
     */
    public Dimension minimumLayoutSize(Container parent) {
        return m_root.getMinimumSize();
    }

    /**
     * Implementierung von LayoutManager
     *
     * @param parent the container of which you should layout.
     */
    public void layoutContainer(Container parent) {
        m_root.setBounds(getClientArea(parent));
    }

    /**
     * Fuegt eine Splitterkomponente hinzu. Sofern keine Komponente existiert, wird die Komponente
     * zur Root-Box hinzugefuegt, andernfalls wird ein neues Kompositobjekt erstellt, das die bereits
     * vorhandene Splittkomponente und die neue enthaelt
     *
     * @param c               neue Komponente
     * @param over            Bezugskomponente oder null fuer root
     * @param bSplitHorizontal Wenn true, wird horizontal, andernfalls vertikal gesplittet
     * @param bInsertBefore   Wenn true, wird die neue Komponente links bzw. oben der Bezugskomponente eingefuegt
     * @param splitFactor     Aufteilungsanteil.
     */
    public void addComponentOver(Component c, Component over, boolean bSplitHorizontal,
                                 boolean bInsertBefore, double splitFactor) {
        // Root hat noch kein Kind, also nur hinzufuegen
        if (m_root.getChildren() == null) {
            // The first component becomes the only child of the root. This relies on RootSplitter
            // accepting null as the child to replace.
            ISplitterBox newSplit = new SplitterBoxLeaf(c);
            newSplit.setParent(m_root);
            m_root.replaceChild(null, newSplit);
        }
        // Root wird gesplittet
        else if (over == null) {
            ISplitterBox newLeaf = new SplitterBoxLeaf(c);
            // When the tree is split at the top, the root's current single child becomes one half
            // of a new composite.
            ISplitterBox rootChild = m_root.getChildren()[0];
            ISplitterBox newRoot;
            if (bInsertBefore) {
                newRoot = new SplitterBoxComposite(newLeaf, rootChild, bSplitHorizontal, splitFactor);
            } else {
                newRoot = new SplitterBoxComposite(rootChild, newLeaf, bSplitHorizontal, splitFactor);
            }
            m_root.replaceChild(null, newRoot);
            newRoot.setParent(m_root);

            // Split ueber Bezugskomponente
        } else {
            ISplitterBox owner = m_root.getComponentOwner(over);
            if (owner != null) {
                ISplitterBox parent = owner.getParent();
                // If the reference component is not in the tree, nothing is added.
                if (parent != null) {
                    ISplitterBox newLeaf = new SplitterBoxLeaf(c);
                    ISplitterBox newSplitter;
                    if (bInsertBefore) {
                        newSplitter = new SplitterBoxComposite(newLeaf, owner, bSplitHorizontal, splitFactor);
                    } else {
                        newSplitter = new SplitterBoxComposite(owner, newLeaf, bSplitHorizontal, splitFactor);
                    }
                    // The composite constructor already set these parents; the calls repeat it.
                    newLeaf.setParent(newSplitter);
                    owner.setParent(newSplitter);
                    parent.replaceChild(owner, newSplitter);
                }
            }
        }
    }

    /**
     * Entfernt eine Komponente
     *
     * @param c Komponente, die entfernt werden soll.
     */
    public void removeComponent(Component c) {
        ISplitterBox box = m_root.getComponentOwner(c);
        if (box != null) {
            ISplitterBox parent = box.getParent();
            if (parent != null) {
                // This only unlinks boxes; the component stays in the Swing container.
                parent.removeChild(box);
            }
        }
    }

    /**
     * Holt das ISplitterBox-Objekt, das die Komponente besitzt
     *
     * @param c Komponente
     *
     * @return Enthaltendes ISplitterBox-Objekt
     */
    public ISplitterBox getSplitterLeaf(Component c) {
        return m_root.getComponentOwner(c);
    }


    /**
     * Bestimmt das ISplitterBox-Objekt zurueck, dessen Grenze von dem uebergebenen Punkt
     * "getroffen" wurde
     *
     * @param pt     Punkt, an dem gesucht wird
     * @param parent Container, in dem die verschiedenen Komponenten sich befinden
     * @param rect   Wenn ein passendes Objekt gefunden wurde, ist dies der
     *               Bereich der darstellbar waere (Out)
     *
     * @return Das Objekt oder null
     */
    public ISplitterBox getSplittingBoxFromPoint(Point pt, Container parent, Rectangle rect) {
        return m_root.getSplittingBoxFromPoint(pt, getClientArea(parent), rect);
    }


    /**
     * Setzt die Position einer Splittlinie anhand eines Punktes
     *
     * @param pt      Position der neuen Splitts
     * @param boxRect initiales Rectangle, in dem sich die Splittlinie befindet
     */
    public void setSplitPosFromPoint(Point pt, Rectangle boxRect) {
        m_root.setSplitPosFromPoint(pt, boxRect);
    }


    /**
     * Holt die umfassende Flaeche einer zugewiesenen  Komponente
     *
     * @param c       Komponente
     * @param boxRect Initiales Rectangle
     *
     * @return Komponentenflaeche
     */
    public Rectangle getComponentRect(Component c, Rectangle boxRect) {
        return m_root.getComponentRect(c, boxRect);
    }


    /**
     * Testet, ob sich an der uebergebenen Stelle eine Komponente befindet
     *
     * @param pt      Suchpunkt
     * @param boxRect Initiales Rectangle
     *
     * @return Komponente, null: wenn an der Stelle keine Komponente liegt
     */
    public Component getComponentAt(Point pt, Rectangle boxRect) {
        return m_root.getComponentAt(pt, boxRect);
    }

    /**
     * Holt den "nutzbaren" Bereich eines Containers
     *
     * @param parent zu untersuchende Container
     *
     * @return Bereich
     */
    private Rectangle getClientArea(Container parent) {
        // Kompletter Bereich des Containers
        Rectangle rect = parent.getBounds();

        // Ggf. Einruecken des Seitenfangs
        Insets insets = parent.getInsets();
        // The position is relative to the container itself, not to its parent, so only the insets
        // are used and the container's own location is dropped.
        rect.x = insets.left;
        rect.y = insets.top;
        rect.width -= insets.left + insets.right;
        rect.height -= insets.top + insets.bottom;

        return rect;
    }


    /**
     * Traversiert durch den Baum
     *
     * @param v Zu verwendender Visitor
     */
    public void visitStructure(ISplitterBoxVisitor v) {
        m_root.visitMe(v);
    }

}
