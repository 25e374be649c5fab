package framework.beanui.predefbeanui;

import framework.beanui.IBeanUI;

import java.awt.Color;
import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * This factory provides access to pre-defined IBeanUI implementations
 */
public class BeanUIFactory {
    /**
     * Created lazily on first call with no synchronization, so two threads calling getInstance at
     * once could each build an instance.
     */
    private static BeanUIFactory m_instance = null;

    private Map m_map = new HashMap();

    /**
     * Access to the singleton
     */
    public static BeanUIFactory getInstance() {
        if (m_instance == null) {
            m_instance = new BeanUIFactory();
        }
        return m_instance;
    }

    protected BeanUIFactory() {
        addBeanMapping(String.class, StringBeanUI.class);
        addBeanMapping(Integer.class, NumberBeanUI.class);
        addBeanMapping(Double.class, NumberBeanUI.class);
        addBeanMapping(Float.class, NumberBeanUI.class);
        addBeanMapping(Byte.class, NumberBeanUI.class);
        addBeanMapping(Long.class, NumberBeanUI.class);
        addBeanMapping(Boolean.class, BooleanBeanUI.class);
        addBeanMapping(File.class, FileBeanUI.class);
        addBeanMapping(Color.class, ColorBeanUI.class);
        addBeanMapping(Calendar.class, CalendarBeanUI.class);
    }

    /**
     * Can be used by subclasses or clients to add new mappings
     */
    protected void addBeanMapping(Class beanClass, Class beanUIClass) {
        m_map.put(beanClass, beanUIClass);
    }

    /**
     * Access to a IBeanUI associated to the given class. If not found then a default is returned
     */
    public IBeanUI createBeanUI(Class beanClass) {
        // Walks up the superclass chain so a subclass of a mapped type gets its parent's UI.
        // Interfaces are not searched, and a null beanClass or an interface (whose superclass is
        // null) ends the walk before reaching Object.
        for (Class testClass = beanClass; testClass != null && testClass != Object.class; testClass = testClass.getSuperclass()) {
            Class beanUIClass = (Class)m_map.get(testClass);
            // Mappings whose UI class does not implement IBeanUI are skipped, and a failed
            // instantiation falls through to the next superclass.
            if (beanUIClass != null && IBeanUI.class.isAssignableFrom(beanUIClass)) {
                try {
                    return (IBeanUI)beanUIClass.newInstance();
                }
                catch (Exception e) {
                }
            }
        }
        // Returned when nothing matched, so callers never receive null.
        return new FakeBeanUI();
    }
}
