package framework.di;

/**
 * Invalid bean definition: a duplicate name or a class that cannot be created.
 */
public class BeanDefinitionException extends Exception {
	public BeanDefinitionException() {
		super();
	}

	public BeanDefinitionException(String message) {
		super(message);
	}

	public BeanDefinitionException(Throwable cause) {
		super(cause);
	}

	/**
	 * addDefinition uses this form, with the NoSuchMethodException as its cause.
	 */
	public BeanDefinitionException(String message, Throwable cause) {
		super(message, cause);
	}
}
