package framework.tool;

import java.util.EventObject;

/**
 * Event, das der JTabbedPaneEx an registrierte Listener durch
 * JTabbedPaneEx.throwCloseEvent() sendet.
 */
public class TabPaneCloseEvent extends EventObject {

    /**
     * Der Seitenindex, auf dem das Abschluss-Kreuz geklickt wurde.
     */
    private int m_index;


    /**
     * Erstellt eine neue TabPaneCloseEvent
     *
     * @param source Auf welchem JTabbedPaneEx wurde dar Abschlussicon gedrueckt?
     * @param index  auf welchem Index (Seite) wurde das Abschlussicon gedrueckt?
     */
    public TabPaneCloseEvent(JTabbedPaneEx source, int index) {
        // EventObject rejects a null source, so a pane is always required.
        super(source);
        m_index = index;
    }

    /**
     * Die Quelle in Form des JTabbedPaneEx.
     *
     * @return das JTabbedPaneEx, das diese Event gesendet hat
     */
    public JTabbedPaneEx getTabbedPane() {
        // The cast is safe because the constructor only accepts a JTabbedPaneEx.
        return (JTabbedPaneEx) getSource();
    }


    /**
     * Der Seitenindex, auf dme das Abschlussicon gedrueckt wurde.
     *
     * @return der Seitenindex, auf dem das Abschlussicon gedrueckt wurde.
     */
    public int getIndex() {
        return m_index;
    }
}
