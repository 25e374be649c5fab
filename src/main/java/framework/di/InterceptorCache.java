/*
 * Global registry from a target class to the interceptor handlers for it. addInterceptor builds
 * one handler and appends that same object to the list of each listed class; getInterceptors
 * returns the list for an exact class, which InvocationContextImpl copies into its chain.
 */
package framework.di;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterceptorCache {
    private static Map<Class<?>, List<InterceptorHandler>> interceptorMap = new HashMap<Class<?>, List<InterceptorHandler>>();

    public static void addInterceptor(Class<? extends InterceptorHandler> interceptorClass,
            Class<?>[] appliesTo) throws Exception {
        // One instance is created through the no-argument constructor and shared by all listed
        // classes; creation failures propagate to the caller.
        InterceptorHandler interceptor = interceptorClass.newInstance();
        for (Class<?> to : appliesTo) {
            List<InterceptorHandler> list = interceptorMap.get(to);
            if (list == null) {
                list = new ArrayList<InterceptorHandler>();
                interceptorMap.put(to, list);
            }
            // Duplicates are not filtered, and list order is registration order, which becomes the
            // order handlers run in.
            list.add(interceptor);
        }
    }

    public static List<InterceptorHandler> getInterceptors(Class<?> clazz) {
        // The lookup uses the exact class only, so handlers registered for a superclass or
        // interface are not returned.
        List<InterceptorHandler> ret = interceptorMap.get(clazz);
        if (ret == null) {
            // A class with no handlers gets an immutable empty list; otherwise the stored list
            // itself is returned, not a copy.
            return Collections.emptyList();
        }
        return ret;
    }
}
