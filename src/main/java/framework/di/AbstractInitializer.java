/*
 * Base of the injection initializers. Each binds one annotation type. InjectInterceptor calls
 * appliesTo for every field, and getValue reads that field's annotation and hands it to the
 * subclass.
 */
package framework.di;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * Gives the value of the fields that carry one annotation.
 */
abstract class AbstractInitializer<A extends Annotation> {
    private Class<A> annotationType;

    protected AbstractInitializer(Class<A> annotationType) {
        this.annotationType = annotationType;
    }

    boolean appliesTo(Field field) {
        return field.isAnnotationPresent(annotationType);
    }

    Object getValue(Field field, Object instance) {
        return getValue(field.getAnnotation(annotationType), field, instance);
    }

    public abstract Object getValue(A annotation, Field field, Object instance);
}
