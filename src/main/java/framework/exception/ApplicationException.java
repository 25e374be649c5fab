/*
 * A subclass of FrameworkException, so code that catches that type also catches it;
 * ExampleApp.main declares it.
 */
package framework.exception;

/**
 * Failure of an application operation (documents, views, start-up).
 */
public class ApplicationException extends FrameworkException {
	public ApplicationException() {
		super();
	}

	public ApplicationException(String message) {
		super(message);
	}

	public ApplicationException(Throwable cause) {
		super(cause);
	}

	public ApplicationException(String message, Throwable cause) {
		super(message, cause);
	}
}
