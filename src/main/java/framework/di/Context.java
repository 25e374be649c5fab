package framework.di;

import framework.di.annotations.Destroy;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Objects of one scope (the application, a doc template, a document or a view), by name.
 */
public class Context {
	/**
	 * One object per name. Not synchronized.
	 */
	private Map<String, Object> m_objects = new HashMap<String, Object>();

	public Object get(String name) {
		return m_objects.get(name);
	}

	public void put(String name, Object value) {
		m_objects.put(name, value);
	}

	/**
	 * Called when the scope ends: runs the @Destroy methods of the objects held, and drops them.
	 */
	public void destroy() {
		// @Destroy methods run in HashMap order, not in creation order.
		for (Object value : m_objects.values())
			invokeAnnotated(value, Destroy.class);
		m_objects.clear();
	}

	/**
	 * Runs the object's methods that carry the annotation, with its fields injected.
	 */
	static void invokeAnnotated(final Object object, Class<? extends Annotation> annotation) {
		// Subclass methods run before superclass ones. Each class's methods come in reflection
		// order, which is unspecified.
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
			for (final Method method : c.getDeclaredMethods()) {
				if (method.isAnnotationPresent(annotation)) {
					method.setAccessible(true);
					Injector.runInjected(object, new Callable<Object>() {
						public Object call() throws Exception {
							// Invoked with no arguments, so an annotated method that takes
							// parameters fails with IllegalArgumentException.
							return method.invoke(object);
						}
					});
				}
			}
		}
	}
}
