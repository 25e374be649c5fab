/*
 * Builds JDK dynamic proxies that implement a given interface plus IProxy and pass every call to
 * an InvocationContextImpl chain for the wrapped instance.
 */
package framework.di;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

class InterfaceProxyFactory {
    private static class InjectorInvocationHandler implements InvocationHandler {
        /**
         * One context per proxy, reused for every call through it; the context keeps the current
         * method, arguments and chain position in fields.
         */
        private InvocationContextImpl invocationContext;

        public InjectorInvocationHandler(Object instance) {
            invocationContext = new InvocationContextImpl(instance);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args)
                throws Throwable {
            return invocationContext.invoke(method, args);
        }
    }
    @SuppressWarnings("unchecked")
    public static <T> T createProxy(T instance, Class<? extends T> interfaceType) {
        // The proxy uses the instance's class loader, and the handler receives every call made on
        // either interface.
        return (T) Proxy.newProxyInstance(instance.getClass().getClassLoader(), new Class[] {
                interfaceType, IProxy.class }, new InjectorInvocationHandler(instance));
    }
}
