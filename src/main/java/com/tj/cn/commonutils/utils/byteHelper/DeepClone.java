/*
 * Makes deep copies by a write-then-read round trip: Serializable objects go through in-memory
 * Java serialization, and Parcelable objects go through a pooled Parcel. Either method logs any
 * exception and returns null instead of a copy.
 */
package com.tj.cn.commonutils.utils.byteHelper;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class DeepClone {
    private static final String TAG = "DeepClone";

    /**
     * Every object reachable from src must be serializable, or writeObject throws and null comes
     * back.
     */
    public static Object deepClone(Serializable src){
        Object dst = null;
        try{
            OutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(src);

            InputStream bi = new ByteArrayInputStream(((ByteArrayOutputStream) bo).toByteArray());
            ObjectInputStream oi = new ObjectInputStream(bi);
            dst = oi.readObject();
        } catch (Exception ex){
            Log.e(TAG, "deepClone:" + ex.getMessage());
        }

        return dst;
    }

    public static Object deepClone(Parcelable src){
        Parcel parcel = null;
        try {
            parcel = Parcel.obtain();
            parcel.writeParcelable(src, 0);
            // Rewinds to the start so the read sees what was just written.
            parcel.setDataPosition(0);
            // The class loader of src is used to find its creator; a null src throws here and
            // yields null.
            src = parcel.readParcelable(src.getClass().getClassLoader());
        } catch (Exception ex){
            Log.e(TAG, "deepClone:" + ex.getMessage());
            return null;
        } finally {
            if(parcel != null) parcel.recycle();
        }
        return src;
    }
}
