/*
 * Runs a CROS differential server whose extra device is an NTRIP client over TCP. It reports a
 * configuration change when either the base check or the NTRIP credentials differ. setNtripDevice
 * builds and registers that device, and must have run before checkDevice.
 */
package com.tj.cn.baseframework.bus.sensor.expand.cros;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpTcpClient;

/**
 * CROS差分仪 业务主体
 */
public class CrosServer extends SensorServer {
    private static final String TAG = "CrosServer";

    private NtripDevice ntripDevice;

    public void setNtripDevice(ConnectionParam param, NtripParam ntripParam){
        AbsCommunication client = new ImpTcpClient("SSM_CROS",param);
        // The device is given no parser, and its credentials are set right after construction and
        // before registration.
        ntripDevice = new NtripDevice("NTRIP",client,null);
        ntripDevice.setNtripParam(ntripParam);
        registerDevice(ntripDevice);
    }

    public CrosServer(@NonNull String key) {
        super(key);
    }

    @Override
    public boolean checkDevice(SensorServer oldServer) {
        boolean isConfigChanged = super.checkDevice(oldServer);
        // Credentials are compared only when the base check finds no change. The old server's
        // "NTRIP" device is cast to NtripDevice, so both servers need one set through
        // setNtripDevice.
        if (!isConfigChanged) {
            NtripDevice ntripDevice = (NtripDevice)oldServer.getDevice("NTRIP");
            NtripParam param = ntripDevice.getNtripParam();
            if (!param.equals(this.ntripDevice.getNtripParam())){
                isConfigChanged = true;
            }
        }
        return isConfigChanged;
    }

}
