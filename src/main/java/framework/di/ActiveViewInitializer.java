package framework.di;

import framework.FApplication;
import framework.di.annotations.ActiveView;

import java.lang.reflect.Field;

/**
 * Supplies the active view, wrapped in a proxy; null when there is none.
 */
class ActiveViewInitializer extends AbstractInitializer<ActiveView> {
    public ActiveViewInitializer() {
        super(ActiveView.class);
    }

    @Override
    public Object getValue(ActiveView annotation, Field field, Object instance) {
        FApplication application = FApplication.getApplication();
        // Same type check and nullIfNotAssignable rule as the active document.
        return application != null ? ActiveDocumentInitializer.assignable(
                application.getActiveView(), field, annotation.nullIfNotAssignable()) : null;
    }
}
