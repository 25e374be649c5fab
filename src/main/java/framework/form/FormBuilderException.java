/*
 * An unchecked exception with no added state; its constructors mirror RuntimeException's, so
 * callers need not declare it.
 */
package framework.form;

public class FormBuilderException extends RuntimeException {
	public FormBuilderException() {
		super();
	}

	public FormBuilderException(String message) {
		super(message);
	}

	public FormBuilderException(Throwable cause) {
		super(cause);
	}

	public FormBuilderException(String message, Throwable cause) {
		super(message, cause);
	}
}
