/*
 * Collects string key constants in one class, with no state or behaviour beyond them. There are
 * twenty-seven constants, and each value is the same text as its field name except one. Callers
 * refer to these fields rather than repeating the literal text.
 */
package com.tj.cn.baseframework.bus.sensor.base.SR;

public class SensorDeviceRegistry {

    public static final String IOT = "IOT";
    /**
     * Unlike every other constant here, this value differs from its field name, so code comparing
     * against the literal must use the value rather than the name.
     */
    public static final String CAN_INIT = "CAN0_INIT";
    public static final String ENCODER = "ENCODER";
    public static final String PRESSURE = "PRESSURE";
    public static final String INCLINATION = "INCLINATION";
    public static final String FLOWMETER = "FLOWMETER";
    public static final String FLOWMETER2 = "FLOWMETER2";
    public static final String FREQUENCY = "FREQUENCY";
    public static final String HALL = "HALL";
    public static final String BOARD = "BOARD";
    public static final String TJS = "TJS";
    public static final String SYS = "SYS";
    public static final String LOG = "LOG";
    public static final String UPLOAD = "UPLOAD";
    public static final String SYS_TCP = "SYS_TCP";
    public static final String SYS_SERVER = "SYS_SERVER";
    public static final String DRAGPUMP = "DRAGPUMP";
    public static final String ELECTRIC = "ELECTRIC";
    public static final String RFANGLE = "RFANGLE";
    public static final String TRANS = "TRANS";
    public static final String ELECTRICRIGHT = "ELECTRICRIGHT";
    public static final String PULL = "PULL";
    public static final String FENVANEX = "FENVANEX";
    public static final String RADIO = "RADIO";
    public static final String SDKCORS = "SDKCORS";
    public static final String NTRIP = "NTRIP";
    public static final String PEERDISCOVERY = "PEERDISCOVERY";

    /**
     * Explicit no-argument constructor that only calls Object's constructor.
     */
    public SensorDeviceRegistry() {
        super();
    }

}
