/*
 * Being checked, it must be caught or declared. Each of the four constructors passes its message
 * and cause to Exception.
 */
package framework.exception;

/**
 * Base of the framework's checked exceptions.
 */
public class FrameworkException extends Exception {
	public FrameworkException() {
		super();
	}

	public FrameworkException(String message) {
		super(message);
	}

	public FrameworkException(Throwable cause) {
		super(cause);
	}

	public FrameworkException(String message, Throwable cause) {
		super(message, cause);
	}
}
