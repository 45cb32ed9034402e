/*
 * Passes differential data from the cloud service to the radio. An observer on the SdkCorsServer
 * devices takes each stream whose device key matches the key decoded from this bridge's own key.
 * It writes that stream's wrapper to the "RADIO" device of the bound RadioServer. Streams that
 * arrive before bindDstObserver, or while the radio server has no such device, are dropped.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sdk;

import com.tj.cn.baseframework.bus.base.Generator;
import com.tj.cn.baseframework.bus.sensor.base.SB.SensorSeverBridge;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceObserver;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceStream;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.expand.radio.RadioServer;
import com.tj.cn.baseframework.bus.sensor.expand.sdkcors.SdkCorsServer;

/**
 * @description 传感器服务通讯桥
 */
public class DiffSDKOutputBridge extends SensorSeverBridge {
    private static final String TAG = "DiffSDKOutputBridge";
    private SdkCorsServer sdkCorsServer;
    private RadioServer radioServer;

    public DiffSDKOutputBridge(String key) {
        super(key);
    }

    @Override
    public void bindSrcObserver(SensorServer src) {
        sdkCorsServer = (SdkCorsServer) src;
        SensorDeviceObserver sensorDeviceObserver = new SensorDeviceObserver(){
            @Override
            public void deviceStreamNotify(SensorDeviceStream sensorDataStream) {
                // The bridge key is decoded twice through Generator: first to its source part,
                // then to the keeper key that is compared with the stream's device key. A stream
                // from any other device is ignored.
                String bridgeKey = DiffSDKOutputBridge.this.getKey();//桥标识
                final String src = Generator.decodeSrcBridge(bridgeKey);
                String srcKepper =  Generator.decodeSrcKeeper(src);
                if(sensorDataStream.getDeviceKey().equals(srcKepper)){//如果是source标识
                    if(radioServer != null){//电台服务
                        SensorDevice device = radioServer.getDevice("RADIO");
                        if(device != null) {
                            // The stream's own wrapper is handed on as it is, with no copy or
                            // reformatting here.
                            device.blockWrite(sensorDataStream.getWrapper());
                        }
                    }
                }
            }
        };
        // The observer is registered under "DiffSDKOutputBridge", the same key that both unbind
        // methods pass.
        sdkCorsServer.bindDeviceObserver("DiffSDKOutputBridge",sensorDeviceObserver);
    }

    @Override
    public void bindDstObserver(SensorServer dst) {
        radioServer = (RadioServer) dst;
    }

    @Override
    public void unBindSrcObserver(SensorServer src) {
        src.unBindSubject("DiffSDKOutputBridge");
    }

    @Override
    public void unBindDstObserver(SensorServer dst) {
        dst.unBindSubject("DiffSDKOutputBridge");
    }
}
