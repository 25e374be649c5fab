package framework.exception;

/**
 * Failure of a document operation (creation, save, views).
 */
public class DocumentException extends FrameworkException {
	/**
	 * Checked, so callers must catch or declare it, or catch it as FrameworkException.
	 */
	public DocumentException() {
		super();
	}

	public DocumentException(String message) {
		super(message);
	}

	public DocumentException(Throwable cause) {
		super(cause);
	}

	public DocumentException(String message, Throwable cause) {
		super(message, cause);
	}
}
