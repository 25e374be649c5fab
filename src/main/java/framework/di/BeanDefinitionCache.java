package framework.di;

import framework.di.annotations.Bean;

import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Global registry of the @Bean classes by name; it is not synchronized. A bean without a name is
 * registered under its class name.
 */
public class BeanDefinitionCache {
    /**
     * Insertion order is kept, so findBeanName returns the earliest registered match.
     */
    private static Map<String, Class<?>> definitions = new LinkedHashMap<String, Class<?>>();

    public static void addDefinition(Bean annotation, Class<?> beanClass) throws BeanDefinitionException {
        String name = annotation.name().isEmpty() ? beanClass.getName() : annotation.name();
        // Checked before the class: the first definition of a name stays, and later ones are
        // rejected.
        if (definitions.containsKey(name)) {
            throw new BeanDefinitionException("Bean already defined: " + name);
        }
        if (beanClass.isInterface() || Modifier.isAbstract(beanClass.getModifiers())) {
            throw new BeanDefinitionException("Bean class cannot be instantiated: " + beanClass.getName());
        }
        try {
            // Private constructors count, because InjectInitializer makes them accessible. A
            // non-static inner class has no no-argument constructor and fails here.
            beanClass.getDeclaredConstructor();
        }
        catch (NoSuchMethodException e) {
            throw new BeanDefinitionException("Bean class without a no-argument constructor: "
                    + beanClass.getName(), e);
        }
        definitions.put(name, beanClass);
    }

    static Class<?> getBeanClass(String name) {
        return definitions.get(name);
    }

    /**
     * @return the name of the first bean whose class is of the type, or null
     */
    static String findBeanName(Class<?> type) {
        for (Map.Entry<String, Class<?>> e : definitions.entrySet()) {
            // Subclasses and implementations match too, so with several candidates the
            // registration order decides.
            if (type.isAssignableFrom(e.getValue())) {
                return e.getKey();
            }
        }
        return null;
    }
}
