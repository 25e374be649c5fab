/*
 * Supplies the value for a field marked with Resource: the resource found at relPath relative to
 * basePathClass, loaded as an Icon or as a byte array according to the field's declared type.
 * Loaded values are kept in a Cache keyed by the resource URL text and are looked up there before
 * any loading.
 */
package framework.di;

import framework.di.annotations.Resource;
import framework.util.Cache;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

class ResourceInitializer extends AbstractInitializer<Resource> {
    private Cache<String, Object> cache;

    public ResourceInitializer() {
        super(Resource.class);
        cache = new Cache<String, Object>(1);
    }

    @Override
    public Object getValue(Resource annotation, Field field, Object instance) {
        // Class.getResource returns null for a missing resource, in which case url.toString()
        // below throws NullPointerException.
        URL url = annotation.basePathClass().getResource(annotation.relPath());
        // The key ignores the field type, so a later field of another type naming the same URL
        // receives whatever was stored for it first.
        Object ret = cache.get(url.toString());
        if (ret == null) {
            Class<?> fieldType = field.getType();
            // The match is exact: a field declared as ImageIcon is not Icon.class and falls to the
            // exception below.
            if (fieldType == Icon.class) {
                ret = loadIcon(url);
            }
            else if (fieldType.isArray() && fieldType.getComponentType() == byte.class) {
                ret = loadResource(url);
            }
            else {
                throw new IllegalArgumentException(
                        new StringBuilder("Resource type not supported ").append(
                                field.getType()).toString());
            }
            // Only loaded values are stored; an unsupported type throws before this line and
            // caches nothing.
            cache.put(url.toString(), ret);
        }
        return ret;
    }

    private Icon loadIcon(URL url) {
        return new ImageIcon(url);
    }

    private byte[] loadResource(URL url) {
        InputStream stream = null;
        try {
            stream = url.openStream();
            // The stream is read to its end, since available() is only an estimate of size.
            return stream.readAllBytes();
        } catch (IOException e) {
            e.printStackTrace();
            // The IOException is printed but not attached as the cause; the new exception carries
            // only the URL path.
            throw new IllegalArgumentException(new StringBuilder(
                    "Cannot load resource ").append(url.getPath()).toString());
        } finally {
            // The stream is null when openStream itself failed, so nothing needs closing then.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
