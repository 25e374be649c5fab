/*
 * Runtime-readable class annotation whose appliesTo list has no default, so every use must set it.
 */
package framework.di.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE})  
public @interface Interceptor {
    Class<?>[] appliesTo();
}
