/*
 * Copies a chosen set of properties from an original bean into a new instance of a fixed class,
 * and later copies them back from that instance into the original. Each registered property is a
 * pair of accessors, one for the original side and one for the clone side. Both directions iterate
 * the same map, so properties should be registered before the first copy.
 */
package framework.form.beanproperties;

import framework.form.BeanPropertyException;
import framework.form.DefaultBeanProperty;
import framework.form.IBeanProperty;
import framework.util.BeanUtils;

import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class BeanCloner {
    private static class Pair {
        private IBeanProperty left;
        private IBeanProperty right;
        
        public Pair(IBeanProperty left, IBeanProperty right) {
            this.left = left;
            this.right = right;
        }
        
        public IBeanProperty getLeft() {
            return this.left;
        }
        
        public IBeanProperty getRight() {
            return this.right;
        }
    }
    
    /**
     * Keyed by property name, so registering a name again replaces the earlier pair.
     */
    private Map<String, Pair> m_cloneProperties = new HashMap<String, Pair>();
    private Class<?> m_beanClass;

    public BeanCloner(Class<?> beanClass) {
        m_beanClass = beanClass;
    }

    public void addProperty(String propertyName, Class<?> beanClass) {
        IBeanProperty prop = new DefaultBeanProperty(propertyName, beanClass);
        addProperty(prop, prop);
    }

    public void addProperty(IBeanProperty originalBeanProperty) {
        // The clone side gets a plain accessor, so any decoration on the original accessor, such
        // as nested cloning, applies only on the original side.
        addProperty(originalBeanProperty, new DefaultBeanProperty(originalBeanProperty.getPropertyName(), originalBeanProperty.getBeanType()));
    }
    
    public void addProperty(IBeanProperty originalBeanProperty, IBeanProperty cloneBeanProperty) {
        m_cloneProperties.put(originalBeanProperty.getPropertyName(), new Pair(originalBeanProperty, cloneBeanProperty));
    }

    public void addProperties(Class<?> beanClass) {
        addProperties(beanClass, true);
    }

    public void addProperties(Class<?> beanClass, boolean includeCollections) {
        String[] properties = BeanUtils.getProperties(beanClass, false, true);
        for (int ii = 0; ii < properties.length; ii++) {
            try {
                IBeanProperty p = new DefaultBeanProperty(properties[ii], beanClass);
                // With includeCollections false, properties whose type is a Collection are left
                // out; properties whose accessor cannot be built are skipped silently.
                if (includeCollections || !Collection.class.isAssignableFrom(p.getPropertyType())) {
                    addProperty(p);
                }
            } catch (BeanPropertyException e) {
                /* skip the property */
            }
        }
    }

    public Object createClone(Object original) {
        // The clone is always an instance of the class given to the constructor, whatever the
        // original's class.
        Object newValue = createNew(m_beanClass);
        for (Pair pair : m_cloneProperties.values()) {
            pair.getRight().setPropertyValue(newValue, pair.getLeft().getPropertyValue(original));
        }
        return newValue;
    }

    public void copyIntoOriginal(Object original, Object clone) {
        // Copying an object into itself has nothing to change.
        if(original == clone) {
            return;
        }
        
        for (Pair pair : m_cloneProperties.values()) {
            pair.getLeft().setPropertyValue(original, pair.getRight().getPropertyValue(clone));
        }
    }

    protected Object createNew(Class<?> objClass) {
        try {
            // A class without a no-arg constructor makes this throw NoSuchMethodException, which
            // is wrapped below.
            Constructor<?> c = objClass.getDeclaredConstructor();
            if (c != null) {
                BeanUtils.ensurePublic(c);
                return ((Constructor<?>) c).newInstance();
            }
        } catch (Exception e) {
            throw new BeanPropertyException(e);
        }
        throw new BeanPropertyException("BeanCloner cannot find bean default constructor");
    }

    public boolean isEmpty() {
        if (m_cloneProperties.size() == 0) {
            return true;
        }
        return false;
    }
}
