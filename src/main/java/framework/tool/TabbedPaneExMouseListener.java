package framework.tool;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * Ueberwacht Mausereignisse, die im Bereich des JTabbedPaneEx stattfinden und loest bei
 * Bedarf das Schliessen eines Tabs aus.
 */
class TabbedPaneExMouseListener extends MouseInputAdapter {
    /**
     * Das TabbedPane, das von diesem Listener "bedient" wird.
     */
    private JTabbedPaneEx m_tp;

    /**
     * Erstellt eine neue TabbedPaneExMouseListener.
     *
     * @param tp das von diesem Listener ueberwachte TabbedPane
     */
    public TabbedPaneExMouseListener(JTabbedPaneEx tp) {
        m_tp = tp;
    }

    /**
     * Wurde die Maustaste heruntergedrueckt, wird der entsprechende Tab selektiert.
     *
     * @param e das auszuwertende Mausereignis
     */
    public void mousePressed(MouseEvent e) {
        int index = m_tp.indexAtLocation(e.getX(), e.getY());
        // Tab wurde gefunden
        if (index >= 0) {
            // Nur selektieren, wenn nicht mit der linken Maustaste auf das Abschluss-Icon gedrueckt wurde
            if (!((e.getButton() == MouseEvent.BUTTON1) && (isInsideIcon(index, e.getPoint())))) {
                m_tp.setSelectedIndex(index);
            }
        }
    }

    /**
     * Wurde die Maustaste geklickt, wird gepreuft, ob sie sich auf dem Schliess-Icon des
     * Reiters befunden hat.
     *
     * @param e das auszuwertende Mausereignis
     */
    public void mouseClicked(MouseEvent e) {
        // Ausloeser ist nur die linke Maustaste
        if (e.getButton() != MouseEvent.BUTTON1)
            return;

        int index = m_tp.indexAtLocation(e.getX(), e.getY());
        // Tab wurde gefunden
        if (index >= 0) {
            // das Abschluss-Icon wurde gedrueckt
            if (isInsideIcon(index, e.getPoint())) {
                // The hover state is cleared before the close event, because the tab at this index
                // may be gone once the listeners have handled it.
                m_tp.setFocusIndex(-1, false);
                m_tp.throwCloseEvent(index);
            }
        }
    }

    /**
     * Die Mausposition wurde geandert. Setzt den Fokusindex des TabbedPane, damit
     * ggf. das Close-Icon unter JTabbedPaneEx hervorgehoben dargestellt wird
     *
     * @param e das auszuwertende Mausereignis
     */
    public void mouseMoved(MouseEvent e) {
        int index = m_tp.indexAtLocation(e.getX(), e.getY());
        // Tab wurde gefunden
        if (index >= 0) {
            // Passes whether the pointer is over the close icon, so that icon can be drawn
            // highlighted.
            m_tp.setFocusIndex(index, isInsideIcon(index, e.getPoint()));
        } else {
            m_tp.setFocusIndex(-1, false);
        }
    }

    /**
     * Die Maus verlaesst den Bereich des JTabbedPaneEx; der Fokusindex wird zurueckgesetzt
     *
     * @param e das auszuwertende Mausereignis
     */
    public void mouseExited(MouseEvent e) {
        m_tp.setFocusIndex(-1, false);
    }


    /**
     * Prueft, ob der Klick auf den Schliessen-Button des Tabs erfolgt
     *
     * @param tabIndex der Index im TabbedPane
     * @param pt       die Ermittelte Stelle
     *
     * @return true, wenn eine innere Uebereinstimmung mit dem Reiterabschluss-Icon gefunden wurde
     */
    public boolean isInsideIcon(int tabIndex, Point pt) {
        // A null rectangle means the tab has no close icon to hit.
        Rectangle rect = m_tp.getCloseButBounds(tabIndex);
        if (rect != null) {
            if (rect.contains(pt))
                return true;
        }
        return false;
    }
}
