/*
 * Lets a form edit a copy of a bean-valued property: reading returns a new instance with the
 * registered sub-properties copied, and writing copies them back into the bean's existing value.
 * Sub-properties must be added before use; with none, the copy is a blank instance and writing
 * back into an existing value changes nothing.
 */
package framework.form.beanproperties;

import framework.form.IBeanProperty;

public class BeanPropertyCloneDecorator extends AbstractBeanPropertyCloneDecorator {

    private BeanCloner m_cloner;

    public BeanPropertyCloneDecorator(IBeanProperty delegate) {
        super(delegate);
        // Copies are always of the declared property type, not the value's runtime class.
        m_cloner = new BeanCloner(delegate.getPropertyType());
    }

    @Override
    protected void copyIntoOriginal(Object bean, Object beanValue, Object cloneValue) {
        m_cloner.copyIntoOriginal(beanValue, cloneValue);
    }

    @Override
    protected Object createClone(Object beanValue) {
        return m_cloner.createClone(beanValue);
    }

    public void addProperties(Class<?> beanClass, boolean includeCollections) {
        m_cloner.addProperties(beanClass, includeCollections);
    }

    public void addProperties(Class<?> beanClass) {
        m_cloner.addProperties(beanClass);
    }

    public void addProperty(IBeanProperty originalBeanProperty, IBeanProperty cloneBeanProperty) {
        m_cloner.addProperty(originalBeanProperty, cloneBeanProperty);
    }

    public void addProperty(IBeanProperty originalBeanProperty) {
        m_cloner.addProperty(originalBeanProperty);
    }

    public void addProperty(String propertyName, Class<?> beanClass) {
        m_cloner.addProperty(propertyName, beanClass);
    }
}
