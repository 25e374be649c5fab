/*
 * Supplies the value for a field marked with Service by finding an extension point, choosing a
 * service id and fetching that service, then wrapping a non-null result in an interception proxy.
 */
package framework.di;

import framework.di.annotations.Service;
import framework.plugin.ExtensionPointManager;
import framework.plugin.IExtensionPoint;
import framework.plugin.exception.ExtensionPointException;

import java.lang.reflect.Field;

class ServiceInitializer extends AbstractInitializer<Service> {
    public ServiceInitializer() {
        super(Service.class);
    }

    @Override
    public Object getValue(Service annotation, Field field,
            Object instance) {
        try {
            String extensionPointId = annotation.extensionPointId();
            ExtensionPointManager manager = ExtensionPointManager.getInstance();
            // With no extensionPointId the extension point is found from the field's type, taken
            // as the service interface; otherwise it is fetched by the given id.
            IExtensionPoint extPt = extensionPointId.isEmpty() ? 
                    manager.findExtensionPointFromServiceInterface(field.getType()) :
                    manager.getExtensionPoint(extensionPointId);
            String serviceId = annotation.serviceId();
            if (serviceId.isEmpty()) {
                // With no serviceId the extension point picks one from the field's type.
                serviceId = extPt.findServiceId(field.getType());
            }
            Object obj = extPt.getService(serviceId);
            // A missing service leaves the field null; a found one is proxied, and the cache gives
            // the same proxy for the same service object.
            return obj != null ? Injector.createProxy(obj) : null;
        }
        catch (ExtensionPointException e) {
            // Lookup failures are printed and rethrown unchecked, with the ExtensionPointException
            // as cause.
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
    }

}
