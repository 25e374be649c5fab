/*
 * Reports a failure while undoing or redoing a history memento; each constructor hands its
 * optional message and cause straight to FrameworkException's matching constructor.
 */
package framework.undoredo;

import framework.exception.FrameworkException;

/**
 * Failure while undoing or redoing a history memento.
 */
public class HistoryException extends FrameworkException {
	public HistoryException() {
		super();
	}

	public HistoryException(String message) {
		super(message);
	}

	public HistoryException(Throwable cause) {
		super(cause);
	}

	public HistoryException(String message, Throwable cause) {
		super(message, cause);
	}
}
