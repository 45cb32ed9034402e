/*
 * Sends correction data received from the network on a CrosServer device out through the RADIO
 * device of a RadioServer. Binding the source registers a stream observer on the CrosServer under
 * TAG. Each notification is compared with the source device key decoded from this bridge's key,
 * and matching data is written on to RADIO. The destination is only stored and is checked on every
 * notification, so binding order does not matter. Data arriving while no RadioServer is bound, or
 * while it has no RADIO device, is dropped.
 */
package com.tj.cn.baseframework.bus.sensor.expand.ntrip;

import com.tj.cn.baseframework.bus.base.Generator;
import com.tj.cn.baseframework.bus.sensor.base.SB.SensorSeverBridge;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceObserver;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceStream;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.expand.cros.CrosServer;
import com.tj.cn.baseframework.bus.sensor.expand.radio.RadioServer;

/**
 * description:输出从网络获取（NTRIP）的差分
 */

public class NetDiffOutputBridge extends SensorSeverBridge {
    private final static String TAG = "NetDiffOutputBridge";
    private CrosServer crosServer;
    private RadioServer radioServer;

    public NetDiffOutputBridge(String key) {
        super(key);
    }

    @Override
    public void bindSrcObserver(SensorServer src) {
        this.crosServer = (CrosServer) src;

        SensorDeviceObserver deviceObserver = new SensorDeviceObserver() {
            @Override
            public void deviceStreamNotify(SensorDeviceStream state) {
                // The source device key is decoded from the bridge key on each notification, so
                // other devices' streams on the same CrosServer pass through untouched.
                String bridge = Generator.decodeSrcBridge(getKey());
                String srcKey = Generator.decodeSrcKeeper(bridge);

                if (state.getDeviceKey().equals(srcKey)) {
                    if (radioServer != null) {
                        SensorDevice device = radioServer.getDevice("RADIO");
                        if (device != null) {
                            // The received wrapper is passed on as is, within the notifying call.
                            device.blockWrite(state.getWrapper());
                        }
                    }
                }
            }
        };
        this.crosServer.bindDeviceObserver(this.TAG, deviceObserver);
    }

    @Override
    public void unBindSrcObserver(SensorServer src) {
        this.crosServer = (CrosServer) src;
        this.crosServer.unBindDeviceObserver(this.TAG);
    }

    @Override
    public void bindDstObserver(SensorServer dst) {
        this.radioServer = (RadioServer) dst;
    }

    @Override
    public void unBindDstObserver(SensorServer dst) {
        // Unbinding clears the destination, so forwarding to RADIO stops.
        this.radioServer = null;
    }
}
