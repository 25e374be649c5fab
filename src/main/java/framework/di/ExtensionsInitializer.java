/*
 * Fills an @Extensions array field. It finds the extension point by id, or else from the array's
 * component type, and finds the extension type id in the same way. It then fetches the extensions
 * and replaces each one with its proxy.
 */
package framework.di;

import framework.di.annotations.Extensions;
import framework.plugin.ExtensionPointManager;
import framework.plugin.IExtensionPoint;
import framework.plugin.exception.ExtensionPointException;

import java.lang.reflect.Field;

/**
 * Supplies the extensions of an extension type, each wrapped in a proxy, to an array field of
 * the type's interface.
 */
class ExtensionsInitializer extends AbstractInitializer<Extensions> {
    public ExtensionsInitializer() {
        super(Extensions.class);
    }

    @Override
    public Object getValue(Extensions annotation, Field field, Object instance) {
        try {
            String extensionPointId = annotation.extensionPointId();
            // The component type is null when the field is not an array.
            Class<?> extensionInterface = field.getType().getComponentType();
            ExtensionPointManager manager = ExtensionPointManager.getInstance();
            // Empty ids are found from the array's component type.
            IExtensionPoint extPt = extensionPointId.isEmpty() ?
                    manager.findExtensionPointFromExtensionTypeInterface(extensionInterface) :
                    manager.getExtensionPoint(extensionPointId);
            String extensionTypeId = annotation.extensionTypeId();
            if (extensionTypeId.isEmpty()) {
                // An empty type id is looked up on the point from the array's component type.
                extensionTypeId = extPt.findExtensionTypeId(extensionInterface);
            }
            Object[] extensions = extPt.getExtensions(extensionTypeId);
            for (int ii = 0; ii < extensions.length; ii++) {
                // Each proxy is stored back in place, in the array that getExtensions returned.
                extensions[ii] = Injector.createProxy(extensions[ii]);
            }
            return extensions;
        }
        catch (ExtensionPointException e) {
            e.printStackTrace();
            // A lookup failure is printed and then becomes unchecked, so InjectInterceptor's
            // inject clears the fields it set and passes the exception on.
            throw new IllegalArgumentException(e);
        }
    }
}
