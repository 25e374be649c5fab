/*
 * Base for bean property accessors that keeps the property name and type given at construction and
 * returns them unchanged; the remaining accessor methods are left to subclasses.
 */
package framework.form.beanproperties;

import framework.form.IBeanProperty;

public abstract class AbstractBeanProperty implements IBeanProperty {
    private String m_propertyName;
    private Class<?> m_propertyType;

    public AbstractBeanProperty(String propertyName, Class<?> propertyType) {
        this.m_propertyName = propertyName;
        this.m_propertyType = propertyType;
    }

    public String getPropertyName() {
        return this.m_propertyName;
    }

    public Class<?> getPropertyType() {
        return this.m_propertyType;
    }
}
