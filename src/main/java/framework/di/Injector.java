/*
 * Wraps objects in interception proxies and runs code while such a proxy is in its injected state.
 * createProxy returns an IProxy unchanged and otherwise reuses a cached proxy for the same object
 * or builds one. With an interface type it builds the proxy through InterfaceProxyFactory; without
 * one it uses the ObjectProxyFactory that the static block loads by reflection. runInjected calls
 * inject, which proxies the object and calls injectJTFInternal, then runs the task, and calls
 * uninject in a finally block. The factory and the proxy cache are static and shared by every
 * caller.
 */
package framework.di;

import java.util.concurrent.Callable;

public class Injector {
    /**
     * Stays null when loading fails; createProxy without an interface type then cannot build a
     * proxy and hands back the plain instance.
     */
    private static IProxyFactory objectProxyFactory;

    /**
     * Maps each original object to the proxy built for it, so repeated requests for one object
     * return one proxy.
     */
    private static WeakIdentityHashMap<Object, Object> proxyMap;
    static {
        try {
            // The factory class is looked up by name, so Injector does not reference it directly;
            // any Exception while loading or instantiating it is printed and leaves the factory
            // null.
            @SuppressWarnings("unchecked")
            Class<? extends IProxyFactory> objectProxyFactoryClass = (Class<? extends IProxyFactory>) Class.forName("framework.di.ObjectProxyFactory");
            if (objectProxyFactoryClass != null) {
                objectProxyFactory = objectProxyFactoryClass.newInstance();
            }
        }
        catch (Exception e) {
            objectProxyFactory = null;
            e.printStackTrace();
        }
        
        proxyMap = new WeakIdentityHashMap<Object, Object>();
    }
    
    @SuppressWarnings("unchecked")
    public static <T> T createProxy(T instance) {
        return createProxy(instance, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> T createProxy(T instance, Class<? extends T> interfaceType) {
        // A null instance is rejected before the cache is touched, since it could be neither a key
        // nor a proxy target.
        if (instance == null) {
            throw new NullPointerException();
        }
        // An object that is already a proxy comes back as is, so a proxy is never wrapped a second
        // time.
        if (instance instanceof IProxy) {
            return instance;
        }
        // The key is the original object alone and not the interface type, so a second call with
        // another interface returns the proxy cached by the first call.
        T proxy = (T) proxyMap.get(instance);
        if (proxy == null) {
            try {
                if (interfaceType != null) {
                    // For example, passing a class type, or an interface the instance does not
                    // implement, raises IllegalArgumentException, which the catch below turns into
                    // returning the instance.
                    if (!interfaceType.isInterface() || !interfaceType.isInstance(instance)) {
                        throw new IllegalArgumentException();
                    }
                    proxy = InterfaceProxyFactory.createProxy(instance, interfaceType);
                }
                else {
                    if (objectProxyFactory == null) {
                        throw new IllegalStateException("Cannot create proxy. Missing javassist on classpath?");
                    }
                    proxy = (T) objectProxyFactory.createProxy(instance);
                }
            }
            catch (Throwable t) {
                // Every failure, including the argument checks above, is printed and answered with
                // the unproxied instance, so the result alone does not show whether proxying
                // worked.
                t.printStackTrace();
                return instance;
            }
            // Only a proxy that was built is cached, so a failed attempt is tried again on the
            // next call.
            proxyMap.put(instance, proxy);
        }
        
        return proxy;
    }

    /**
     * uninject runs in finally, so the instance leaves the injected state even when the task
     * throws.
     */
    public static void runInjected(Object instance, Runnable runnable) {
        inject(instance);
        try {
            runnable.run();
        } finally {
            uninject(instance);
        }
    }

    /**
     * RuntimeException is also an Exception, so unchecked failures are wrapped in a new
     * RuntimeException just like checked ones, after being printed.
     */
    public static <T> T runInjected(Object instance, Callable<T> callable) {
        inject(instance);
        try {
            return callable.call();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            uninject(instance);
        }
    }

    private static void inject(Object instance) {
        if (instance == null) {
            throw new NullPointerException();
        }
        // When createProxy falls back to the plain instance and it is not an IProxy, this cast
        // throws ClassCastException; runInjected calls inject before its try block, so then
        // neither the task nor uninject runs.
        IProxy proxy = (IProxy) createProxy(instance);
        proxy.injectJTFInternal();
    }

    private static void uninject(Object instance) {
        if (instance == null) {
            throw new NullPointerException();
        }
        // A proxy is used as is; otherwise the cache is looked up, so an object never proxied is
        // silently skipped.
        IProxy proxy = instance instanceof IProxy ? (IProxy) instance : (IProxy) proxyMap.get(instance);
        if (proxy != null) {
            proxy.uninjectJTFInternal();
        }
    }
}
