/*
 * Runtime-readable field annotation with a name, a type and a scope.
 */
package framework.di.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD})  
public @interface Inject {
    String name() default "";
    // Annotation members cannot default to null, so void.class is the default type and an empty
    // string the default name.
    Class<?> type() default void.class;
    ScopeType scope() default ScopeType.UNSPECIFIED;
}
