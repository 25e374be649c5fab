/*
 * Reports a failure while creating or destroying a view; each constructor passes its message and
 * cause unchanged to FrameworkException.
 */
package framework.ui.exception;

import framework.exception.FrameworkException;

/**
 * Failure while creating or destroying a view.
 */
public class ViewException extends FrameworkException {
	public ViewException() {
		super();
	}

	public ViewException(String message) {
		super(message);
	}

	public ViewException(Throwable cause) {
		super(cause);
	}

	public ViewException(String message, Throwable cause) {
		super(message, cause);
	}
}
