/*
 * Runtime-readable class annotation naming a plugin class and a document template class.
 */
package framework.di.annotations;

import framework.FDocTemplate;
import framework.plugin.IFeaturePlugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE})  
public @interface Action {
    // The base types are the defaults, so an omitted value reads the same as one set explicitly to
    // the base type.
    Class<? extends IFeaturePlugin> pluginClass() default IFeaturePlugin.class;
    Class<? extends FDocTemplate> docTemplateClass() default FDocTemplate.class;
}
