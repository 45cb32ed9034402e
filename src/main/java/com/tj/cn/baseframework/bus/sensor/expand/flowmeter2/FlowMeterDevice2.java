/*
 * Connects the second flow meter to the sensor framework. The constructor passes the key,
 * communication object and parser strategy unchanged to SensorDevice and adds nothing else.
 * FlowMeterServer2 creates one under the key "FLOWMETER2".
 */
package com.tj.cn.baseframework.bus.sensor.expand.flowmeter2;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;

/**
 * 类描述：流量计设备具体实现类
 */

public class FlowMeterDevice2 extends SensorDevice {
    private final static String TAG = "FlowMeterDevice2";

    /**
     * 流量计
     *
     * @param deviceKey 标识
     * @param client    通信工具
     * @param strategy  解析策略
     */
    public FlowMeterDevice2(@NonNull String deviceKey, @NonNull AbsCommunication client, MultiSensorStrategy strategy) {
        super(deviceKey, client, strategy);
    }


}
