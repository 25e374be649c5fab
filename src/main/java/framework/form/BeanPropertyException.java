package framework.form;

/**
 * Unchecked failure while reading or writing a bean property.
 */
public class BeanPropertyException extends RuntimeException {
	public BeanPropertyException() {
		super();
	}

	public BeanPropertyException(String message) {
		super(message);
	}

	/**
	 * The message becomes the cause's toString, or null when the cause is null.
	 */
	public BeanPropertyException(Throwable cause) {
		super(cause);
	}

	public BeanPropertyException(String message, Throwable cause) {
		super(message, cause);
	}
}
