/*
 * Exception for user interface builder failures; it can be caught as FrameworkException, and each
 * constructor hands its message and cause to that base class unchanged.
 */
package framework.ui.exception;

import framework.exception.FrameworkException;

/**
 * User interface builder exception
 */
public class UIBuilderException extends FrameworkException {
    /**
     * Leaves message and cause unset, as FrameworkException's no-argument constructor sets them.
     */
    public UIBuilderException() {
    }

    public UIBuilderException(String message) {
        super(message);
    }

    public UIBuilderException(Throwable cause) {
        super(cause);
    }

    public UIBuilderException(String message, Throwable cause) {
        super(message, cause);
    }
}
