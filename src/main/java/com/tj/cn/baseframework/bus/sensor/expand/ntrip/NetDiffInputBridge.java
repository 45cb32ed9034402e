/*
 * Sends the receiver's GGA position sentences to the NTRIP device of a CrosServer, so that
 * correction data can be requested for that position. The source side subscribes to GGA
 * notifications from the BoardServer. The destination side watches CrosServer device states and
 * sets isRec when the destination device reports RECV or CONNECT, and clears it on FAIL,
 * DISCONNECT or CLOSE. A GGA sentence is written only while a CrosServer is bound and isRec is
 * true. Both observers share isRec, and AtomicBoolean makes each set and get atomic without a
 * lock.
 */
package com.tj.cn.baseframework.bus.sensor.expand.ntrip;

import com.tj.cn.baseframework.bus.base.Generator;
import com.tj.cn.baseframework.bus.sensor.base.SB.SensorSeverBridge;
import com.tj.cn.baseframework.bus.sensor.base.SD.DeviceStateEnum;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceObserver;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceState;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardServer;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardTrackObserver;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.GGAEntity;
import com.tj.cn.baseframework.bus.sensor.expand.cros.CrosServer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * description:从网络获取差分（NTRIP协议）,通过GGA主桥接到板卡
 */

public class NetDiffInputBridge extends SensorSeverBridge {
    private static final String TAG = "NetDiffInputBridge";
    /**
     * Starts false, so no GGA is sent until the NTRIP device has reported a connected or receiving
     * state.
     */
    private AtomicBoolean isRec = new AtomicBoolean(false); //是否拿到ntrip
    private BoardServer boardServer; // receiver source
    private CrosServer crosServer; // ntrip


    public NetDiffInputBridge(String key) {
        super(key);
    }

    @Override
    public void bindSrcObserver(SensorServer src) {
        boardServer = (BoardServer) src;
        this.boardServer.bindSubject(this.TAG, new BoardTrackObserver() {
            @Override
            public void ggaNotify(GGAEntity entity, String sentence) {
                if (crosServer != null && isRec.get()) {//是否拿到ntrip
                    SensorDevice device = crosServer.getDevice("NTRIP");
                    if (device != null) {
                        // The sentence gets a CR LF line ending before it is written, e.g.
                        // "$GPGGA,...*hh" becomes "$GPGGA,...*hh\r\n".
                        String sentenceCRLF = sentence + "\r\n";
                        ByteWrapper gga = new ByteWrapper();
                        gga.setBytes(sentenceCRLF.getBytes());
                        device.asynWrite(gga);
                    }
                }
            }
        });
    }

    @Override
    public void bindDstObserver(SensorServer dst) {
        this.crosServer = (CrosServer) dst;

        SensorDeviceObserver deviceObserver = new SensorDeviceObserver() {
            @Override
            public void deviceStateNotify(SensorDeviceState state) {
                String dstBridge = Generator.decodeDstBridge(getKey());
                String dstKey = Generator.decodeDstKeeper(dstBridge);
                // Only state changes of the device whose key is decoded from the destination part
                // of the bridge key move the flag.
                if (state.getDeviceKey().equals(dstKey)) {
                    DeviceStateEnum s = DeviceStateEnum.int2map(state.getType());
                    // Any state other than these five leaves isRec unchanged.
                    if (s == DeviceStateEnum.RECV || s == DeviceStateEnum.CONNECT) {
                        isRec.set(true);
                    } else if (s == DeviceStateEnum.FAIL || s == DeviceStateEnum.DISCONNECT || s == DeviceStateEnum.CLOSE) {
                        isRec.set(false);
                    }
                }
            }
        };
        this.crosServer.bindDeviceObserver(this.TAG, deviceObserver);
    }

    @Override
    public void unBindSrcObserver(SensorServer src) {
        boardServer = (BoardServer) src;
        this.boardServer.unBindSubject(this.TAG);
    }

    @Override
    public void unBindDstObserver(SensorServer dst) {
        // Must follow bindDstObserver, since crosServer is dereferenced here. Setting it to null
        // afterwards makes the GGA observer skip every later sentence.
        this.crosServer.unBindDeviceObserver(this.TAG);
        this.crosServer = null;
    }
}
