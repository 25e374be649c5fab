package framework.di;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * First interceptor of every proxy: its target's annotated fields hold their values during each
 * call on the proxy (and between IProxy.injectJTFInternal and uninjectJTFInternal), and are
 * cleared when the outermost call ends.
 */
class InjectInterceptor implements InterceptorHandler {
    /**
     * If a field carries two of these annotations, the later initializer in this list wins,
     * because fields.put overwrites.
     */
    private static final List<AbstractInitializer<?>> initializers = Arrays.<AbstractInitializer<?>> asList(
            new MainFrameInitializer(), new ResourceInitializer(), new ServiceInitializer(),
            new ApplicationInitializer(), new ActiveDocumentInitializer(), new ActiveViewInitializer(),
            new ExtensionsInitializer(), new InjectInitializer());

    private Object instance;
    /**
     * Keeps the order found, so subclass fields are set before superclass ones.
     */
    private Map<Field, AbstractInitializer<?>> fields = new LinkedHashMap<Field, AbstractInitializer<?>>();
    /**
     * The number of calls in progress. Values are fetched only when it rises from 0, and cleared
     * only when it returns to 0.
     */
    private int depth = 0;

    public InjectInterceptor(Object instance) {
        this.instance = instance;
        for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                for (AbstractInitializer<?> init : initializers) {
                    if (init.appliesTo(field)) {
                        // Private fields of every class up the hierarchy are included.
                        field.setAccessible(true);
                        fields.put(field, init);
                    }
                }
            }
        }
    }

    @Override
    public Object aroundInvoke(InvocationContext context) throws Exception {
        Method method = context.getMethod();
        // The IProxy methods are answered here: the target does not implement them.
        if (method.getDeclaringClass() == IProxy.class) {
            if (method.getName().equals("injectJTFInternal"))
                inject();
            else
                uninject();
            // These calls never reach the target.
            return null;
        }
        // If inject throws, proceed is skipped and the finally is never entered. inject has
        // already undone itself.
        inject();
        try {
            return context.proceed();
        }
        finally {
            uninject();
        }
    }

    /**
     * depth and the fields are shared by every thread calling this proxy.
     */
    private synchronized void inject() throws IllegalAccessException {
        // Nested calls keep the values fetched by the outermost one.
        if (depth++ == 0) {
            boolean injected = false;
            try {
                for (Map.Entry<Field, AbstractInitializer<?>> e : fields.entrySet()) {
                    e.getKey().set(instance, e.getValue().getValue(e.getKey(), instance));
                }
                injected = true;
            }
            finally {
                // A value that cannot be had leaves no field set and no call counted.
                if (!injected)
                    uninject();
            }
        }
    }

    private synchronized void uninject() throws IllegalAccessException {
        // An uninjectJTFInternal without a matching inject is ignored, so depth never goes below
        // 0.
        if (depth > 0 && --depth == 0) {
            for (Field field : fields.keySet()) {
                field.set(instance, null);
            }
        }
    }
}
