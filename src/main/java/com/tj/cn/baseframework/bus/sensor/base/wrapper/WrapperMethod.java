/*
 * Distinct int codes from 0 to 13, one per named transfer kind. CanWrapper takes one as its method
 * argument and passes it to the Wrapper constructor.
 */
package com.tj.cn.baseframework.bus.sensor.base.wrapper;

public class WrapperMethod {

    public static final int BYTES = 0;

    public static final int STRING = 1;

    public static final int HTTP_GET = 2;

    public static final int HTTP_POST = 3;

    public static final int HTTP_POSTJSON = 4;

    public static final int HTTP_POSTBLOCK = 5;

    public static final int HTTP_RESPONSE = 6;

    public static final int CAN = 7;

    public static final int UDP_PACKAGE = 8;

    public static final int HTTP_GETBLOCK = 9;

    public static final int MQTT_PUBLISH = 10;

    public static final int MQTT_SUBCRIBE = 11;

    public static final int MQTT_UNSUBCRIBE = 12;

    public static final int MQTT_RESPONSE = 13;

}
