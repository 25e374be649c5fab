package framework.tool;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * Klasse zum darstellen eines Rahmen zu einer Komponente. Ueber entsprechende Parameter kann
 * ein kompletter oder teilweiser (nur auf einer evtl. auch mehreren Seiten) Rahmen
 * gezeichnet werden.
 * z.B
 * component.setBorder(new SideBorder(false, true, false, false))
 * setzt einen sichtbaren Rahmen nur an der rechten Seite der Komponente
 */
public class SideBorder implements Border {

    // Feld ist gesetzt fuer den linke Rand
    private boolean m_bPaintLeft;
    // Feld ist gesetzt fuer den rechte Rand
    private boolean m_bPaintRight;
    // Feld ist gesetzt fuer den oberen Rand
    private boolean m_bPaintTop;
    // Feld ist gesetzt fuer den unteren Rand
    private boolean m_bPaintBottom;
    // Randfarbe
    private Color m_color;
    // Groesse des Rahmens (z.Zt. fix)
    private static final Insets insets = new Insets(1, 1, 1, 1);

    /**
     * Defaultkonstruktor
     */
    public SideBorder() {
        // With the defaults all four sides are drawn in black.
        this(true, true, true, true, Color.black);
    }

    /**
     * Konstruktor
     *
     * @param color Farbe des Rands
     */
    public SideBorder(Color color) {
        this(true, true, true, true, color);
    }

    /**
     * Konstruktor
     *
     * @param left   linker Rand sichtbar
     * @param right  rechter Rand sichtbar
     * @param top    oberer Rand sichtbar
     * @param bottom unterer Rand sichtbar;
     */
    public SideBorder(boolean left, boolean right, boolean top, boolean bottom) {
        this(left, right, top, bottom, Color.black);
    }

    /**
     * Konstruktor
     *
     * @param left   linker Rand sichtbar
     * @param right  rechter Rand sichtbar
     * @param top    oberer Rand sichtbar
     * @param bottom unterer Rand sichtbar;
     * @param color  Farbe des Rands
     */
    public SideBorder(boolean left, boolean right, boolean top, boolean bottom, Color color) {
        m_bPaintLeft = left;
        m_bPaintRight = right;
        m_bPaintTop = top;
        m_bPaintBottom = bottom;
        m_color = color;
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
        m_bPaintLeft = paintLeft;
        m_bPaintRight = paintRight;
        m_bPaintTop = paintTop;
        m_bPaintBottom = paintBottom;
    }

    /**
     * Setzt die Rahmenfarbe
     *
     * @param color Rahmenfarbe
     */
    public void setColor(Color color) {
        m_color = color;
    }

    /**
     * Holt die aktuelle Rahmenfarbe
     *
     * @return Rahmenfarbe
     */
    public Color getColor() {
        return m_color;
    }

    /**
     * Implementierung von Border
     *
     * @return boolean  Rahmen ist opak
     */
    public boolean isBorderOpaque() {
        return true;
    }

    /**
     * Implementierung von Border
     *
     * @param c Komponente, die rahmen ausgestattet werden soll
     *
     * @return Insets  Groesse des Rahmen
     */
    public Insets getBorderInsets(Component c) {
        // The same shared 1-pixel Insets instance is returned on every side, even sides that are
        // not painted, so content never moves when sides are switched off.
        return insets;
    }

    /**
     * Implementierung von Border. Darstellen des Rahmens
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

        // Moves the origin to the border's corner so the lines below use coordinates relative to
        // it; the last step undoes this on the shared Graphics.
        g.translate(x, y);

        g.setColor(m_color);

        // Each side is drawn on the outermost pixel row or column, from 0 to w - 1 or h - 1
        // inclusive.
        if (m_bPaintTop)
            g.drawLine(0, 0, w - 1, 0);

        if (m_bPaintRight)
            g.drawLine(w - 1, 0, w - 1, h - 1);

        if (m_bPaintBottom)
            g.drawLine(w - 1, h - 1, 0, h - 1);

        if (m_bPaintLeft)
            g.drawLine(0, h - 1, 0, 0);

        g.translate(-x, -y);
    }
}
