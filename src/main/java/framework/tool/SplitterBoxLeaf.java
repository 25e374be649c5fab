package framework.tool;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Splitter-Node-Baumknoten des Baums der Splitter-Klassen
 */
public class SplitterBoxLeaf implements ISplitterBox {
    // Komponente
    private Component m_component;
    // Eltern-Composite
    private ISplitterBox m_parent = null;

    /**
     * Konstruktor
     *
     * @param c Komponente
     */
    public SplitterBoxLeaf(Component c) {
        m_component = c;
    }

    /**
     * Holt das Elterobjekt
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
     * Ein Blatt hat keine Kindfelder
     * Implementierung von ISplitterBox
     *
     * @return null
     */
    public ISplitterBox[] getChildren() {
        return null;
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
        // Matching is by reference, not equals.
        return c == m_component ? this : null;
    }


    /**
     * Ersetzt eine Komponente im Baum
     * Implementierung von ISplitterBox
     *
     * @param remove Zu ersetzende Komponente
     * @param add    Neue Komponente
     */
    public void replaceChild(ISplitterBox remove, ISplitterBox add) {
        // nicht verwendet
    }

    /**
     * Haengt eine Komponente aus dem Baum aus
     * Implementierung von ISplitterBox
     *
     * @param remove auszuhaengende Komponente
     */
    public void removeChild(ISplitterBox remove) {
        // nicht verwendet
    }

    /**
     * Holt die Splittfactor
     * Implementierung von ISplitterBox
     *
     * @return 0.0
     */
    public double getSplitFactor() {
        return 0.0;
    }

    /**
     * Setzt die Splittfactor
     * Implementierung von ISplitterBox
     *
     * @param splitFactor Splittfactor
     */
    public void setSplitFactor(double splitFactor) {
        // nicht verwendet
    }

    /**
     * Holt den Status der Splittung
     *
     * @return false
     */
    public boolean isSplittedHorizontally() {
        return false;
    }

    /**
     * Implementierung von ISplitterBox
     *
     * @param rect Bereich in dem die Kompongente dargestellt werden soll
     */
    public void setBounds(Rectangle rect) {
        // Bounds live on the component itself; the leaf keeps no rectangle of its own.
        m_component.setBounds(rect);
    }

    /**
     * Implementierung von ISplitterBox
     *
     * @return Bereich in dem die Kompongente dargestellt werden darf
     */
    public Rectangle getBounds() {
        return m_component.getBounds();
    }

    /**
     * Implementierung von ISplitterBox
     *
     * @return minimal moegliche Groesse der Komponente
     */
    public Dimension getMinimumSize() {
        return m_component.getMinimumSize();
    }

    /**
     * Implementierung von ISplitterBox
     *
     * @return praeferierte Groesse der Komponente
     */
    public Dimension getPreferredSize() {
        return m_component.getPreferredSize();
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
     * @return null
     */
    public ISplitterBox getSplittingBoxFromPoint(Point pt, Rectangle boxRect, Rectangle getRect) {
        return null;
    }


    /**
     * Setzt die Position einer Splittlinie anhand eines Punktes
     * Implementierung von ISplitterBox
     *
     * @param pt      Position der neuen Splitts
     * @param boxRect initiales Rectangle
     */
    public void setSplitPosFromPoint(Point pt, Rectangle boxRect) {
        // Blatt wird nicht unterstützt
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
        // Returns the caller's rectangle without copying it.
        if (m_component == c)
            return boxRect;
        return null;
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
        // Rectangle.contains excludes the right and bottom edges, so a point on a shared edge
        // belongs to one side only.
        if (boxRect.contains(pt))
            return m_component;
        return null;
    }

    /**
     * Visitor-Interface fuer die Implementierung des Visitor-Patterns
     * Implementierung von ISplitterBox
     *
     * @param v Visitor
     */
    public void visitMe(ISplitterBoxVisitor v) {
        v.visitSplitterBoxLeaf(this);
    }
}
