/*
 * Forwards correction data that arrives on a CrosServer device to the TRANS device of a
 * TransServer. Binding the source registers a stream observer on the CrosServer under this
 * bridge's TAG. Each notification is checked against the source device key decoded from the bridge
 * key, and only matching data is written on to TRANS. The destination is just stored. Because the
 * observer checks it on every notification, source and destination can be bound in either order,
 * and data is dropped while no destination is bound.
 */
package com.tj.cn.baseframework.bus.sensor.expand.ntrip;

import com.tj.cn.baseframework.bus.base.Generator;
import com.tj.cn.baseframework.bus.sensor.base.SB.SensorSeverBridge;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceObserver;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceStream;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.expand.cros.CrosServer;
import com.tj.cn.baseframework.bus.sensor.expand.trans.TransServer;

/**
 * description:差分注入桥接者
 */

public class DiffTransBridge extends SensorSeverBridge {
    private final static String TAG = "DiffTransBridge";
    private CrosServer crosServer;
    private TransServer transServer;

    public DiffTransBridge(String key) {
        super(key);
    }

    @Override
    public void bindSrcObserver(SensorServer src) {
        this.crosServer = (CrosServer) src;

        SensorDeviceObserver deviceObserver = new SensorDeviceObserver() {
            @Override
            public void deviceStreamNotify(SensorDeviceStream state) {
                // The bridge key is decoded on each notification to find the source device key, so
                // streams from other devices on the same CrosServer are ignored.
                String bridge = Generator.decodeSrcBridge(getKey());
                String srcKey = Generator.decodeSrcKeeper(bridge);

                if (state.getDeviceKey().equals(srcKey)) {
                    if (transServer != null) {
                        SensorDevice device = transServer.getDevice("TRANS");
                        if (device != null) {
                            // The stream's wrapper object is handed to TRANS as received, inside
                            // the notifying call.
                            device.blockWrite(state.getWrapper());
                        }
                    }
                }
            }
        };
        // Registering under TAG is what lets unBindSrcObserver remove this observer by the same
        // name.
        this.crosServer.bindDeviceObserver(this.TAG, deviceObserver);
    }

    @Override
    public void unBindSrcObserver(SensorServer src) {
        this.crosServer = (CrosServer) src;
        this.crosServer.unBindDeviceObserver(this.TAG);
    }

    @Override
    public void bindDstObserver(SensorServer dst) {
        this.transServer = (TransServer) dst;
    }

    @Override
    public void unBindDstObserver(SensorServer dst) {
        // Unbinding clears the destination, so forwarding stops until a new destination is bound.
        this.transServer = null;
    }
}
