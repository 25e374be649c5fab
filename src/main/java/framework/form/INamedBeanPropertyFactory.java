/*
 * Builds an IBeanProperty for a property name on a bean class.
 */
package framework.form;

public interface INamedBeanPropertyFactory
{
	public IBeanProperty createBeanProperty (String propertyName, Class<?> beanClass);
}
