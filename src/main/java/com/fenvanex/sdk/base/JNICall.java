package com.fenvanex.sdk.base;

import com.fenvanex.sdk.conf.SdkConf;

/**
 * Loading this class loads the native library, so the first reference fails if the library is
 * missing.
 */
public class JNICall {

    static {
        System.loadLibrary("fenvanex-core-sdk");
    }

    // start
    public static native int b();

    // init
    public static native int c(SdkConf conf);

    // stop
    public static native int e();

    // send GGA from latitude, longitude, height
    public static native int f(double lat, double lon, double height);

    // send geo position
    public static native int g(double lat, double lon, int gl);

    // periodic tick
    public static native void k();

    // send GGA string
    public static native int r(String gga);

    // native version string
    public static native String v();

    // final
    public static native int x();

}
