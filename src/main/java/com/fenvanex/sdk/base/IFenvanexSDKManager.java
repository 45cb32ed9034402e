package com.fenvanex.sdk.base;

import com.fenvanex.sdk.conf.SdkConf;

/**
 * Lifecycle of the SDK: init, start, stop, final. Every int result is one of the FenvanexCode
 * values, with zero meaning success.
 */
public interface IFenvanexSDKManager {

    /**
     *
     * @param conf SdkConf
     * @return result code
     */
    int sdkInit(SdkConf conf);

    /**
     *
     * @return result code
     */
    int sdkStart();

    /**
     *
     * @return result code
     */
    int sdkStop();

    /**
     *
     * @return result code
     */
    int sdkFinal();

    /**
     * Returns the SDK version string rather than a result code.
     */
    String sdkGetVer();

    /**
     *
     * @param ggaStr gga string
     * @return result code
     */
    int sdkSendGGAStr(String ggaStr);

    /**
     *
     * @param latitude latitude
     * @param longitude longitude
     * @param height height
     * @return result code
     */
    int sdkSendGGA(double latitude, double longitude, double height);

    /**
     *
     * @param latitude latitude
     * @param longitude longitude
     * @param glonass_satellite_count glonass satellite count
     * @return result code
     */
    int sdkSendGeo(double latitude, double longitude, int glonass_satellite_count);

}
