package framework.form.beanproperties;

import framework.form.IBeanProperty;

/**
 * Wraps a property so reads hand out a copy of the value and writes copy the edited copy back into
 * the existing value.
 */
public abstract class AbstractBeanPropertyCloneDecorator implements IBeanProperty {
    protected IBeanProperty m_delegate;

    public AbstractBeanPropertyCloneDecorator(IBeanProperty delegate) {
        this.m_delegate = delegate;
    }

    final public Class getBeanType() {
        return m_delegate.getBeanType();
    }

    final public String getPropertyName() {
        return m_delegate.getPropertyName();
    }

    final public Class<?> getPropertyType() {
        return m_delegate.getPropertyType();
    }

    /**
     * A null value is passed through as null; createClone is never called with null.
     */
    final public Object getPropertyValue(Object bean) {
        Object beanValue = m_delegate.getPropertyValue(bean);
        if (beanValue != null) {
            return createClone(beanValue);
        }
        return null;
    }

    /**
     * When the bean already holds a value and the new value is not null, the edit is copied into
     * that object instead of replacing it, so other references to it see the change.
     */
    final public void setPropertyValue(Object bean, Object value) {
        Object beanValue = m_delegate.getPropertyValue(bean);
        if (beanValue != null && value != null) {
            copyIntoOriginal(bean, beanValue, value);
        } else {
            m_delegate.setPropertyValue(bean, value);
        }
    }

    protected abstract Object createClone(Object beanValue);

    protected abstract void copyIntoOriginal(Object bean, Object beanValue, Object cloneValue);
}
