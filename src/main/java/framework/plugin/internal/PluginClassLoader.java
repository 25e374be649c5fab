/*
 * Extends URLClassLoader so that one plugin can load classes from the plugins it depends on. Class
 * lookup first uses the normal URLClassLoader path, then a cache of classes already found
 * elsewhere, then each dependent loader in the order it was added. Native libraries are looked for
 * first in the plugin's base directory.
 */
package framework.plugin.internal;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * overrides @see java.net.URLClassLoader, to allow dependent classloaders.
 */
public class PluginClassLoader extends URLClassLoader
{
    private List<PluginClassLoader> m_depClassLoaders = new ArrayList<PluginClassLoader>();
    private File m_basePath;
    /**
     * Caches classes found through dependent loaders by name, so repeated misses in this loader's
     * own path skip searching the dependent loaders again.
     */
    private Map<String, Class<?>>	m_externalClasses = new HashMap<String, Class<?>>();

    public PluginClassLoader(File basePath, URL[] urls)
    {
        super(urls);
        m_basePath = basePath;
    }

    public void addDependentClassLoader(PluginClassLoader cl)
    {
        m_depClassLoaders.add(cl);
    }
    public void addDependentClassLoaders(PluginClassLoader[] cls)
    {
        for(int ii=0; ii<cls.length; ++ii) addDependentClassLoader(cls[ii]);
    }

    protected synchronized Class<?> loadClass(String name, boolean resolve)
            throws ClassNotFoundException 
    {
        try
        {
            // The normal URLClassLoader path delegates to the parent before this loader's own
            // URLs; dependent loaders are tried only when both fail.
            return super.loadClass(name, resolve);
        }
        catch(ClassNotFoundException e)
        {
        	Class<?>	ret = m_externalClasses.get(name);
        	if(ret != null) return ret;
        	if(m_depClassLoaders != null)
            {
                ret = loadClassInDepClassLoaders(name, resolve);
                if(ret != null)
                {
                	m_externalClasses.put(name, ret);
                	return ret;
                }
            }
            // loadClassInDepClassLoaders throws its own ClassNotFoundException on a miss, so that
            // exception, not e, reaches the caller; this line is reached only if m_depClassLoaders
            // were null or a dependent loader returned null, neither of which happens here.
            throw e;
        }
    }

    private Class<?> loadClassInDepClassLoaders(String name, boolean resolve) throws ClassNotFoundException
    {
        if(m_depClassLoaders != null)
        {
            // The first dependent loader that finds the class wins, so the order of
            // addDependentClassLoader calls decides which class is used when two plugins define
            // the same name.
            for(PluginClassLoader cl: m_depClassLoaders)
            {
                try
                {
                    return cl.loadClass(name, resolve);
                }
                catch(ClassNotFoundException e){}
            }
        }
        throw new ClassNotFoundException(name);
    }

    protected String findLibrary(String libname)
    {
        // System.mapLibraryName gives the platform file name, for example "foo" becomes
        // "libfoo.so" on Linux or "foo.dll" on Windows; if that file is absent the superclass
        // lookup is used.
        File file = new File(m_basePath, System.mapLibraryName(libname));
        if(file.exists()) return file.getAbsolutePath();
        else return super.findLibrary(libname);
    }
}
