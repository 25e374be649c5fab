/*
 * Wraps a primitive-typed property so that it reports the matching wrapper class as its type, for
 * example Integer for int. Reads, writes, the name and the bean type go straight to the delegate.
 */
package framework.form;

public class TypeWrapperBeanProperty implements IBeanProperty
{
	private IBeanProperty delegate;
	private Class<?> propertyClass;
	
	public TypeWrapperBeanProperty (IBeanProperty delegate)
	{
		// A non-primitive delegate is rejected with IllegalArgumentException before the wrapper
		// class is looked up.
		Class<?> type = delegate.getPropertyType();
		
		if (type.isPrimitive() == false)
			throw new IllegalArgumentException();
		
		this.delegate = delegate;
		this.propertyClass = PrimitiveTypeMap.getClassFromPrimitiveType(type);
	}
	
	public Class<?> getBeanType() 
	{
		return delegate.getBeanType();
	}

	public String getPropertyName() 
	{
		return delegate.getPropertyName();
	}

	public Class<?> getPropertyType() 
	{
		return propertyClass;
	}

	public Object getPropertyValue(Object bean) 
	{
		return delegate.getPropertyValue(bean);
	}

	public void setPropertyValue(Object bean, Object value) 
	{
		delegate.setPropertyValue(bean, value);
	}
}
