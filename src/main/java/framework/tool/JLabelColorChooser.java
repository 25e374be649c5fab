package framework.tool;

import framework.Messages;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Componente per la scelta di un colore.
 * Il colore selezionato e' mostrato come sfondo.
 * Una volta cliccato su di esso mostra un dialogo
 * con <code>JColorChooser</code> per la scelta.
 */
public class JLabelColorChooser extends JLabel {

    /**
     * Crea un nuovo oggetto.
     */
    public JLabelColorChooser() {
        // A null color shows black, the default of setSelectedColor.
        this((Color)null);
    }
    
    /**
     * Crea un nuovo oggetto.
     * @param color il colore corrente
     */
    public JLabelColorChooser(Color color) {
        setSelectedColor(color);
        // A JLabel is transparent by default; without this the background color would not be
        // painted.
        setOpaque(true);
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Only a single left click opens the chooser; a double click would open it twice
                // otherwise.
                if (SwingUtilities.isLeftMouseButton(e) 
                    && e.getClickCount() == 1)  
                {
                    Color color = JColorChooser.showDialog(
                        JLabelColorChooser.this,
                        Messages.getString("ColorBeanUI.colorSelectionTitle"),  //$NON-NLS-1$
                        getSelectedColor()
                    );
                    
                    // JColorChooser returns null on cancel, so the color is left unchanged.
                    if (color != null) {
                        setSelectedColor(color);   
                    }
                }
            }
        });
    }

    /**
     * Ritorna il colore correntemente selezionato.
     * @return il colore
     */
    public Color getSelectedColor() {
        // The selected color is the background itself, so calling setBackground also changes it.
        return super.getBackground();
    }
    
    /**
     * Cambia il colore selezionato.
     * @param color il nuovo colore
     */
    public void setSelectedColor(Color color) {
        // Null becomes black, so getSelectedColor never returns null after this call.
        setBackground(color != null ? color : Color.black);
    }
}
