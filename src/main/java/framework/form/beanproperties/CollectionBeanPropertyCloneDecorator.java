/*
 * Gives a form its own copy of a collection-valued property: reading builds a ClonedSet or
 * ClonedList, and writing refills the bean's own collection through a
 * CollectionBeanPropertyDecorator. With item properties registered, each item is cloned by a
 * BeanCloner and mapped to its original, so writing back updates original items in place; without
 * them, items are shared.
 */
package framework.form.beanproperties;

import framework.form.IBeanProperty;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CollectionBeanPropertyCloneDecorator extends AbstractBeanPropertyCloneDecorator {

    /**
     * Stays null until an addItem method is called.
     */
    private BeanCloner m_cloner = null;

    public CollectionBeanPropertyCloneDecorator(IBeanProperty delegate) {
        // Resolves to the Method-based constructor with no add or clear method, so the collection
        // is refilled through its own methods.
        this(delegate, null, null);
    }

    public CollectionBeanPropertyCloneDecorator(IBeanProperty delegate, String addMethodName, Class<?> elementType, String clearMethodName) {
        super(new CollectionBeanPropertyDecorator(delegate, addMethodName, elementType, clearMethodName));
    }

    public CollectionBeanPropertyCloneDecorator(IBeanProperty delegate, Method addMethod, Method clearMethod) {
        super(new CollectionBeanPropertyDecorator(delegate, addMethod, clearMethod));
    }

    @Override
    protected void copyIntoOriginal(Object bean, Object beanValue, Object cloneValue) {
        Collection cloneColl = (Collection) cloneValue;
        // A collection not built by createClone has no mapping, so all its items are kept as they
        // are.
        IClonedCollection map = cloneColl instanceof IClonedCollection? (IClonedCollection)cloneColl : null;

        Collection restoredColl = createCollection();
        Iterator i = cloneColl.iterator();
        while (i.hasNext()) {
            Object cloneItem = i.next();
            Object beanItem = map != null ? map.getBeanFromClone(cloneItem) : null;
            // Example: item A cloned to A' is found here, A' edits are copied into A and A is
            // stored; an item added in the form has no mapping and is stored itself, and a removed
            // clone leaves its original out.
            if(beanItem != null) {
                m_cloner.copyIntoOriginal(beanItem, cloneItem);
                restoredColl.add(beanItem);
            }
            else {
                restoredColl.add(cloneItem);
            }
        }
        m_delegate.setPropertyValue(bean, restoredColl);
    }

    @Override
    protected Object createClone(Object beanValue) {
        IClonedCollection cloneColl = createCollection();

        Collection beanColl = (Collection) beanValue;
        Iterator i = beanColl.iterator();
        while (i.hasNext()) {
            Object beanItem = i.next();
            if (m_cloner == null) {
                cloneColl.add(beanItem);
            } else {
                Object cloneItem = m_cloner.createClone(beanItem);
                cloneColl.add(cloneItem);
                cloneColl.addCloneMapping(cloneItem, beanItem);
            }
        }
        return cloneColl;
    }

    private IClonedCollection<?> createCollection() {
        // Only Set and List property types are supported; any other collection type throws here on
        // both read and write.
        if(Set.class.isAssignableFrom(m_delegate.getPropertyType())) {
            return new ClonedSet<Object>();
        }
        else if(List.class.isAssignableFrom(m_delegate.getPropertyType())) {
            return new ClonedList<Object>();
        }
        else {
            throw new IllegalStateException();
        }
    }

    @SuppressWarnings("rawtypes")
    public void addItemProperties(Class beanClass, boolean includeCollections) {
        ensureClonerCreated(beanClass);
        m_cloner.addProperties(beanClass, includeCollections);
    }

    @SuppressWarnings("rawtypes")
    public void addItemProperties(Class beanClass) {
        ensureClonerCreated(beanClass);
        m_cloner.addProperties(beanClass);
    }

    public void addItemProperty(IBeanProperty originalBeanProperty, IBeanProperty cloneBeanProperty) {
        ensureClonerCreated(originalBeanProperty.getBeanType());
        m_cloner.addProperty(originalBeanProperty, cloneBeanProperty);
    }

    public void addItemProperty(IBeanProperty originalBeanProperty) {
        ensureClonerCreated(originalBeanProperty.getBeanType());
        m_cloner.addProperty(originalBeanProperty);
    }

    @SuppressWarnings("rawtypes")
    public void addItemProperty(String propertyName, Class beanClass) {
        ensureClonerCreated(beanClass);
        m_cloner.addProperty(propertyName, beanClass);
    }

    @SuppressWarnings("rawtypes")
    private void ensureClonerCreated(Class elementClass) {
        // Only the first element class passed is used; later calls with another class keep the
        // existing cloner.
        if (m_cloner == null) {
            m_cloner = new BeanCloner(elementClass);
        }
    }

}
