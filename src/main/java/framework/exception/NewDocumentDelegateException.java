/*
 * A FrameworkException subtype with no state of its own; each constructor hands its message and
 * cause straight to the parent constructor.
 */
package framework.exception;

public class NewDocumentDelegateException extends FrameworkException {
	public NewDocumentDelegateException() {
		super();
	}
	
	public NewDocumentDelegateException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public NewDocumentDelegateException(String message) {
		super(message);
	}
	
	public NewDocumentDelegateException(Throwable cause) {
		super(cause);
	}
}
