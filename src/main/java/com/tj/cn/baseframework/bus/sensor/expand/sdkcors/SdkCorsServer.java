/*
 * Cloud differential data server. Its subject factory yields a new FenvanexSubject, and the
 * constructor wires one ImpApi channel and one FenvanexDevice, both keyed "SDKCORS", then
 * registers that device.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sdkcors;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.base.SubjectFactory;
import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpApi;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

/**
 * @description 接收差分云服务
 */
public class SdkCorsServer extends SensorServer<FenvanexObserver,FenvanexSubject> {
    private FenvanexDevice device;

    public SdkCorsServer(@NonNull String sensorKey,ConnectionParam connection,DeviceTransEnum trans){
        super(sensorKey, new SubjectFactory<FenvanexSubject>() {
            @Override
            public FenvanexSubject create() {
                return new FenvanexSubject();
            }
        });
        // DiffSDKInputBridge asks getDevice for "SDKCORS", so this key and the one in the bridge
        // must change together.
        ImpApi impCommunication = new ImpApi("SDKCORS", connection);
        device = new FenvanexDevice("SDKCORS", impCommunication, null);
        registerDevice(device);
    }
}
