package framework.tool;

import framework.form.IComponentAdapter;
import framework.form.componentadapters.FormattedTextFieldComponentAdapter;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Componente per l'inserimento di percentuali.
 * Usa un testo per l'inserimento, ma mantiene comunque la
 * formattazione percentuale.
 */
public class JPercentualeTextField extends JFormattedTextField {
	private static class ComponentAdapter extends FormattedTextFieldComponentAdapter {
		public ComponentAdapter(JPercentualeTextField c) {
			// The adapter exchanges values as Double.
			super(c, Double.class);
		}
		
	    /* (non-Javadoc)
	     * @see framework.form.IComponentAdapter#getValue()
	     */
	    public Double getValue() {
	        // An empty field is read as 0.0, never null.
	        return Double.valueOf(((JPercentualeTextField)getComponent()).getPercentuale());
	    }

	    /* (non-Javadoc)
	     * @see framework.form.IComponentAdapter#setValue(java.lang.Object)
	     */
	    public void setValue(Object value) {
	    	if (value == null) {
	    		// A null value resets the field to 0%.
	    		value = Double.valueOf(0.0);
	    	}
	        ((JPercentualeTextField)getComponent()).setPercentuale(((Double)value).doubleValue());
	    }
	}
	
    /**
     * Crea un nuovo oggetto.
     */
    public JPercentualeTextField() {
    	super();

        // listener per automatizzare la selezione del testo
        // del campo quando si prende il focus
        addFocusListener(new FocusListener() {
            public void focusLost(FocusEvent e) {
            }
            
            public void focusGained(FocusEvent e) {
                // Selection is delayed so it happens after the formatter resets the text on focus
                // gain.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        setSelectionStart(0);
                        setSelectionEnd(getText().length());
                    }
                });
            }
        });
        
        NumberFormat format = DecimalFormat.getPercentInstance();
        // Display shows up to two decimals, e.g. 0.12345 shows as 12.35%.
        format.setMaximumFractionDigits(2);
        
        // in modifica il valore viene mostrato moltiplicato per 100,
        // senza il simbolo di percentuale
        DecimalFormat editFormat = (DecimalFormat)DecimalFormat.getInstance();
        // Editing shows the fraction times 100 without the % sign, e.g. 0.25 is edited as 25; the
        // value stays a fraction.
        editFormat.setMultiplier(100);
        
        setFormatterFactory(new DefaultFormatterFactory(
            new NumberFormatter(editFormat),
            new NumberFormatter(format)
        ));
    }
    
    /**
     * Ritorna il valore del campo.
     * @return il valore percentuale
     */
    public double getPercentuale() {
        Number ret = (Number)getValue();
        // A null value is returned as 0.0.
        return ret != null ? ret.doubleValue() : 0.0;
    }
    
    /**
     * Cambia il valore del campo.
     * @param perc la nuova percentuale
     */
    public void setPercentuale(double perc) {
        setValue(Double.valueOf(perc));
    }
    
    public IComponentAdapter createComponentAdapter() {
    	return new ComponentAdapter(this);
    }
}
