/*
 * Exception for main frame failures; it can be caught as FrameworkException, and each constructor
 * hands its message and cause to that base class unchanged.
 */
package framework.ui.exception;

import framework.exception.FrameworkException;

/**
 * Main Frame exception
 */
public class MainFrameException extends FrameworkException {
    /**
     * Leaves message and cause unset, as FrameworkException's no-argument constructor sets them.
     */
    public MainFrameException() {
    }

    public MainFrameException(String message) {
        super(message);
    }

    public MainFrameException(Throwable cause) {
        super(cause);
    }

    public MainFrameException(String message, Throwable cause) {
        super(message, cause);
    }

}
