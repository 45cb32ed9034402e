package com.tj.cn.baseframework.bus.sensor.base.SS;

import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceStream;

//传感器数据流订阅接口管理，当传感器流到来后，回触发notifyAllSensorStream函数

public interface SensorServerStreamObserver {
    /**通知传感器流数据*/
    void  notifyAllSensorStream(String sensorKey, SensorDeviceStream stream);
}
