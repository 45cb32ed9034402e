/*
 * Acts as the NTRIP client device. It stores an NtripParam and, in connected(), sends one blocking
 * write of a request that Socket4Cors builds from the mount point, user id and password.
 * setNtripParam must be called before connected(), because the request reads all three fields.
 */
package com.tj.cn.baseframework.bus.sensor.expand.cros;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;

public class NtripDevice extends SensorDevice {
    private static final String TAG = "NtripDevice";

    private NtripParam ntripParam;

    public void setNtripParam(NtripParam ntripParam) {
        this.ntripParam = ntripParam;
    }

    public NtripDevice(String deviceKey, AbsCommunication adapter, MultiSensorStrategy parser) {
        super(deviceKey, adapter, parser);
    }

    @Override
    public void connected() {
        //组织http请求
        String request = Socket4Cors.CreateHttpRequset(ntripParam.getMountpoint(), ntripParam.getUserId(), ntripParam.getPwd());
        // String.getBytes() encodes with the platform default charset.
        byte[] requestBytes = request.getBytes();
        ByteWrapper wrapper = new ByteWrapper();
        wrapper.setBytes(requestBytes);
        this.blockWrite(wrapper);
    }

    public NtripParam getNtripParam(){
        return  ntripParam;
    }
}
