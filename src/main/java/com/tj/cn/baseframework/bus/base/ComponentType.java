/*
 * Defines string keys that name components on the bus. Each value equals its constant name, so
 * keys are compared as plain strings. The groups cover config, upload, databases, process and
 * strategy, tracking, system and mould, and the SSM sensor and board components. Two constants
 * with similar words still give different keys, for example SWIOT_COMPONENT and SSM_SWIOT.
 */
package com.tj.cn.baseframework.bus.base;

/**
 * @description: 子组件类型
 */
public class ComponentType {


    //bus config
    public static final String CONFIG_BASE = "CONFIG_BASE";

    //business server
    public static final String UPLOAD_COMPONENT = "UPLOAD_COMPONENT";

    //business db
    public static final String DB_BASE = "DB_BASE";
    /**
     * The business and system databases have their own keys, separate from DB_BASE.
     */
    public static final String DB_BUSINESS = "DB_BUSINESS";
    public static final String DB_SYS = "DB_SYS";

    //process server
    public static final String PROCESS_COMPONENT = "PROCESS_COMPONENT";
    /**
     * The process-server group includes the water-pump and strategy components.
     */
    public static final String SWIOT_COMPONENT = "SWIOT_COMPONENT";
    public static final String STRATEGY_COMPONENT = "STRATEGY_COMPONENT";

    //track util
    public static final String TRACK_COMPONENT = "TRACK_COMPONENT";

    /**
     * Use the same words as the SYS and MOULD sub types in NodeType, but with a _COMPONENT suffix,
     * so the strings differ.
     */
    public static final String SYS_COMPONENT = "SYS_COMPONENT";
    public static final String MOULD_COMPONENT = "MOULD_COMPONENT";


    //ssm component share
    public static final String SSM_UPLOAD = "SSM_UPLOAD";
    /**
     * Have the SSM prefix, so they never equal UPLOAD_COMPONENT or SYS_COMPONENT.
     */
    public static final String SSM_SYS = "SSM_SYS";

    public static final String SSM_INCLINATION = "SSM_INCLINATION";   //倾斜仪
    public static final String SSM_ELECTRIC = "SSM_ELECTRIC";     //电流(单泵回路)
    public static final String SSM_FREQUENCY = "SSM_FREQUENCY";    //频率(单泵回路)
    public static final String SSM_RADIO = "SSM_RADIO";         //无线电
    public static final String SSM_IOT = "SSM_IOT";          //电控
    public static final String SSM_PULL = "SSM_PULL";        //拉力传感器
    public static final String SSM_ULTRASONIC = "SSM_ULTRASONIC";   //超声波
    public static final String SSM_CAN = "SSM_CAN";        //can板
    public static final String SSM_CROS = "SSM_CROS";      //cros板
    public static final String SSM_SWIOT = "SSM_SWIOT";     //水泵
    /**
     * The second flowmeter has its own key, distinct from SSM_FLOWMETER declared further down.
     */
    public static final String SSM_FLOWMETER2 = "SSM_FLOWMETER2"; //第二个流量计
    public static final String SSM_ENCODER = "SSM_ENCODER";    //编码器
    public static final String SSM_FENVANEX = "SSM_FENVANEX";   //六参数
    public static final String SSM_BOARD = "SSM_BOARD";      //底板
    public static final String SSM_HALL = "SSM_HALL";       //霍尔传感器
    public static final String SSM_TRANS = "SSM_TRANS";  //转接板
    public static final String SSM_SDKCORS = "SSM_SDKCORS"; //精灵cors
    public static final String SSM_PRESSURE = "SSM_PRESSURE"; //精灵车的压力传感器
    public static final String SSM_DRAGPUMP = "SSM_DRAGPUMP"; //拖拽泵
    /**
     * Pairs with SSM_ELECTRIC; the plain name is the single-pump loop and the suffix 2 is the
     * second loop.
     */
    public static final String SSM_ELECTRIC2 = "SSM_ELECTRIC2"; //电流(第二个回路)
    public static final String SSM_FLOWMETER = "SSM_FLOWMETER"; //流量计
    /**
     * Pairs with SSM_FREQUENCY in the same way as the two current keys.
     */
    public static final String SSM_FREQUENCY2 = "SSM_FREQUENCY2"; //频率(第二个回路)
}
