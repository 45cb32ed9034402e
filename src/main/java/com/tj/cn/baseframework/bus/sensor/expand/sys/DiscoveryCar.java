/*
 * Holds a car number, an integer state and an address for one device found during broadcasting.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sys;

/**
 * DiscoveryCar
 * 专门用于记录，广播过程中发现的设备
 */
public class DiscoveryCar
{
    /**
     * 车辆编号
     */
    private String car;
    /**
     * 设备状态
     */
    private int state;

    private String address;

}
