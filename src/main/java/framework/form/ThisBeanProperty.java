/*
 * Presents a bean as a property of itself: reading returns the bean unchanged, bean type and
 * property type are both the given class, and writing throws UnsupportedOperationException.
 */
package framework.form;

public class ThisBeanProperty implements IBeanProperty
{
	private Class<?> thisClass;
	
	public ThisBeanProperty (String propName, Class<?> thisClass)
	{
		this.thisClass = thisClass;
	}
	
	public Class<?> getBeanType() 
	{
		return thisClass;
	}

	public String getPropertyName() 
	{
		return "";
	}

	public Class<?> getPropertyType() 
	{
		return thisClass;
	}

	public Object getPropertyValue(Object bean) 
	{
		return bean;
	}

	public void setPropertyValue(Object bean, Object value)
	{
		throw new UnsupportedOperationException();
	}
}
