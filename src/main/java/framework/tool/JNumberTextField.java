package framework.tool;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

/**
 * Estende <code>JTextField</code> per l'inserimento di numeri.
 * I caratteri inseriti vengono filtrati da un <code>NumberTextFieldFilter</code>,
 * che pu\u00f2 limitare il numero di cifre intere e decimali, e il testo
 * viene selezionato automaticamente quando il campo riceve il focus.
 */
public class JNumberTextField extends JTextField {

    /**
     * Inizializza un nuovo TextField senza limite sulle cifre intere, con 0 come
     * numero di cifre decimali e con auto-selezione.
     * Vedi <code>#JNumberTextField(String, int, int)</code>
     */
    public JNumberTextField() {
        this(null);
    }
    
    /**
     * Inizializza un nuovo TextField senza limite sulle cifre intere, con 0 come
     * numero di cifre decimali, con un testo iniziale e con auto-selezione.
     * Vedi <code>#JNumberTextField(String, int, int)</code>
     * @param text il testo iniziale da mostrare nella casella
     */
    public JNumberTextField(String text) {
        // -1 allows any number of integer digits; 0 decimals allows whole numbers only.
        this(text, -1, 0);
    }
    
    /**
     * Inizializza un nuovo TextField.
     * @param text il testo iniziale da mostrare
     * @param intLength numero massimo consentito di caratteri numerici interi nel campo
     * (se -1 allora non ci sono limitazioni)
     * @param decimalLength numero massimo consentito di caratteri numerici decimali nel campo
     * (se -1 allora non ci sono limitazioni)
     */
    public JNumberTextField(String text, int intLength, int decimalLength) {
        // 0 columns lets the layout size the field.
        this(text, 0,
                intLength, decimalLength);
    }

    /**
     * Inizializza un nuovo TextField senza limite sulle cifre intere, con 0 come
     * numero di cifre decimali e con auto-selezione.
     * Vedi <code>#JNumberTextField(String, int, int, int)</code>
     * @param columns numero di colonne disponibili
     */
    public JNumberTextField(int columns) {
        // A null text starts the field empty.
        this(null, columns, -1, 0);
    }

    /**
     * Inizializza un nuovo TextField.
     * @param text il testo iniziale da mostrare
     * @param columns numero di colonne disponibili
     * @param intLength numero massimo consentito di caratteri numerici interi nel campo
     * (se -1 allora non ci sono limitazioni)
     * @param decimalLength numero massimo consentito di caratteri numerici decimali nel campo
     * (se -1 allora non ci sono limitazioni)
     */
    public JNumberTextField(String text, int columns, int intLength, int decimalLength) {
        // A null document makes JTextField create its default document.
        this(null, text, columns, 
                intLength, decimalLength);
    }

    /**
     * Inizializza un nuovo TextField con auto-selezione.
     * @param doc l'oggetto <code>Document</code> da associare al componente.
     * Se \u00e8 <code>null</code> viene usato il documento predefinito di <code>JTextField</code>
     * @param text il testo iniziale da mostrare
     * @param columns numero di colonne disponibili
     * @param intLength numero massimo consentito di caratteri numerici interi nel campo
     * (se -1 allora non ci sono limitazioni)
     * @param decimalLength numero massimo consentito di caratteri numerici decimali nel campo
     * (se -1 allora non ci sono limitazioni)
     */
    public JNumberTextField(Document doc, String text, int columns, 
            int intLength, int decimalLength) {
        super(doc, text, columns);
        // The actual document is read back because a null doc was replaced by the default.
        Document realDoc = getDocument();
        // The filter is set only on an AbstractDocument; any other document type accepts all
        // input.
        if (realDoc instanceof AbstractDocument) {
            ((AbstractDocument)realDoc).setDocumentFilter(new NumberTextFieldFilter(intLength, decimalLength));
        }
        // The focus listener is added to every field, whatever document is used.
        addFocusListener(new AutoSelectOnFocusListener());
    }
}
