package framework.plugin.exception;

import framework.exception.FrameworkException;

/**
 * Failure while defining, finding or creating extension points and their elements.
 */
public class ExtensionPointException extends FrameworkException {
	/**
	 * Carries neither message nor cause; a constructor that says what failed reports more.
	 */
	public ExtensionPointException() {
		super();
	}

	public ExtensionPointException(String message) {
		super(message);
	}

	public ExtensionPointException(Throwable cause) {
		super(cause);
	}

	public ExtensionPointException(String message, Throwable cause) {
		super(message, cause);
	}
}
