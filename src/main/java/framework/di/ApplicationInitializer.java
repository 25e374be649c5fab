/*
 * Gives fields marked @Application the running FApplication, wrapped by Injector.createProxy, or
 * null while there is no application.
 */
package framework.di;

import framework.FApplication;
import framework.di.annotations.Application;

import java.lang.reflect.Field;

/**
 * Supplies the application, wrapped in a proxy.
 */
class ApplicationInitializer extends AbstractInitializer<Application> {
    public ApplicationInitializer() {
        super(Application.class);
    }

    @Override
    public Object getValue(Application annotation, Field field, Object instance) {
        FApplication application = FApplication.getApplication();
        return application != null ? Injector.createProxy(application) : null;
    }
}
