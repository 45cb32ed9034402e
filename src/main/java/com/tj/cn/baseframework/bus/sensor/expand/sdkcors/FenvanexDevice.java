/*
 * Extends the base device's update and change check with the SDK login fields of SdkCorsParam.
 * updataCommon copies these fields from another device, and checkChange reports a difference in
 * them. Both methods cast the device and the connections, so the other device must be a
 * FenvanexDevice and each connection must be an SdkCorsParam. Otherwise a ClassCastException is
 * thrown.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sdkcors;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;

/**
 * @description 六藁差分云设备
 */
public class FenvanexDevice extends SensorDevice{

    public FenvanexDevice(@NonNull String deviceKey, @NonNull AbsCommunication client, MultiSensorStrategy strategy) {
        super(deviceKey, client, strategy);
    }

    @Override
    public void updataCommon(SensorDevice device) {
        // The base fields are copied first. Then ak, as, sn, type and mountpoint are set on this
        // device's own param object, which is changed in place rather than replaced.
        super.updataCommon(device);
        FenvanexDevice source = (FenvanexDevice) device;
        SdkCorsParam sourceParam = (SdkCorsParam) source.getConnection();
        SdkCorsParam ownParam = (SdkCorsParam) this.getConnection();
        ownParam.setAk(sourceParam.getAk());
        ownParam.setAs(sourceParam.getAs());
        ownParam.setSn(sourceParam.getSn());
        ownParam.setType(sourceParam.getType());
        ownParam.setMountpoint(sourceParam.getMountpoint());
    }

    @Override
    public boolean checkChange(SensorDevice device) {
        // The SDK fields are compared only when the base check finds no change. Any base change
        // returns true straight away.
        boolean change = super.checkChange(device);
        if(!change){
            SdkCorsParam oldConnectionParam = (SdkCorsParam) this.getConnection();
            SdkCorsParam sourceConnectionParam = (SdkCorsParam)device.getConnection();
            // equals is called on the incoming device's values, so its ak, as, mountpoint and sn
            // must not be null. type is compared with != rather than equals.
            if(!sourceConnectionParam.getAk().equals(oldConnectionParam.getAk()) ||
                    !sourceConnectionParam.getAs().equals(oldConnectionParam.getAs()) ||
                    !sourceConnectionParam.getMountpoint().equals(oldConnectionParam.getMountpoint()) ||
                    !sourceConnectionParam.getSn().equals(oldConnectionParam.getSn()) ||
                    sourceConnectionParam.getType() != oldConnectionParam.getType()){
                return true;
            }else{
                return false;
            }
        }else{
            return true;
        }
    }
}
