package framework;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The framework's texts, read from the bundle framework/messages.properties.
 */
public class Messages {
	private static final String BUNDLE_NAME = "framework.messages"; //$NON-NLS-1$

	/**
	 * Loaded when the class is first used. If the bundle is missing, that first use fails with an
	 * initializer error.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * @return the text of the key, or the key between '!' when the bundle does not hold it
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// Marks a missing key visibly in the UI instead of failing.
			return '!' + key + '!';
		}
	}

	/**
	 * @return the text of the key with {0}, {1}... replaced by the arguments
	 */
	public static String getString(String key, Object... args) {
		// MessageFormat treats a single quote as a quoting character, so the texts must double it.
		// A missing key also goes through the format.
		return MessageFormat.format(getString(key), args);
	}
}
