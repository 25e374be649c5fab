package framework.tool;

import java.awt.AWTEvent;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.ToolTipManager;
import javax.swing.plaf.TabbedPaneUI;

/**
 * Versione di <code>JTabbedPane</code> che permette di chiudere un Tab.
 * @see ITabbedPaneCloseListener
 *
 */
public class JTabbedPaneEx extends JTabbedPane {
    private List<ITabbedPaneCloseListener> m_listeners = new ArrayList<ITabbedPaneCloseListener>();
    private ITabbedPaneExToolTip m_toolTip = null;
    private boolean m_bUseActiveColor = false;
    
    /**
     * Crea un nuovo oggetto.
     */
    public JTabbedPaneEx() {
        initialize();
    }

    /**
     * Crea un nuovo oggetto.
     * @param tabPlacement determina il posizionamento dei tab
     */
    public JTabbedPaneEx(int tabPlacement) {
        super(tabPlacement);
        initialize();
    }

    /**
     * Crea un nuovo oggetto.
     * @param tabPlacement determina il posizionamento dei tab
     * @param tabLayoutPolicy ignorato: viene sempre usato <code>WRAP_TAB_LAYOUT</code>
     */
    public JTabbedPaneEx(int tabPlacement, int tabLayoutPolicy) {
        // Scroll layout is never used, since close-button hit testing relies on wrapped tab
        // bounds.
        super(tabPlacement, JTabbedPane.WRAP_TAB_LAYOUT);
        initialize();
    }
    
    private void initialize() {
        // imposta il UI personalizzato
        setUI(new TabbedPaneExUI());

        // imposta il nuovo ascoltatore, sostituendolo al vecchio
        TabbedPaneExMouseListener ma = new TabbedPaneExMouseListener(this);
        // The listener array is copied so it is not changed while listeners are removed.
        MouseListener[] oldMl = getMouseListeners().clone();
        for (int ii=0; ii<oldMl.length; ii++) {
            // Removing the UI's own listeners leaves tab selection and close clicks to the new
            // listener only.
            removeMouseListener(oldMl[ii]);
        }
        addMouseListener(ma);
        addMouseMotionListener(ma);
        enableEvents(AWTEvent.ACTION_EVENT_MASK);
    }
    
    /**
     * Imposta il Tab evidenziato (non cambia la selezione).
     * @param index l'indice del Tab da evidenziare
     * @param bOverIcon <code>true</code> se il mouse è sopra il pulsante per la cancellazione del Tab
     */
    void setFocusIndex(int index, boolean bOverIcon) {
        // Highlighting needs the custom UI; with another UI the call does nothing.
        if (getUI() instanceof TabbedPaneExUI) {
            ((TabbedPaneExUI)getUI()).setFocusIndex(index, bOverIcon);
            repaint();
        }
    }
    
    /**
     * Aggiunge un listener.
     * @param listener l'oggetto da aggiungere
     */
    public void addTabPaneCloseListener(ITabbedPaneCloseListener listener) {
        m_listeners.add(listener);
    }
    
    /**
     * Notifica ai listener la richiesta di chiusura di un Tab.
     * @param index l'indice del Tab da chiudere
     */
    public void throwCloseEvent(int index) {
        TabPaneCloseEvent e = new TabPaneCloseEvent(this, index);
        // Listeners are notified in the order they were added; the tab is not removed here.
        for (ITabbedPaneCloseListener l : m_listeners) {
            l.actionPerformed(e);
        }
    }
    
    /**
     * Ritorna il rettangolo in cui è contenuto il pulsante per chiudere il Tab.
     * @param tabIndex l'indice del Tab
     * @return rettangolo delimitatore
     */
    public Rectangle getCloseButBounds(int tabIndex) {
        Rectangle tabRect = getBoundsAt(tabIndex);
        Rectangle iconRect = new Rectangle();
        Rectangle textRect = new Rectangle();
        boolean isSelected = getSelectedIndex() == tabIndex;
        String title = getTitleAt(tabIndex);
        Font font = getFont();
        FontMetrics metrics = 
            getSelectedIndex() == tabIndex && isActiveColorEnabled() ?
                    ((TabbedPaneExUI)getUI()).getBoldFontMetrics() :
                        getGraphics().getFontMetrics(font);
        Icon icon = getIconAt(tabIndex);
        ((TabbedPaneExUI)getUI()).layoutLabel(tabPlacement, metrics, tabIndex, title, icon, tabRect, iconRect, textRect,
            isSelected);
        
        return ((TabbedPaneExUI)getUI()).getCloseButRect(iconRect, textRect);
    }
    
    /**
     * Indica se il tab selezionato viene evidenziato con il colore attivo.
     * @return <code>true</code> se e solo se il tab selezionato viene colorato
     */
    public boolean isActiveColorEnabled() {
        return m_bUseActiveColor ;
    }
    
    /**
     * Abilita o disabilita l'evidenziazione del tab selezionato con il colore attivo.
     * @param useActiveColor <code>true</code> per usare il colore selezionato, <code>false</code> per disabilitarlo
     */
    public void enableActiveColor(boolean useActiveColor) {
        m_bUseActiveColor = useActiveColor;
        repaint();
    }
    
    /**
     * Imposta l'oggetto che gestisce i tooltip.
     * @param tt l'oggetto che fornisce il testo dei tooltip
     */
    public void setToolTip(ITabbedPaneExToolTip tt) {
        ToolTipManager.sharedInstance().unregisterComponent(this);
        // Unregister before register so the component is never registered twice.
        ToolTipManager.sharedInstance().registerComponent(this);
        m_toolTip = tt;
    }
    
    /* (non-Javadoc)
     * @see javax.swing.JComponent#getToolTipText(java.awt.event.MouseEvent)
     */
    public String getToolTipText(MouseEvent event) {
        if (m_toolTip != null && ui != null) {
            // -1 means the mouse is not over a tab; the default tooltip is then used.
            int index = ((TabbedPaneUI)ui).tabForCoordinate(this, event.getX(), event.getY());
            if (index != -1) {
                return m_toolTip.getToolTipText(this, index);
            }
        }
        return super.getToolTipText(event);
    }
}
