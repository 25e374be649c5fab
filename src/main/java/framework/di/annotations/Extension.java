/*
 * Runtime-readable class annotation with an extension point id, extension type ids and a
 * description.
 */
package framework.di.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE})  
public @interface Extension {
    String extensionPointId() default "";
    // The default is a one-element array holding an empty string, not an empty array.
    String[] extensionTypeId() default "";
    String description() default "";
}
