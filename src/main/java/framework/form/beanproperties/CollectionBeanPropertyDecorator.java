/*
 * Writes a collection-valued property by changing the bean's existing collection rather than
 * replacing it: it empties it, then adds each new element, either through the bean's own clear and
 * add methods when these are given or through the Collection methods directly. Reading passes
 * straight through to the delegate. Any failure during a write, including reflective ones, comes
 * out as a BeanPropertyException.
 */
package framework.form.beanproperties;

import framework.form.BeanPropertyException;
import framework.form.IBeanProperty;
import framework.util.BeanUtils;

import java.lang.reflect.Method;
import java.util.Collection;

public class CollectionBeanPropertyDecorator implements IBeanProperty {
    private IBeanProperty m_delegate;
    private Method m_addMethod;
    private Method m_clearMethod;

    public CollectionBeanPropertyDecorator(IBeanProperty delegate) {
        this(delegate, null, null);
    }

    public CollectionBeanPropertyDecorator(IBeanProperty delegate, String addMethodName, Class<?> elementType, String clearMethodName) {
        // Both methods are looked up before the instance exists; a missing name or signature fails
        // with an IllegalArgumentException without message.
        this(delegate, findAddMethod(delegate, addMethodName, elementType), findClearMethod(delegate, clearMethodName));
    }

    private static Method findAddMethod(IBeanProperty beanProperty, String addMethodName, Class<?> elementType) {
        try {
            // The add method must be declared on the bean type with exactly one parameter of
            // elementType.
            Method m = BeanUtils.getDeclaredMethod(addMethodName, beanProperty.getBeanType(), new Class[] { elementType });
            BeanUtils.ensurePublic(m);
            return m;
        } catch (Exception e) {
            throw new IllegalArgumentException();
        }
    }

    public static Method findClearMethod(IBeanProperty beanProperty, String removeAllMethodName) {
        try {
            Method m = BeanUtils.getDeclaredMethod(removeAllMethodName, beanProperty.getBeanType(), new Class[] {});
            BeanUtils.ensurePublic(m);
            return m;
        } catch (Exception e) {
            throw new IllegalArgumentException();
        }
    }

    public CollectionBeanPropertyDecorator(IBeanProperty delegate, Method addMethod, Method clearMethod) {
        this.m_delegate = delegate;
        // Rejects non-collection properties at construction, since setPropertyValue casts the
        // current and new values to Collection.
        if (!Collection.class.isAssignableFrom(delegate.getPropertyType())) {
            throw new IllegalArgumentException("delegate property must be a Collection<?>");
        }
        this.m_addMethod = addMethod;
        this.m_clearMethod = clearMethod;
    }

    public Class getBeanType() {
        return m_delegate.getBeanType();
    }

    public String getPropertyName() {
        return m_delegate.getPropertyName();
    }

    public Class<?> getPropertyType() {
        return m_delegate.getPropertyType();
    }

    public Object getPropertyValue(Object bean) {
        return m_delegate.getPropertyValue(bean);
    }

    @SuppressWarnings("unchecked")
    public void setPropertyValue(Object bean, Object value) {
        try {
            Collection<?> newCollection = (Collection<?>) value;

            Collection<?> beanCollection = (Collection<?>) m_delegate.getPropertyValue(bean);
            // Same instance, including both null, means nothing to do; it also stops the clear
            // below from emptying a collection that would then be copied from itself.
            if (newCollection == beanCollection) {
                return;
            }

            // The bean must already hold a collection; this exception is wrapped into a
            // BeanPropertyException below.
            if (beanCollection == null) {
                throw new NullPointerException();
            }

            if (m_clearMethod != null) {
                m_clearMethod.invoke(bean);
            } else {
                beanCollection.clear();
            }

            // A null new value leaves the bean's collection empty.
            if (newCollection != null) {
                if (m_addMethod != null) {
                    for (Object obj : (Collection<Object>) newCollection) {
                        m_addMethod.invoke(bean, obj);
                    }
                } else {
                    beanCollection.addAll((Collection) newCollection);

                }
            }
        } catch (Exception e) {
            throw new BeanPropertyException(e);
        }
    }
}
