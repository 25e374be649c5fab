/*
 * Exposes one entry of a java.util.Properties object as a typed bean property. Reading converts
 * the stored string to the declared class, and writing stores the value's toString() or removes
 * the entry when the value is null.
 */
package framework.form;

import framework.form.converters.NopValueConverter;
import framework.form.internal.ValueConverterFactory;

import java.util.Properties;

public class PropertiesBeanProperty implements IBeanProperty
{
    private Class<?> propertyClass;
    private String propertyName;

    public PropertiesBeanProperty(String propertyName, Class<?> propertyClass)
    {
        this.propertyName = propertyName;
        this.propertyClass = propertyClass;
    }

    public Class<Properties> getBeanType()
    {
        return Properties.class;
    }

    public String getPropertyName()
    {
        return propertyName;
    }

    public Class<?> getPropertyType()
    {
        return propertyClass;
    }

    public Object getPropertyValue(Object bean)
    {
        String value = ((Properties) bean).getProperty(propertyName);
        // A String property passes through unchanged; any other type needs a String-to-type
        // converter, or the read throws IllegalStateException. A missing key hands null to the
        // converter.
        IValueConverter converter = (propertyClass == String.class) ? new NopValueConverter(String.class) : ValueConverterFactory.getConverter(String.class, propertyClass);
        if (converter != null)
            return converter.toRightType(value);
        else
            throw new IllegalStateException("No converter found for property");
    }

    public void setPropertyValue(Object bean, Object value)
    {
        if (value != null)
            ((Properties) bean).setProperty(propertyName, value.toString());
        else
            ((Properties) bean).remove(propertyName);
    }
}
