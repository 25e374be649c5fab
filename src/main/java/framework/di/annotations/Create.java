/*
 * Runtime-readable method marker with no members; only its presence on a method can be read.
 */
package framework.di.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})  
public @interface Create {
}
