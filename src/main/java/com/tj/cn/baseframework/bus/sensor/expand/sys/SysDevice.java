/*
 * Sync client device whose connection lifecycle hooks only print the event and device key to
 * standard output; SysServer subclasses it to add discovery notices on connect and disconnect.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sys;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

/**
 * SysDevice
 */
public class SysDevice extends SensorDevice {
  
    public SysDevice(String deviceKey, AbsCommunication client, MultiSensorStrategy strategy) {
        super(deviceKey, client, strategy);
    }

    @Override
    public void connected() {
        System.out.println("同步客户端连接:"+this.getDeviceKey());
    }

    @Override
    public void disConnected() {
        System.out.println("同步客户端连接断开:"+this.getDeviceKey());
    }

    /**
     * frame is dereferenced for its text, so a null frame throws NullPointerException here.
     */
    @Override
    public void failed(String reqid, Wrapper frame) {
        System.out.println("同步客户端连接失败:"+reqid+"-"+frame.toString());
    }

    @Override
    public void closed() {
        System.out.println("同步客户端连接关闭:"+this.getDeviceKey());
    }
}
