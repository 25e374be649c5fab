/*
 * Runtime-readable class annotation with an extension point id, a service id, a description and a
 * lazy flag; the strings default to empty and lazy to true.
 */
package framework.di.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE})  
public @interface ServiceImpl {
    String extensionPointId() default "";
    String serviceId() default "";
    boolean lazy() default true;
    String description() default "";
}
