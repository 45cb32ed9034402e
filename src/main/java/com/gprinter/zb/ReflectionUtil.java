package com.gprinter.zb;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Used internally.
 * <p>
 * Contains reflection helpers for scanning packages and loading the Zebra image factory.
 */
class ReflectionUtil {

    public ReflectionUtil() {}

    /**
     * Returns the classes in the specified package.
     *
     * @param packageName The name of the package (e.g. "java.lang")
     * @return The classes in the package or an empty set
     */
    public static Set<Class<?>> getClassesInPackage(final String packageName) throws ClassNotFoundException, IOException {
        // The set drops duplicates when the same class is found under more than one resource.
        return new HashSet<>(Arrays.asList(getClasses(packageName)));
    }


    /**
     * Returns all non-abstract classes that are in the provided package and extend the provided class.
     *
     * @param packageName The name of the package to search
     * @param cls         The class that every class in the returned set must extend
     * @return The classes in the package exteding the provided class or an empty set
     */
    public static Set<Class<?>> getClassesInPackageExtending(final String packageName, Class<?> cls) throws ClassNotFoundException, IOException {
        final Set<Class<?>> classesInPackage = getClassesInPackage(packageName);
        final Iterator<Class<?>> itr = classesInPackage.iterator();
        while (itr.hasNext()) {
            Class<?> c = itr.next();
            // Keeps only concrete classes assignable to cls, including cls itself if it is
            // concrete.
            if (!( !Modifier.isAbstract(c.getModifiers()) && cls.isAssignableFrom(c) )) {
                itr.remove();
            }
        }

        return classesInPackage;
    }

    /**
     * Scans all classes accessible from the context class loader
     * which belong to the given package and subpackages, from a jar or from directories.
     *
     * @param packageName The base package
     * @return The classes
     */
    private static Class<?>[] getClasses(String packageName)
            throws ClassNotFoundException, IOException {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        assert classLoader != null;
        String path = packageName.replace('.', '/');
        // Only the first resource decides between jar and directory scanning; if none is found
        // this throws a NullPointerException.
        URL resource = classLoader.getResource(path);
        ArrayList<Class<?>> classes = new ArrayList<>();
        if (resource.getProtocol().equals("jar")) {
            String decodedPath = URLDecoder.decode(resource.getFile(), "UTF-8");
            // Strips the leading "file:" and everything from "!" on, leaving the jar's file path.
            String jarFileName = decodedPath.substring(5, decodedPath.indexOf("!"));
            JarFile jf = new JarFile(jarFileName);
            try {
            Enumeration<JarEntry> jarEntries = jf.entries();
            while (jarEntries.hasMoreElements()) {
                String entryName = jarEntries.nextElement().getName();
                // The length check skips entries too short to hold a class name after the package
                // path. Entries in subpackages also match the prefix.
                if (entryName.startsWith(path) && entryName.length() > (path.length() + 5)
                        && entryName.endsWith(".class")) {
                    String className = entryName.replace('/', '.');
                    // Class.forName initializes each class it loads.
                    classes.add(Class.forName(className.substring(0, className.length() - ".class".length())));
                }
            }

            } finally {
                jf.close();
            }
        } else {
            Enumeration<URL> resources = classLoader.getResources(path);
            List<File> dirs = new ArrayList<>();
            while (resources.hasMoreElements()) {
                URL url = resources.nextElement();
                // Directory scanning covers every resource with this path, not just the first.
                dirs.add(new File(URLDecoder.decode(url.getFile().replace("+", "%2B"), "UTF-8")));
            }

            for (File directory : dirs) {
                classes.addAll(findClasses(directory, packageName));
            }
        }

        return classes.toArray(new Class<?>[classes.size()]);
    }


    /**
     * Recursive method used to find all classes in a given directory and subdirs.
     *
     * @param directory   The base directory
     * @param packageName The package name for classes found inside the base directory
     * @return The classes
     */
    private static List<Class<?>> findClasses(File directory, String packageName) throws ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        if (directory.exists()) {
            // listFiles can return null on an I/O error, which would throw here.
            File[] files = directory.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    assert !file.getName().contains(".");
                    classes.addAll(findClasses(file, packageName + "." + file.getName()));
                } else if (file.getName().endsWith(".class")) {
                    // Six characters is the length of ".class".
                    classes.add(Class.forName(packageName + '.' + file.getName().substring(0, file.getName().length() - 6)));
                }
            }
        }
        return classes;
    }

    /**
     * Using reflection, invokes the static method com.zebra.sdk.graphics.ZebraImageFactory.getImage(String path).
     */
    public static ZebraImageI invokeZebraImageFactory_getImage(final String path) throws IOException {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        try {
            // Loaded by name so the class is needed only at run time.
            Class<?> c = classLoader.loadClass("com.zebra.sdk.graphics.ZebraImageFactory");
            Method method = c.getMethod("getImage", String.class);
            Object retObj = method.invoke(null, path); // Invoke a static method
            return (ZebraImageI)retObj;
        } catch (Exception e) {
            // For an InvocationTargetException the cause is the exception thrown by getImage
            // itself. Only its message survives; the stack trace and type are lost.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw new IOException(cause.getLocalizedMessage());
        }

    }

    /**
     * Using reflection, invokes the static method com.zebra.sdk.graphics.ZebraImageFactory.getImage(InputStream image)
     */
    public static ZebraImageI invokeZebraImageFactory_getImage(final InputStream image) throws IOException {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        try {
            Class<?> c = classLoader.loadClass("com.zebra.sdk.graphics.ZebraImageFactory");
            Method method = c.getMethod("getImage", InputStream.class);
            Object retObj = method.invoke(null, image); // Invoke a static method
            return (ZebraImageI)retObj;
        } catch (Exception e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw new IOException(cause.getLocalizedMessage());
        }
    }

}
