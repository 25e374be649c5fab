package framework.util;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Utilities for java beans
 */
public class BeanUtils {
    /**
     * Get the declared method with the specified name, if possible. This method differs from
     * Class.getDeclaredMethod because it checks even for super classes.
     * @param methodName name of the method to search for
     * @param beanType class where the declaration should be searched
     * @param argTypes array containing classes for used arguments types
     * @return the Method object
     * @throws NoSuchMethodException if no method exists for the specified class
     */
    public static Method getDeclaredMethod(String methodName, Class<?> beanType, Class<?>[] argTypes)
            throws NoSuchMethodException {
        // Walks the superclasses because getDeclaredMethod searches only the given class. Object
        // itself is never searched.
        Method ret = null;
        Class<?> iterType = beanType;
        while (iterType != null && iterType != Object.class && ret == null) {
            try {
                ret = iterType.getDeclaredMethod(methodName, argTypes);
            } catch (NoSuchMethodException e) {
            }
            iterType = iterType.getSuperclass();
        }
        if (ret == null) {
            // Thrown without a message, whichever class was searched last.
            throw new NoSuchMethodException();
        }

        return ret;
    }

    /**
     * Get reflection getter for bean property or throw
     * @param propertyName name of the property, (Use getPropertyName(Method m) to obtain the correct
     * property name)
     * @param beanType java bean class to inspect
     * @return getter method
     * @throws NoSuchMethodException if no getter exists for the specified property
     */
    public static Method getGetter(String propertyName, Class<?> beanType) throws NoSuchMethodException {
        //capitalize propertyName
        String capitalizedName = propertyName.substring(0, 1).toUpperCase();
        if (propertyName.length() > 1) {
            capitalizedName += propertyName.substring(1);
        }

        Method ret = null;
        Class<?> iterType = beanType;
        //look for a get method
        while (iterType != null && iterType != Object.class && ret == null) {
            try {
                // A get method found first wins over an is method in the same class.
                ret = iterType.getDeclaredMethod("get" + capitalizedName);
            } catch (NoSuchMethodException e) {
                try {
                    ret = iterType.getDeclaredMethod("is" + capitalizedName);
                    // An is method counts only when it returns boolean or Boolean; otherwise the
                    // search continues in the superclass.
                    if (!(ret.getReturnType() == Boolean.class || ret.getReturnType() == boolean.class)) {
                        ret = null;
                    }
                } catch (NoSuchMethodException e1) {
                }
            }
            iterType = iterType.getSuperclass();
        }

        if (ret == null) {
            throw new NoSuchMethodException();
        }

        // Non-public getters are made accessible so callers can invoke them.
        ensurePublic(ret);
        return ret;
    }

    /**
     * Get reflection setter for bean property or throw
     * @param propertyName name of the property, (Use getPropertyName(Method m) to obtain the correct
     * property name)
     * @param beanType java bean class to inspect
     * @param propertyType class type of the property, this is needed because java allows to
     * have setter methods with same name but different arguments
     * @return setter method
     * @throws NoSuchMethodException if no setter exists for the specified property
     */
    public static Method getSetter(String propertyName, Class<?> beanType, Class<?> propertyType)
            throws NoSuchMethodException {
        //capitalize propertyName
        String capitalizedName = propertyName.substring(0, 1).toUpperCase();
        if (propertyName.length() > 1) {
            capitalizedName += propertyName.substring(1);
        }

        // walks up from beanType through its superclasses
        Class<?> iterType = beanType;
        Method ret = null;
        //look for a set method
        while (iterType != null && iterType != Object.class && ret == null) {
            try {
                // Only an exact parameter type matches; a setter taking a supertype is not found.
                ret = iterType.getDeclaredMethod("set" + capitalizedName, propertyType);
            } catch (NoSuchMethodException e) {
            }
            iterType = iterType.getSuperclass();
        }

        if (ret == null) {
            throw new NoSuchMethodException();
        }

        ensurePublic(ret);
        return ret;
    }

    /**
     * Check if the method params are eligible for a getter
     * @param m method to check
     * @return true if it's a getter, false otherwise
     */
    public static boolean isGetter(Method m) {
        String name = m.getName();
        Class[] parTypes = m.getParameterTypes();

        if (parTypes.length == 0) {
            // Length above 3 excludes a bare "get"; return type is not checked.
            if (name.startsWith("get") && name.length() > 3) {
                return true;
            } else if (name.startsWith("is") && name.length() > 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check if the method params are eligible for a setter
     * @param m method to check
     * @return true if it's a setter, false otherwise
     */
    public static boolean isSetter(Method m) {
        String name = m.getName();
        Class[] parTypes = m.getParameterTypes();

        if (parTypes.length == 1) {
            if (name.startsWith("set") && name.length() > 3) {
                //check if getter exist
                String propName = name.substring(3);
                try {
                    Method getter = getGetter(propName, m.getDeclaringClass());
                    // A setter qualifies only when a getter exists and returns exactly the
                    // parameter type.
                    if (!parTypes[0].equals(getter.getReturnType())) {
                        return false;
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Get property name from a get/set method
     * @param m setter or getter
     * @return property name, this is beanType specific
     */
    public static String getPropertyName(Method m) {
        String name = m.getName();
        if (isGetter(m)) {
            if (name.startsWith("get")) {
                return name.substring(3);
            } else {
                // The capitalized name is returned, for example "isOpen" gives "Open".
                return name.substring(2);
            }
        }

        if (isSetter(m)) {
            return name.substring(3);
        }

        // Also reached for methods with the wrong number of parameters.
        throw new IllegalArgumentException("Method m is not a getter or a setter");
    }

    /**
     * Get all properties for the specified class
     *
     * @param beanClass class to inspect
     * @param acceptGettersWithoutSetter accept getters without setter as properties
     * @param recursive if true it gets inherited properties
     * @return an array containing the property names, this is beanType specific
     */
    public static String[] getProperties(Class<?> beanClass, boolean acceptGettersWithoutSetter, boolean recursive) {
        Class<?> iterClass = beanClass;
        // A set drops names repeated by overrides in superclasses.
        Set<String> ret = new HashSet<String>();

        while (iterClass != null && iterClass != Object.class) {
            //iterate over all methods looking for getters
            Method[] methods = iterClass.getDeclaredMethods();
            for (int ii = 0; ii < methods.length; ii++) {
                Method m = methods[ii];
                //do not include statics
                if (Modifier.isStatic(m.getModifiers())) {
                    continue;
                }
                //get name of the method
                String name = m.getName();

                //get number of characters
                int len = name.length();
                //get the index where the header ends
                int header = name.startsWith("get") ? 3 : (name.startsWith("is") ? 2 : 0);
                // Methods named exactly "get" or "is", or without those prefixes, are ignored.
                if (header > 0 && len > header) {
                    //allocate a string buffer and insert the property name
                    StringBuffer buffer = new StringBuffer();
                    // Lowercases the first letter: "getName" gives "name", "isOpen" gives "open".
                    buffer.append(name.substring(header, header + 1).toLowerCase());

                    //add the rests of the characters to the property
                    if (len > header + 1) {
                        buffer.append(name.substring(header + 1));
                    }

                    //insert the variable name
                    try {
                        String propName = buffer.toString();
                        // Confirms the name resolves to a real getter, which rules out non-boolean
                        // is methods and getters with parameters.
                        getGetter(propName, iterClass);

                        if (!acceptGettersWithoutSetter) {
                            // The setter must take exactly the getter return type.
                            getSetter(propName, iterClass, m.getReturnType());
                        }
                        ret.add(propName);
                    } catch (NoSuchMethodException e) {
                    }
                }
            }

            //get superclass (even of superclass)
            if (recursive) {
                iterClass = iterClass.getSuperclass();
            } else {
                iterClass = null;
            }
        }
        return ret.toArray(new String[ret.size()]);
    }

    /**
     * Makes sure that getter is public
     * @param m get method to check
     */
    public static void ensurePublic(Method m) {
        // Either a non-public member or a non-public declaring class blocks reflective calls, so
        // both are checked.
        if (!Modifier.isPublic(m.getModifiers()) || !Modifier.isPublic(m.getDeclaringClass().getModifiers())) {
            m.setAccessible(true);
        }
    }

    /**
     * Makes sure a field is public. If it's not it makes it such
     * @param f field to use setAccessible on
     */
    public static void ensurePublic(Field f) {
        if (!Modifier.isPublic(f.getModifiers()) || !Modifier.isPublic(f.getDeclaringClass().getModifiers())) {
            f.setAccessible(true);
        }
    }

    /**
     * Makes sure a constructor is public. If it's not it makes it such.
     * @param c constructor to check
     */
    public static void ensurePublic(Constructor<?> c) {
        if (!Modifier.isPublic(c.getModifiers()) || !Modifier.isPublic(c.getDeclaringClass().getModifiers())) {
            c.setAccessible(true);
        }
    }

    /**
     * Return all classes contained in the same directory of the specified class, the class should
     * be in the same directory of at least one class file.
     * This code is not perfect, it works only for url directories with no spaces.
     * Note, that this method requires these other methods in this class:
     * <ul>
     * <li>getClassFromPath
     * <li>getClassesWithinDirectory
     * <li>getClassesWithinJarfile
     * </ul>
     *
     * @param siblingClass any class of the package to scan
     * @return an array containing the classes contained in the same directory (this includes also
     * inner classes)
     */
    public static Class<?>[] getSiblingClasses(Class<?> siblingClass) {
        String className = siblingClass.getName();
        int index = className.lastIndexOf('.');
        if (index >= 0) {
            className = className.substring(index + 1);
        }

        //get url for a class file (means we need at least one class file within the directory
        //or we need to go deeper to find a class)
        URL url = siblingClass.getResource(className + ".class");
        //check if it's a file
        if ("file".equals(url.getProtocol())) {
            //list all files within the directory
            File dir = new File(url.getPath());
            dir = dir.getParentFile();
            if (dir == null || !dir.exists()) {
                throw new IllegalArgumentException("directory doesn't exists");
            } else {
                if (!dir.isDirectory()) {
                    throw new IllegalArgumentException("file isn't contained in a directory");
                } else {
                    // Only the class's own directory is listed, not subdirectories.
                    return getClassesWithinDirectory(siblingClass.getPackage(), dir, siblingClass.getClassLoader());
                }
            }
        } else if ("jar".equals(url.getProtocol())) {
            try {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                JarFile jarFile = connection.getJarFile();
                return getClassesWithinJarfile(jarFile, siblingClass.getPackage(),
                        siblingClass.getClassLoader());
            } catch (IOException e) {
                // The IOException cause is not attached.
                throw new IllegalArgumentException("cannot open jar file");
            }
        } else {
            throw new UnsupportedOperationException("unsupported url type");
        }

    }

    /**
     * Get the jar file containing the specified class (if contained). It uses the current
     * class loader.
     * @param clazz class to analyse
     * @return the jar file containing clazz or null if clazz is not contained within a jar file
     */
    public static File getContainingJarFile(Class<?> clazz) {
        String className = clazz.getName();
        int index = className.lastIndexOf('.');
        if (index >= 0) {
            className = className.substring(index + 1);
        }

        //get url for a class
        URL url = clazz.getResource(className + ".class");
        if ("jar".equals(url.getProtocol())) {
            // A jar URL path looks like "file:/a/b.jar!/p/C.class"; this keeps the text between
            // the first colon and the last '!'.
            String name = url.getPath();
            int start = name.indexOf(':');
            int end = name.lastIndexOf('!');
            if (start >= 0 && end > start) {
                return new File(name.substring(start + 1, end));
            }
        }
        return null;
    }

    /**
     * Get all classes in the specified directory.
     * @param pkg package containing the classes to load, this is needed only to construct the
     * class path
     * @param dir directory to inspect
     * @param classLoader class loader to use to load classes
     * @return and array containing all classes in directory (but not in subdirs)
     */
    public static Class<?>[] getClassesWithinDirectory(Package pkg, File dir, ClassLoader classLoader) {
        File[] classFiles = dir.listFiles(new FileFilter() {
            public boolean accept(File pathname) {
                // Inner class files also match, so nested classes are included.
                if (pathname.isFile() && "class".equals(FUtil.getFileExtension(pathname.getPath()))) {
                    return true;
                }
                return false;
            }
        });

        List<Class<?>> ret = new ArrayList<Class<?>>();
        for (int ii = 0; ii < classFiles.length; ii++) {
            //get path
            String classPath = pkg.getName() + "." + classFiles[ii].getName();
            // A failed load gives null and is skipped here.
            Class<?> clazz = getClassFromPath(classPath, classLoader);
            if (clazz != null) {
                ret.add(clazz);
            }
        }
        return ret.toArray(new Class[ret.size()]);
    }

    /**
     * Get all classes contained in the specified jar file and package
     * @param jarFile jar file to inspect
     * @param pkg package containing the classes to load
     * @param classLoader class loader to use to load classes (it may be the same used to
     * load the package)
     * @return all classes in jar file contained in the specified packages
     */
    public static Class<?>[] getClassesWithinJarfile(JarFile jarFile, Package pkg, ClassLoader classLoader) {
        String pkgName = pkg.getName();
        List<Class<?>> ret = new ArrayList<Class<?>>();
        //load the classes contained within the package
        Enumeration<JarEntry> entries = jarFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String name = entry.getName();
            // get directory name
            int index = name.lastIndexOf('/');
            // Entries in the default package, which have no slash, are skipped.
            if (index > 0) {
                String entryPkg = name.substring(0, index).replace('/', '.');
                //we look only for the top level entries
                if (entryPkg.equals(pkgName) && name.endsWith(".class")) {
                    //load class
                    ret.add(getClassFromPath(name, classLoader));
                }
            }
        }

        return ret.toArray(new Class[ret.size()]);
    }

    /**
     * Get the specified class using the class loader. This will not try to initialize the file if
     * it's already initialized.
     * @param path relative path of the class to load
     * @param classLoader class loader to use to load the class
     * @return class relative to the specified path
     */
    public static Class<?> getClassFromPath(String path, ClassLoader classLoader) {
        String className = path.replace('/', '.');
        // Cuts at the last dot, so a path without a dot throws StringIndexOutOfBoundsException.
        className = className.substring(0, className.lastIndexOf('.'));
        try {
            // loadClass does not initialize the class.
            return classLoader.loadClass(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

}
