/*
 * A column that reads one bean property from each row, with the property's type serving as the
 * column class.
 */
package framework.tool.viewer.columns;

import framework.form.DefaultBeanProperty;
import framework.form.IBeanProperty;
import framework.form.TypeWrapperBeanProperty;

public class PropertyTableViewerColumn extends AbstractTableViewerColumn
{
	private IBeanProperty m_property;
	
	public PropertyTableViewerColumn(String columnName, String propertyName, Class<?> beanClass)
	{
		super(columnName, null);
		
		m_property = new DefaultBeanProperty(propertyName, beanClass);
		// When the property type is primitive, the property is wrapped in a
		// TypeWrapperBeanProperty, and both getColumnClass and getValue then go through that
		// wrapper.
		if(m_property.getPropertyType().isPrimitive())
			m_property = new TypeWrapperBeanProperty(m_property);
			
	}
	
	/**
	 * @see framework.tool.viewer.ITableViewerColumn#getColumnClass()
	 */
	public Class<?> getColumnClass()
	{
		return m_property.getPropertyType();
	}

	/**
	 * @see framework.tool.viewer.ITableViewerColumn#getValue(java.lang.Object)
	 */
	public Object getValue(Object row)
	{
		return m_property.getPropertyValue(row);
	}
}
