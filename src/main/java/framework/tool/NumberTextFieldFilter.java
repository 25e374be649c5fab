package framework.tool;

import java.text.DecimalFormatSymbols;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A document filter for JTextComponent to allow only numbers.
 * 
 * <p>This implementation checks the text that is inserted by replace
 * operations. It doesn't check if the text modifies the component value from
 * float to integer or inversely. The filtering operation depends on the
 * parameter intDigits and decimalDigits.
 * </p>
 * 
 */
public class NumberTextFieldFilter extends DocumentFilter {
	
	/**
	 * The symbols come from the default locale when the class loads, and are shared by all
	 * instances.
	 */
	private static final DecimalFormatSymbols symbols = new DecimalFormatSymbols();

	/** the maximum length of the integer part. If negative, the length is not checked. */
	private int m_intDigits;

	/**
	 * the maximum length of the decimal part. If negative, the maximum
	 * length is not checked (floating point numbers); if 0, only integer values
	 * can be entered.
	 */
	private int m_decimalDigits;

	/**
	 * Constructs a number filter that allows integer literals of any length.
	 * Use others constructors if you want to set the length of integer
	 * part and decimal part.
	 * 
	 * @see #NumberTextFieldFilter(int intDigits, int decimalDigits)
	 */
	public NumberTextFieldFilter() {
		// A negative intDigits means any length; 0 decimal digits means integers only.
		this(-1, 0);
	}

	/**
	 * Constructs a number filter.
	 * 
	 * @param intDigits
	 *            the maximum length of the integer part; if negative, it is not checked
	 * @param decimalDigits
	 *            the maximum length of the decimal part; if negative, it is not checked
	 */
	public NumberTextFieldFilter(int intDigits, int decimalDigits) {
		m_intDigits = intDigits;
		m_decimalDigits = decimalDigits;
	}

	/**
	 * Inserts the string without group separators if the resulting text is a
	 * valid number.
	 */
	public void insertString(DocumentFilter.FilterBypass fb, int offset, String string,
			AttributeSet attr) throws BadLocationException {

		String strippedText = stripGroupSeparator(string);

		// The full text after insertion is rebuilt and validated as a whole, because a valid
		// fragment can still form an invalid number.
		String str = new StringBuilder(fb.getDocument().getText(0, offset))
				.append(strippedText).append(
						fb.getDocument().getText(offset, fb.getDocument().getLength() - offset))
				.toString();
		if (checkNumbers(str) && checkLength(str)) {
				super.insertString(fb, offset, strippedText, attr);
		}

	}

	/**
	 * Replaces the text by the given text without group separators if the
	 * resulting text is a valid number. A null text is passed on unchecked.
	 */
	public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text,
			AttributeSet attrs) throws BadLocationException {

		// A null text removes the range only; nothing new needs validating.
		if (text == null) {
			super.replace(fb, offset, length, text, attrs);
		} else {
			String strippedText = stripGroupSeparator(text);

			// Skips the replaced range: the result is the prefix, the new text, then the suffix
			// after offset + length.
			String str = new StringBuilder(fb.getDocument().getText(0, offset))
					.append(strippedText).append(
							fb.getDocument().getText(offset + length,
									fb.getDocument().getLength() - offset - length)).toString();
			if (checkNumbers(str) && checkLength(str)) {
					super.replace(fb, offset, length, strippedText, attrs);
			}
		}
	}

	/**
	 * Strips the current grouping separator in the text to allow other
	 * verifications.
	 */
	private String stripGroupSeparator(String text) {
		// The separator is escaped because replaceAll takes a regular expression, and the
		// separator character may be a regex metacharacter.
		return text.replaceAll("\\" + symbols.getGroupingSeparator(), "");
					
	}

	private boolean checkNumbers(String text) {
		int len = text.length();
		char sep = symbols.getDecimalSeparator();
		char minus = symbols.getMinusSign();
		boolean hasSeparator = false;
		boolean hasMinus = false;

		for (int ii = 0; ii < len; ii++) {

			char car = text.charAt(ii);

			// Digits are always allowed. A separator is allowed once, and only when decimals are
			// permitted.
			boolean good = 	((car >= '0') && (car <= '9')) 
							|| (!hasSeparator && (m_decimalDigits != 0) && (car == sep))
							|| (!hasMinus && car == minus);
			if (!good)  {
				return false;
			}
			// a minus sign is only allowed as the first character
			hasMinus =  true ;
			if (car == sep) {
				hasSeparator = true;
			}
		}
		return true;
	}

	/**
	 * Checks if the given text fit's the discribed length for the integer part
	 * and for the decimal part.
	 */
	private boolean checkLength(String text) {
		
		if ((m_decimalDigits < 0) && (m_intDigits < 0)) {
			return true;
		}

		char sep = symbols.getDecimalSeparator();
		char minus = symbols.getMinusSign();
		
		// When there is no minus sign, indexOf returns -1 and start becomes 0.
		int start = Math.max(text.indexOf(minus) + 1, 0);
		int split = text.indexOf(sep);
		if (split == -1) {
			split = text.length();
		}

		// For "-12.345": start is 1, split is 3, intLen is 2 and decLen is 3. Without a separator
		// decLen is -1, which always passes the decimal check.
		int intLen = split - start;
		int decLen = text.length() - split - 1;

		if ((m_intDigits >= 0) && intLen > m_intDigits) {
			return false;
		}
		if ((m_decimalDigits >= 0) && decLen > m_decimalDigits) {
			return false;
		}
		return true;
	}

}
