/*
 * A FrameworkException subtype with no state of its own; every constructor forwards its message
 * and cause unchanged to the parent constructor.
 */
package framework.exception;

public class OpenDocumentDelegateException extends FrameworkException {
	public OpenDocumentDelegateException() {
		super();
	}

	public OpenDocumentDelegateException(String message) {
		super(message);
	}

	public OpenDocumentDelegateException(Throwable cause) {
		super(cause);
	}

	public OpenDocumentDelegateException(String message, Throwable cause) {
		super(message, cause);
	}
}
