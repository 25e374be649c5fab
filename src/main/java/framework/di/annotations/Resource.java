/*
 * Runtime-readable field annotation with two required members; ResourceInitializer resolves
 * relPath through basePathClass.getResource.
 */
package framework.di.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD})  
public @interface Resource {
    Class<?> basePathClass();
    String relPath();
}
