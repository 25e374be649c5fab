package framework.di;

import framework.FApplication;
import framework.FDocTemplate;
import framework.FDocument;
import framework.IView;
import framework.di.annotations.Bean;
import framework.di.annotations.Create;
import framework.di.annotations.Inject;
import framework.di.annotations.ScopeType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Supplies beans, wrapped in proxies: found by name, else by the field's type, made once per
 * scope and kept in the scope's context, or made anew for a STATELESS or DEPENDENT bean. The scope
 * is the bean's own unless the field names one.
 */
class InjectInitializer extends AbstractInitializer<Inject> {
    /**
     * Weak keys: the context of an instance without a listed scope owner goes when that instance
     * is collected. Identity keys keep equal instances apart.
     */
    private static WeakIdentityHashMap<Object, Context> instanceContexts = new WeakIdentityHashMap<Object, Context>();

    public InjectInitializer() {
        super(Inject.class);
    }

    @Override
    public Object getValue(Inject annotation, Field field, Object instance) {
        // The name comes from the annotation's name, else from its type, else from the field's
        // type. void.class means the type is unset.
        String name = annotation.name().isEmpty() ? BeanDefinitionCache.findBeanName(
                annotation.type() != void.class ? annotation.type() : field.getType()) : annotation.name();
        // findBeanName gives null when no registered class fits.
        Class<?> beanClass = name != null ? BeanDefinitionCache.getBeanClass(name) : null;
        if (beanClass == null) {
            throw new IllegalArgumentException("No bean for " + field);
        }
        ScopeType scope = annotation.scope() != ScopeType.UNSPECIFIED ? annotation.scope()
                : beanClass.getAnnotation(Bean.class).scope();
        // Never cached: every injection, that is every outermost call on the proxy, creates a new
        // bean and runs its @Create methods.
        if (scope == ScopeType.STATELESS || scope == ScopeType.DEPENDENT) {
            return Injector.createProxy(create(beanClass));
        }
        Context context = getContext(scope, instance);
        // Without its document, view or application, a scoped bean is not there.
        if (context == null) {
            return null;
        }
        // Looked up by name, so two names for the same class give two beans.
        Object bean = context.get(name);
        if (bean == null) {
            bean = create(beanClass);
            context.put(name, bean);
        }
        return Injector.createProxy(bean);
    }

    private static Object create(Class<?> beanClass) {
        try {
            Constructor<?> constructor = beanClass.getDeclaredConstructor();
            // Lets a private constructor be used.
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            // @Create runs before the bean is stored, so it cannot find itself in its own context.
            Context.invokeAnnotated(bean, Create.class);
            return bean;
        }
        catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create bean " + beanClass.getName(), e);
        }
    }

    /**
     * The scope's owner is the instance itself, or the document of a view, or else the active
     * document or view.
     */
    private static Context getContext(ScopeType scope, Object instance) {
        FApplication app = FApplication.getApplication();
        // The owner is the instance when it is a document, else a view's document, else the active
        // document.
        FDocument doc = instance instanceof FDocument ? (FDocument) instance
                : instance instanceof IView ? ((IView) instance).getDocument()
                : app != null ? app.getActiveDocument() : null;
        switch (scope) {
        case APPLICATION:
            return app != null ? app.getContext() : null;
        case DOCTEMPLATE:
            // A doc template uses its own context.
            if (instance instanceof FDocTemplate)
                return ((FDocTemplate) instance).getContext();
            return doc != null && doc.getDocTemplate() != null ? doc.getDocTemplate().getContext() : null;
        case DOCUMENT:
            return doc != null ? doc.getContext() : null;
        case VIEW:
            IView view = instance instanceof IView ? (IView) instance : app != null ? app.getActiveView() : null;
            // The view's context is held by its document.
            return view != null && view.getDocument() != null ? view.getDocument().getViewContext(view) : null;
        default:
            // Other scopes get one context per instance, made on first use.
            Context context = instanceContexts.get(instance);
            if (context == null) {
                context = new Context();
                instanceContexts.put(instance, context);
            }
            return context;
        }
    }
}
