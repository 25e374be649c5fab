/*
 * Runs an interceptor chain for one target object. The constructor puts an InjectInterceptor
 * first, followed by the handlers registered for the target's exact class. invoke stores the
 * method and arguments, resets the position to zero and calls proceed. Each proceed hands the
 * context to the next handler, and once every handler has been passed, the method is called
 * reflectively on the target.
 */
package framework.di;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

class InvocationContextImpl implements InvocationContext {
    /**
     * Filled once in the constructor, so handlers registered in InterceptorCache after this
     * context exists are not used by it.
     */
    private List<InterceptorHandler> interceptors = new ArrayList<InterceptorHandler>();
    /**
     * Position of the next handler to run, between zero and the handler count; reaching the count
     * means the target is next.
     */
    private int index;
    private Object[] parameters;
    private Method method;
    private Object instance;
  
    public InvocationContextImpl(Object instance) {
        this.instance = instance;
        discoverInterceptors();
    }
    
    private void discoverInterceptors() {
       // Added first so that it wraps every registered handler and the target call.
       interceptors.add(new InjectInterceptor(instance));
       for (InterceptorHandler h: InterceptorCache.getInterceptors(instance.getClass())) {
           interceptors.add(h);
       }
    }

    public Object invoke(Method method, Object[] parameters)
            throws Throwable {
        this.method = method;
        this.parameters = parameters;
        // Reset on each invoke, so every call starts again at the first handler.
        index = 0;
        return proceed();
    }

    @Override
    public Object proceed() throws Exception {
        if (index < interceptors.size()) {
            // Post-increment advances the chain; with two handlers, the first proceed runs handler
            // 0 and sets index to 1, its proceed runs handler 1, and the next reaches the target.
            // A handler that returns without calling proceed skips the rest and the target.
            InterceptorHandler i = interceptors.get(index++);
            return i.aroundInvoke(this);
        }
        else {
            // After the last interceptor, the real method runs on the target, not on the proxy;
            // protected hooks are called too, and the caller gets the target's own exception.
            method.setAccessible(true);
            try {
                return method.invoke(instance, parameters);
            }
            catch (InvocationTargetException e) {
                // The reflection wrapper is removed, so callers catch the same exception type the
                // target threw.
                if (e.getCause() instanceof Exception)
                    throw (Exception) e.getCause();
                throw (Error) e.getCause();
            }
        }
    }
    @Override
    public Method getMethod() {
        return method;
    }

    @Override
    public Object[] getParameters() {
        return parameters;
    }

    @Override
    public void setParamters(Object... params) {
        // The new array replaces the stored one and is what the target call receives, unless a
        // later handler replaces it again.
        this.parameters = params;
    }

    @Override
    public Object getTarget() {
        return instance;
    }
}
