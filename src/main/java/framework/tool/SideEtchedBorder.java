package framework.tool;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.EtchedBorder;

/**
 * Klasse zum darstellen eines "eingedrueckten" Rahmen zu einer Komponente. Ueber entsprechende Parameter kann
 * ein kompletter oder teilweiser (nur auf einer evtl. auch mehreren Seiten) Rahmen
 * gezeichnet werden.
 * z.B
 * component.setBorder(new SideEtchedBorder(false, true, false, false))
 * setzt einen sichtbaren Rahmen nur an der rechten Seite der Komponente
 */
public class SideEtchedBorder extends EtchedBorder {

    // Feld ist gesetzt fuer den linke Rand
    private boolean m_bPaintLeft;
    // Feld ist gesetzt fuer den rechte Rand
    private boolean m_bPaintRight;
    // Feld ist gesetzt fuer den oberen Rand
    private boolean m_bPaintTop;
    // Feld ist gesetzt fuer den unteren Rand
    private boolean m_bPaintBottom;
    // Groesse des Rahmens
    private Insets m_insets;

    /**
     * Defaultkonstruktor
     */
    public SideEtchedBorder() {
        this(true, true, true, true);
    }

    /**
     * Konstruktor
     *
     * @param left   linker Rand sichtbar
     * @param right  rechter Rand sichtbar
     * @param top    oberer Rand sichtbar
     * @param bottom unterer Rand sichtbar;
     */
    public SideEtchedBorder(boolean left, boolean right, boolean top, boolean bottom) {
        m_bPaintLeft = left;
        m_bPaintRight = right;
        m_bPaintTop = top;
        m_bPaintBottom = bottom;
        // Each painted side takes 2 pixels (the dark line and the light line); a side that is off
        // takes none.
        m_insets = new Insets(m_bPaintTop ? 2 : 0, m_bPaintLeft ? 2 : 0,
                              m_bPaintBottom ? 2 : 0, m_bPaintRight ? 2 : 0);
    }

    /**
     * Es kann bestimmt werden, welcher Rand sichtbar oder unsichtbar gemacht werden sollen
     *
     * @param paintLeft   linker Rand sichtbar
     * @param paintRight  rechter Rand sichtbar
     * @param paintTop    oberer Rand sichtbar
     * @param paintBottom unterer Rand sichtbar;
     */
    public void setPaintedSide(boolean paintLeft, boolean paintRight, boolean paintTop, boolean paintBottom) {
        // Only the painted sides change here; the insets set by the constructor stay as they were,
        // so the space a side takes does not follow this call.
        m_bPaintLeft = paintLeft;
        m_bPaintRight = paintRight;
        m_bPaintTop = paintTop;
        m_bPaintBottom = paintBottom;
    }

    /**
     * Ueberschreibt EtchedBorder. Darstellen des Rahmens
     *
     * @param c      Komponente, die rahmen ausgestattet werden soll
     * @param g      Grafikkontex
     * @param x      Position der Komponente dir x-Richtung
     * @param y      Positon der Komponente in y-Richtung
     * @param width  Breite der Komponente in pixel
     * @param height Hoehe der Komponente in pixel
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        int w = width;
        int h = height;

        g.translate(x, y);

        // The first pass draws one pixel inside the right and bottom edges; the second colour then
        // fills the inner line at the top and left and the outer line at the right and bottom,
        // which gives the etched look.
        g.setColor(etchType == LOWERED ? getShadowColor(c) : getHighlightColor(c));
        if (m_bPaintTop)
            g.drawLine(0, 0, w - 2, 0);
        if (m_bPaintRight)
            g.drawLine(w - 2, 0, w - 2, h - 2);
        if (m_bPaintBottom)
            g.drawLine(w - 2, h - 2, 0, h - 2);
        if (m_bPaintLeft)
            g.drawLine(0, h - 2, 0, 0);

        g.setColor(etchType == LOWERED ? getHighlightColor(c) : getShadowColor(c));
        if (m_bPaintLeft)
            g.drawLine(1, h - 3, 1, 1);
        if (m_bPaintTop)
            g.drawLine(1, 1, w - 3, 1);

        if (m_bPaintBottom)
            g.drawLine(0, h - 1, w - 1, h - 1);
        if (m_bPaintRight)
            g.drawLine(w - 1, h - 1, w - 1, 0);

        g.translate(-x, -y);
    }

    /**
     * Ueberschreibt EtchedBorder
     *
     * @param c Komponente, die rahmen ausgestattet werden soll
     *
     * @return Insets  Groesse des Rahmen
     */
    public Insets getBorderInsets(Component c) {
        return m_insets;
    }
}
