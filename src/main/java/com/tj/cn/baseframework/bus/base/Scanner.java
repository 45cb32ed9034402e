/*
 * Finds the classes under a package and its subpackages that carry a given annotation.
 * getAnnotationClasses asks getClassNames for candidate names. getClassNames looks up the package
 * path through this class's loader and the thread's context loader, then collects names into one
 * sorted set: scanDirectory walks file directories recursively and scanJar reads jar entries. Each
 * name is then loaded without initialization and kept if the annotation is present. A failure for
 * one loader or one class is logged and skipped, so the result may be partial or empty rather than
 * an exception.
 */
package com.tj.cn.baseframework.bus.base;

import android.util.Log;

import java.io.File;
import java.lang.annotation.Annotation;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 包扫描：在运行的类路径上（目录和jar）查找某个包及其子包下带有指定注解的类
 */
public class Scanner {

    private static final String TAG = "Scanner";
    private static final String CLASS_SUFFIX = ".class";

    /**
     * Class names are collected from every class path entry holding the package, then loaded,
     * without running their static initializers, through the loader that loaded this class, so
     * the annotation type they carry is the same one the caller compares against. Classes that
     * cannot be loaded are skipped.
     */
    public Set<Class<?>> getAnnotationClasses(String packageName, Class<? extends Annotation> annotation) {
        // Insertion order follows the TreeSet of names, so the classes come back sorted by name.
        Set<Class<?>> result = new LinkedHashSet<>();
        ClassLoader loader = Scanner.class.getClassLoader();
        for (String className : getClassNames(packageName)) {
            try {
                // Passing false means static initializers do not run for classes that are only
                // inspected and then dropped.
                Class<?> clz = Class.forName(className, false, loader);
                if (clz.isAnnotationPresent(annotation)) {
                    result.add(clz);
                }
            } catch (Throwable e) {
                Log.e(TAG, "load " + className + ":" + e.getMessage());
            }
        }
        return result;
    }

    private Set<String> getClassNames(String packageName) {
        // A TreeSet drops duplicate names when both loaders, or two class path roots, expose the
        // same class.
        Set<String> names = new TreeSet<>();
        String path = packageName.replace('.', '/');
        // When the context loader is the same object as this class's loader, the set holds it once
        // and it is scanned only once.
        Set<ClassLoader> loaders = new LinkedHashSet<>();
        loaders.add(Scanner.class.getClassLoader());
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        if (context != null) {
            loaders.add(context);
        }
        for (ClassLoader loader : loaders) {
            try {
                // Every class path root that contains the directory for the package path, such as
                // "a/b" for "a.b", yields one URL.
                Enumeration<URL> urls = loader.getResources(path);
                while (urls.hasMoreElements()) {
                    URL url = urls.nextElement();
                    // URLs with any protocol other than "file" or "jar" are ignored.
                    if ("file".equals(url.getProtocol())) {
                        scanDirectory(new File(url.toURI()), packageName, names);
                    } else if ("jar".equals(url.getProtocol())) {
                        scanJar(url, path, names);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "scan " + packageName + ":" + e.getMessage());
            }
        }
        return names;
    }

    private void scanDirectory(File dir, String packageName, Set<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                scanDirectory(file, packageName + "." + name, names);
            } else if (name.endsWith(CLASS_SUFFIX)) {
                // For example, "Foo.class" in package "a.b" becomes "a.b.Foo", and "Foo$Bar.class"
                // becomes "a.b.Foo$Bar", a binary name that Class.forName accepts.
                names.add(packageName + "." + name.substring(0, name.length() - CLASS_SUFFIX.length()));
            }
        }
    }

    private void scanJar(URL url, String path, Set<String> names) throws Exception {
        URLConnection connection = url.openConnection();
        if (!(connection instanceof JarURLConnection)) {
            return;
        }
        JarURLConnection jarConnection = (JarURLConnection) connection;
        // An uncached connection yields a JarFile that is not shared, so the try-with-resources
        // below can close it without affecting other users of the cache.
        jarConnection.setUseCaches(false);
        try (JarFile jar = jarConnection.getJarFile()) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // The trailing "/" stops package "a.b" from matching "a/bc/X.class", while deeper
                // entries such as "a/b/c/X.class" still match and become "a.b.c.X".
                if (name.startsWith(path + "/") && name.endsWith(CLASS_SUFFIX)) {
                    names.add(name.substring(0, name.length() - CLASS_SUFFIX.length()).replace('/', '.'));
                }
            }
        }
    }
}
