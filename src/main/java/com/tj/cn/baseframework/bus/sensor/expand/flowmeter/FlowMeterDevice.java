/*
 * Connects a flow meter to the sensor framework. The constructor passes its key, communication
 * object and parser strategy unchanged to SensorDevice and adds no behaviour of its own.
 * FlowMeterServer builds one under the key "FLOWMETER".
 */
package com.tj.cn.baseframework.bus.sensor.expand.flowmeter;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;

/**
 * 类描述：流量计设备具体实现类
 */
public class FlowMeterDevice extends SensorDevice {
    private final static String TAG = "FowMeterDevice";

    /**
     * 流量计
     *
     * @param deviceKey 标识
     * @param client    通信工具
     * @param strategy  解析策略
     */
    public FlowMeterDevice(String deviceKey, AbsCommunication client, MultiSensorStrategy strategy) {
        super(deviceKey, client, strategy);
    }


}
