package framework.di;

import framework.FApplication;
import framework.di.annotations.ActiveDocument;

import java.lang.reflect.Field;

/**
 * Supplies the active document, wrapped in a proxy; null when there is none.
 */
class ActiveDocumentInitializer extends AbstractInitializer<ActiveDocument> {
    public ActiveDocumentInitializer() {
        super(ActiveDocument.class);
    }

    @Override
    public Object getValue(ActiveDocument annotation, Field field, Object instance) {
        FApplication application = FApplication.getApplication();
        // Before the application exists the field gets null, whatever nullIfNotAssignable says.
        return application != null ? assignable(application.getActiveDocument(), field,
                annotation.nullIfNotAssignable()) : null;
    }

    /**
     * @return the proxy of value, or null for a value of another type than the field's when
     * nullIfNotAssignable is set; otherwise such a value is an error
     */
    static Object assignable(Object value, Field field, boolean nullIfNotAssignable) {
        // Null always passes. Only a value already checked against the field type is wrapped.
        if (value == null || field.getType().isInstance(value))
            return value != null ? Injector.createProxy(value) : null;
        if (nullIfNotAssignable)
            return null;
        // Thrown out of InjectInterceptor.inject, which then leaves every field unset.
        throw new IllegalArgumentException(new StringBuilder("Cannot assign ").append(
                value.getClass().getName()).append(" to ").append(field).toString());
    }
}
