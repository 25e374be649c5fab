package framework.tool;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Splitter-Composite(Knoten) fuer den Baum der Splitter-Klassen
 */
public class SplitterBoxComposite implements ISplitterBox {
    // Linkes Splitterfeld
    private ISplitterBox m_leftSplitter;
    // Rechtes Splitterfeld
    private ISplitterBox m_rightSplitter;
    // Splitt horizontal
    private boolean m_bHorizontal;
    // Flaechenanteil des linken Splitterfelds
    private double m_splitFactor;
    // Breite des Splitterfelds (fix)
    private int m_borderSize = 4;
    // Eltern-Composite
    private ISplitterBox m_parent = null;
    // assoziiertes Rectangle
    private Rectangle m_rect = new Rectangle(0, 0, 0, 0);


    /**
     * Konstruktor
     *
     * @param left        Linkes Splitterfeld
     * @param right       Rechtes Splitterfeld
     * @param bHorizontal Splittung horizontal
     * @param splitFactor Flaeche des linken Splitterfelds
     */
    public SplitterBoxComposite(ISplitterBox left, ISplitterBox right, boolean bHorizontal, double splitFactor) {
        // Both children are linked back to this node, so replaceChild and removeChild can find it
        // through getParent.
        m_leftSplitter = left;
        m_rightSplitter = right;
        m_bHorizontal = bHorizontal;
        m_splitFactor = splitFactor;
        left.setParent(this);
        right.setParent(this);
    }

    /**
     * Holt das Elternobjekt
     * Implementierung von ISplitterBox
     *
     * @return Elternobjekt
     */
    public ISplitterBox getParent() {
        return m_parent;
    }

    /**
     * Setzt das Elternobjekt
     * Implementierung von ISplitterBox
     *
     * @param parent Elternobjekt
     */
    public void setParent(ISplitterBox parent) {
        m_parent = parent;
    }

    /**
     * Holt jeweils einen zweielementiges Array mit den Ferldern links und rechts
     * Implementierung von ISplitterBox
     *
     * @return zweielementiges Array mit den Ferldern links und rechts
     */
    public ISplitterBox[] getChildren() {
        return new ISplitterBox[]{m_leftSplitter, m_rightSplitter};
    }

    /**
     * Holt das ISplitterBox-Objekt, das die Komponente besitzt
     * Implementierung von ISplitterBox
     *
     * @param c Komponente
     *
     * @return Enthaltendes ISplitterBox-Objekt
     */
    public ISplitterBox getComponentOwner(Component c) {
        ISplitterBox ret = m_leftSplitter.getComponentOwner(c);
        if (ret == null) {
            ret = m_rightSplitter.getComponentOwner(c);
        }
        return ret;
    }

    /**
     * Ersetzt eine Komponente im Baum
     * Implementierung von ISplitterBox
     *
     * @param remove Zu ersetzende Komponente
     * @param add    Neue Komponente
     */
    public void replaceChild(ISplitterBox remove, ISplitterBox add) {
        if (m_leftSplitter == remove) {
            m_leftSplitter = add;
            add.setParent(this);
        } else if (m_rightSplitter == remove) {
            m_rightSplitter = add;
            add.setParent(this);
        }
    }

    /**
     * Haengt eine Komponente aus dem Baum aus
     * Implementierung von ISplitterBox
     *
     * @param remove auszuhaengende Komponente
     */
    public void removeChild(ISplitterBox remove) {
        ISplitterBox parent = getParent();
        if (parent == null)
            return;

        // Die andere Komponente ersetzt in der Hierarchy den Aufrufer
        if (m_leftSplitter == remove) {
            // The remaining sibling takes this node's place in the grandparent. This node then
            // drops out of the tree, and its own split factor and orientation are lost.
            parent.replaceChild(this, m_rightSplitter);
        } else if (m_rightSplitter == remove) {
            parent.replaceChild(this, m_leftSplitter);
        }
    }

    /**
     * Holt die Splittfactor
     *
     * @return Splitfakor (0.0 - 1.0)
     */
    public double getSplitFactor() {
        return m_splitFactor;
    }

    /**
     * Holt die Breite des Feldes
     *
     * @return Breite des Fanges
     */
    public int getBorderSize() {
        return m_borderSize;
    }


    /**
     * Setzt die Splittfactor
     *
     * @param factor Splitfaktor (0.0 - 1.0)
     */
    public void setSplitFactor(double factor) {
        m_splitFactor = factor;
    }


    /**
     * Holt den Status der Splittung
     *
     * @return Splitung horizontal
     */
    public boolean isSplittedHorizontally() {
        return m_bHorizontal;
    }


    /**
     * Implementierung von ISplitterBox
     *
     * @param rect Bereich in dem die Kompongente dargestellt werden soll
     */
    public void setBounds(Rectangle rect) {
        // Stores a copy, so later changes to the caller's rectangle do not change getBounds.
        m_rect = new Rectangle(rect);
        Rectangle leftRect = new Rectangle();
        Rectangle rightRect = new Rectangle();
        setLeftAndRightRectBounds(rect, leftRect, rightRect);
        m_leftSplitter.setBounds(leftRect);
        m_rightSplitter.setBounds(rightRect);
    }

    /**
     * Implementierung von ISplitterBox
     */
    public Rectangle getBounds() {
        return m_rect;
    }


    private void setLeftAndRightRectBounds(Rectangle rect, Rectangle leftRect, Rectangle rightRect) {
        if (m_bHorizontal) {
            // The border size is taken from each side of splitPos, so the bar is 2 * m_borderSize
            // wide. Example: height 100, factor 0.5, border 4 gives left 0..46 and right starting
            // at 54 with height 46. A very small rectangle can give negative sizes.
            int splitPos = (int) (rect.height * m_splitFactor);

            leftRect.x = rect.x;
            rightRect.x = rect.x;

            leftRect.y = rect.y;
            rightRect.y = leftRect.y + splitPos + m_borderSize;

            leftRect.width = rect.width;
            rightRect.width = rect.width;

            leftRect.height = splitPos - m_borderSize;
            rightRect.height = rect.height - splitPos - m_borderSize;
        } else {
            int splitPos = (int) (rect.width * m_splitFactor);

            leftRect.y = rect.y;
            rightRect.y = rect.y;

            leftRect.x = rect.x;
            rightRect.x = leftRect.x + splitPos + m_borderSize;

            leftRect.height = rect.height;
            rightRect.height = rect.height;

            leftRect.width = splitPos - m_borderSize;
            rightRect.width = rect.width - splitPos - m_borderSize;
        }
    }

    /**
     * Implementierung von ISplitterBox
     *
     * @return kleinst-moeglische Groesse
     */
    public Dimension getMinimumSize() {
        return getSize(false);
    }

    /**
     * Implementierung von ISplitterBox
     *
     * @return bevorzugte Groesse
     */
    public Dimension getPreferredSize() {
        return getSize(true);
    }

    private Dimension getSize(boolean preferred) {
        Dimension leftSize = preferred ? m_leftSplitter.getPreferredSize() : m_leftSplitter.getMinimumSize();
        Dimension rightSize = preferred ? m_rightSplitter.getPreferredSize() : m_rightSplitter.getMinimumSize();

        if (m_bHorizontal) {
            // The left part sets the cross-axis size; the right part's cross size is ignored.
            return new Dimension(leftSize.width, leftSize.height + rightSize.height + m_borderSize);
        } else {
            return new Dimension(leftSize.width + rightSize.width + m_borderSize, leftSize.height);
        }
    }

    /**
     * Bestimmt das ISplitterBox-Objekt zurueck, dessen Grenze von dem uebergebenen Punkt
     * "getroffen" wurde
     * Implementierung von ISplitterBox
     *
     * @param pt      Punkt, an dem gesucht wird
     * @param boxRect Bereich in dem die Komponente Darstellung erlaubt ist
     * @param getRect Wenn ein passendes Objekt gefunden wurde, ist dies der
     *                Bereich der darstellbar waere
     *
     * @return Das Objekt oder null
     */
    public ISplitterBox getSplittingBoxFromPoint(Point pt, Rectangle boxRect, Rectangle getRect) {
        Rectangle leftRect = new Rectangle();
        Rectangle rightRect = new Rectangle();
        setLeftAndRightRectBounds(boxRect, leftRect, rightRect);

        // Horizontal
        if (m_bHorizontal) {
            // The bar is hit only strictly inside the outer edges but inclusive between the two
            // inner edges. The node that owns the bar is checked before its children.
            if (pt.x > boxRect.x && pt.x < boxRect.x + boxRect.width && pt.y >= leftRect.y + leftRect.height && pt.y <= rightRect.y) {
                getRect.setBounds(boxRect);
                return this;
            }

            // Vertikal
        } else {
            if (pt.y > boxRect.y && pt.y < boxRect.y + boxRect.height && pt.x >= leftRect.x + leftRect.width && pt.x <= rightRect.x) {
                getRect.setBounds(boxRect);
                return this;
            }
        }

        ISplitterBox ret = m_leftSplitter.getSplittingBoxFromPoint(pt, leftRect, getRect);
        if (ret == null) {
            ret = m_rightSplitter.getSplittingBoxFromPoint(pt, rightRect, getRect);
        }

        return ret;
    }


    /**
     * Setzt die Position anhand eines Punktes
     * Implementierung von ISplitterBox
     *
     * @param pt      Position der neuen Splitts
     * @param boxRect initiales Rectangle
     */
    public void setSplitPosFromPoint(Point pt, Rectangle boxRect) {
        if (m_bHorizontal) {
            // The factor is measured from the box origin; the caller has to pass the same
            // rectangle this node was laid out in. Clamping keeps each side at least 5% of the
            // box.
            m_splitFactor = ((double) pt.y - boxRect.y) / boxRect.height;
        } else {
            m_splitFactor = ((double) pt.x - boxRect.x) / boxRect.width;
        }

        if (m_splitFactor < 0.05) m_splitFactor = 0.05;
        if (m_splitFactor > 0.95) m_splitFactor = 0.95;
    }


    /**
     * Holt die umfassende Flaeche einer zugewiesenen  Komponente
     * Implementierung von ISplitterBox
     *
     * @param c       Komponente
     * @param boxRect Initiales Rectangle
     *
     * @return Komponentenflaeche
     */
    public Rectangle getComponentRect(Component c, Rectangle boxRect) {
        Rectangle leftRect = new Rectangle();
        Rectangle rightRect = new Rectangle();
        setLeftAndRightRectBounds(boxRect, leftRect, rightRect);
        Rectangle ret = m_leftSplitter.getComponentRect(c, leftRect);
        if (ret == null) {
            ret = m_rightSplitter.getComponentRect(c, rightRect);
        }
        return ret;
    }


    /**
     * Testet, ob sich an der uebergebenen Stelle eine Komponente befindet
     * Implementierung von ISplitterBox
     *
     * @param pt      Suchpunkt
     * @param boxRect Initiales Rectangle
     *
     * @return Komponente, null: wenn an der Stelle keine Komponente liegt
     */
    public Component getComponentAt(Point pt, Rectangle boxRect) {
        Rectangle leftRect = new Rectangle();
        Rectangle rightRect = new Rectangle();
        setLeftAndRightRectBounds(boxRect, leftRect, rightRect);
        Component ret = m_leftSplitter.getComponentAt(pt, leftRect);
        if (ret == null) {
            ret = m_rightSplitter.getComponentAt(pt, rightRect);
        }
        return ret;
    }

    /**
     * Visitor-Interface fuer die Implementierung des Visitor-Patterns
     * Implementierung von ISplitterBox
     *
     * @param v Visitor
     */
    public void visitMe(ISplitterBoxVisitor v) {
        v.visitSplitterBoxComposite(this);
        m_leftSplitter.visitMe(v);
        m_rightSplitter.visitMe(v);
    }
}
