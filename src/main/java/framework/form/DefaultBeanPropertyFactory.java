package framework.form;

/**
 * Creates {@link IBeanProperty} objects from a property name (e.g.,
 * "customer.account.billingAddress.zipcode") and a beanClass (e.g., Customer.class).
 */
public class DefaultBeanPropertyFactory implements INamedBeanPropertyFactory {
	public IBeanProperty createBeanProperty(String propertyName, Class<?> beanClass) {
		// A new property object per call; getters and setters are resolved lazily inside it.
		return new DefaultBeanProperty(propertyName, beanClass);
	}
}
