/*
 * Lazily created shared helper that reads one declared field, private ones included, of a named
 * class from a given object, returning null on any failure.
 */
package com.tj.cn.commonutils.utils.dbhelper;

import android.util.Log;

import java.lang.reflect.Field;

public class ReflectHelper<T> {
    private static final String TAG = "ReflectHelper";

    /**
     * The holder class is initialised on the first getIntance call, which the JVM makes
     * thread-safe.
     */
    private static class LazyHolder{
        static ReflectHelper instance = new ReflectHelper();
    }

    public static ReflectHelper getIntance(){
        return LazyHolder.instance;
    }

    public T getField(String className, String fieldName, T object){
        try {
            Class<?> classObject = Class.forName(className);
            // Only fields declared directly on that class are found; for a static field the object
            // argument is ignored.
            Field field = classObject.getDeclaredField(fieldName);

            field.setAccessible(true);

            return (T) field.get(object);

        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return null;
    }
}
