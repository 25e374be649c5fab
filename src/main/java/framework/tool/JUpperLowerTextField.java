/*
 * Text field whose document is filtered by an UpperLowerTextFieldFilter built from a case flag and
 * a maximum length, and which adds an AutoSelectOnFocusListener. Each shorter constructor
 * delegates to the five-argument one, filling in a null document, 0 columns, uppercase true and a
 * maximum length of -1 for whatever it omits.
 */
package framework.tool;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

public class JUpperLowerTextField extends JTextField {
	
	public JUpperLowerTextField() {
		this(null, null, 0, true, -1);
	}

	public JUpperLowerTextField(int columns) {
		this(null, null, columns, true, -1);
	}

	public JUpperLowerTextField(boolean upper) {
		this(null, null, 0, upper, -1);
	}

	public JUpperLowerTextField(String text, boolean upper) {
		this(null, text, 0, upper, -1);
	}

	public JUpperLowerTextField(int columns, boolean upper) {
		this(null, null, columns, upper, -1);
	}

	public JUpperLowerTextField(String text, int columns, boolean upper) {
		this(null, text, columns, upper, -1);
	}
	
	public JUpperLowerTextField(boolean upper, int maxLength) {
		this(null, null, 0, upper, maxLength);
	}

	public JUpperLowerTextField(int columns, boolean upper, int maxLength) {
		this(null, null, columns, upper, maxLength);
	}

	public JUpperLowerTextField(String text, boolean upper, int maxLength) {
		this(null, text, 0, upper, maxLength);
	}

	public JUpperLowerTextField(String text, int columns, boolean upper, int maxLength) {
		this(null, text, columns, upper, maxLength);
	}
	
	public JUpperLowerTextField(Document doc, String text, int columns, boolean uppercase, int maxLength) {
		super(doc, text, columns);
		// Reads the document back from the superclass because doc may be null, in which case
		// JTextField creates its own; only an AbstractDocument can take a filter, so any other
		// document is left unfiltered.
		Document realDoc = super.getDocument();
		if (realDoc instanceof AbstractDocument) {
			((AbstractDocument) realDoc).setDocumentFilter(new UpperLowerTextFieldFilter(uppercase, maxLength));
		}
		addFocusListener(new AutoSelectOnFocusListener());
	}

}
