/*
 * Edits a String property with a text field inside a titled component. Every document change is
 * reported to the notifier, and two flags stop feedback loops. m_notifyEnabled silences reports
 * while setValue writes the text. m_notifying makes setValue skip its write while a report is in
 * progress, so a notifier that calls back into setValue does not rewrite the field during an edit.
 */
package framework.beanui.predefbeanui;

import framework.beanui.IBeanUI;
import framework.beanui.IBeanUIController;
import framework.beanui.IBeanUINotifier;
import framework.beanui.LayoutHints;
import framework.beanui.Options;
import framework.tool.PackLayoutConstants;
import framework.tool.TitledComponent;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class StringBeanUI implements IBeanUI {
	private JTextField m_text = new JTextField();
    private TitledComponent m_title;
    /**
     * True only for the duration of a notifyChange call made from the document listener.
     */
    private boolean m_notifying = false;
    private boolean  m_notifyEnabled = true;

    
    // IBeanUI implementation
	public void initialize(Options cfg, String propertyName, Object value, final IBeanUINotifier notifier, IBeanUIController controller, LayoutHints hints) {
		int axis = hints.getAxis();
        m_title = new TitledComponent(m_text, propertyName, null,
                (axis == PackLayoutConstants.X_AXIS) ? 3 : 0,
				(axis == PackLayoutConstants.X_AXIS) ? 1 : 0, null, null);
		
		int width = hints.getWidth();
		// Only a width of exactly zero falls back to 100 pixels.
		if (width == 0) width = 100;
		// value must be non-null, since toString is called on it without a check.
		m_text.setText(value.toString());
		m_text.setPreferredSize(new Dimension(width, m_text.getPreferredSize().height));
		
		DocumentListener listener = new DocumentListener() {
			// All three document callbacks go through insertUpdate, so every kind of edit,
			// attribute changes included, is reported the same way.
			public void changedUpdate(DocumentEvent e) {
				insertUpdate(e);
			}
			public void removeUpdate(DocumentEvent e) {
				insertUpdate(e);
			}
			
			public void insertUpdate(DocumentEvent e) {
                if (m_notifyEnabled) {
                    m_notifying = true;
                    notifier.notifyChange(StringBeanUI.this);
                    m_notifying = false;
                }
            }
		};
		m_text.getDocument().addDocumentListener(listener);
	}

	public Component getComponent() {
		return m_title;
	}

	public Object getValue() {
		return m_text.getText();
	}

	public void setValue(Object value) {
        m_notifyEnabled = false;
 		// Writing the text while the document is still delivering its own event would make Swing
 		// throw an IllegalStateException, so the write is skipped during a report. setText fires a
 		// remove and an insert, and m_notifyEnabled silences both.
 		if (!m_notifying) m_text.setText(value.toString());
        m_notifyEnabled = true;
    }

	public void setEnabled(boolean bEnabled) {
		m_title.setEnabled(bEnabled);
	}

	public void setFocus() {
		m_text.requestFocus();
	}

	public boolean setChildrenOptions(Options opt) {
		return true;
	}
}
