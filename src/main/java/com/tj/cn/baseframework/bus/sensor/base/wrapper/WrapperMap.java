/*
 * String names for two payload kinds, raw bytes and JSON.
 */
package com.tj.cn.baseframework.bus.sensor.base.wrapper;

public class WrapperMap {
    /**
     * bytes
     */
    public static final String BYTE = "BYTE";

    /**
     * json
     */
    public static final String JSON = "JSON";

}
