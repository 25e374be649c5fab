/*
 * Builds javassist proxies for objects that need not implement any interface. createProxy
 * generates a subclass of the instance's class that also implements IProxy and creates an object
 * of it. It then installs a handler that passes every intercepted call to an InvocationContextImpl
 * for the original instance. The proxy is therefore a separate object, and intercepted calls run
 * on the original.
 */
package framework.di;

import java.lang.reflect.Method;

import javassist.util.proxy.MethodHandler;
import javassist.util.proxy.ProxyFactory;
import javassist.util.proxy.ProxyObject;

class ObjectProxyFactory implements IProxyFactory {
    private static class InjectorMethodHandler implements MethodHandler {
        /**
         * One context per proxy, built around the original instance, never around the proxy
         * itself.
         */
        private InvocationContextImpl invocationContext;

        public InjectorMethodHandler(Object instance) {
            invocationContext = new InvocationContextImpl(instance);
        }

        @Override
        public Object invoke(Object self, Method m, Method proceed,
                Object[] args) throws Throwable {
            return invocationContext.invoke(m, args);
        }
    }

    @Override
    public Object createProxy(Object instance) {
        ProxyFactory factory = new ProxyFactory();
        // Subclassing needs a class that can be extended; createClass is outside the try, so its
        // failures reach the caller without the message below.
        factory.setSuperclass(instance.getClass());
        factory.setInterfaces(new Class[] { IProxy.class });
        Class<?> clazz = factory.createClass();

        try {
            // Creating the proxy runs the superclass's no-argument constructor on the new object,
            // separately from the wrapped instance, before the handler is set.
            Object proxy = clazz.newInstance();
            ( (ProxyObject) proxy ).setHandler(new InjectorMethodHandler(
                    instance));
            return proxy;
        }
        catch (Throwable e) {
            e.printStackTrace();
            // Any failure here becomes IllegalArgumentException naming the class, with the
            // original failure kept as its cause.
            throw new IllegalArgumentException(
                    new StringBuilder("Cannot create proxy for class ").append(
                            instance.getClass().getName()).append(
                            ". Missing default constructor?").toString(), e);
        }
    }
}
