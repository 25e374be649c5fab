package framework.form;

/**
 * Unchecked failure of a binding between a bean property and a component.
 */
public class BindingException extends RuntimeException {
	public BindingException() {
		super();
	}

	public BindingException(String message) {
		super(message);
	}

	/**
	 * With only a cause, the message is the cause's toString, or null without one.
	 */
	public BindingException(Throwable cause) {
		super(cause);
	}

	public BindingException(String message, Throwable cause) {
		super(message, cause);
	}
}
