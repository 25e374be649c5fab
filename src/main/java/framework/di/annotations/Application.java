/*
 * Runtime-readable field marker with no members; only its presence on a field can be read.
 */
package framework.di.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD})  
public @interface Application {
}
