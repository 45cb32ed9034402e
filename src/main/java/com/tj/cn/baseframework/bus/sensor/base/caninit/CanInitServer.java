/*
 * Builds a server with one CAN device: an ImpCan link and a CanInitDevice that share the key
 * "CAN0_INIT", registered with no parser because the device only writes frames.
 */
package com.tj.cn.baseframework.bus.sensor.base.caninit;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpCan;

public class CanInitServer extends SensorServer {
    public CanInitServer(@NonNull String sensorKey, ConnectionParam param) {
        super(sensorKey);

        ImpCan can = new ImpCan("CAN0_INIT", param);
        CanInitDevice canInitDevice = new CanInitDevice("CAN0_INIT", can, null);
        registerDevice(canInitDevice);
    }
}
