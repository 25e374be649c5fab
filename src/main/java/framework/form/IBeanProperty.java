/*
 * Reads and writes one named property on a bean, and reports the bean type and the value type.
 */
package framework.form;

public interface IBeanProperty 
{
	public Object getPropertyValue (Object bean);
	public void setPropertyValue (Object bean, Object value);
	public Class<?> getBeanType ();
	public Class<?> getPropertyType ();
	public String getPropertyName ();
}
