/*
 * A document filter that converts inserted or replacing text to upper or lower case and rejects an
 * edit whose result would exceed a maximum length. Both overrides build the text the document
 * would hold after the edit and check its length. Only then do they pass the case-converted string
 * on.
 */
package framework.tool;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class UpperLowerTextFieldFilter extends DocumentFilter {
	private boolean m_bUpper;
	/**
	 * A negative maximum, the default of -1, means there is no length limit.
	 */
	private int m_maxLength;
	
	public UpperLowerTextFieldFilter(boolean upper) {
		this(upper, -1);
	}
	
	public UpperLowerTextFieldFilter(boolean upper, int maxLength) {
		m_bUpper = upper;
		m_maxLength = maxLength;
	}
	
	/**
	 * @see javax.swing.text.DocumentFilter#insertString(javax.swing.text.DocumentFilter.FilterBypass, int, java.lang.String, javax.swing.text.AttributeSet)
	 */
	@Override
	public void insertString(FilterBypass fb, int offset, String string,
	        AttributeSet attr) throws BadLocationException {
		String str = fb.getDocument().getText(0, offset) + string + fb.getDocument().getText(offset, fb.getDocument().getLength() - offset);
		if (checkLength(str))
			super.insertString(fb, offset, string == null ? string : (m_bUpper ? string.toUpperCase() : string.toLowerCase()), attr);
	}
	
	/**
	 * @see javax.swing.text.DocumentFilter#replace(javax.swing.text.DocumentFilter.FilterBypass, int, int, java.lang.String, javax.swing.text.AttributeSet)
	 */
	@Override
	public void replace(FilterBypass fb, int offset, int length, String text,
	        AttributeSet attrs) throws BadLocationException {
		// For example, replacing 2 characters at offset 1 of abcde with x gives a + x + de, length
		// 4, which is checked before the edit.
		String str = fb.getDocument().getText(0, offset) + text + fb.getDocument().getText(offset + length, fb.getDocument().getLength() - offset - length);
		if (checkLength(str))
			super.replace(fb, offset, length, text == null ? text : (m_bUpper ? text.toUpperCase() : text.toLowerCase()), attrs);
	}
	
	private boolean checkLength(String str) {
		if (m_maxLength < 0 || str.length() <= m_maxLength)
			return true;
		else
			return false;
	}
}
