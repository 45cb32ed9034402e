/*
 * Forwards position fixes from the board server to the cloud differential service. Each GGA
 * sentence the board reports is written, with a line ending, to the "SDKCORS" device of the bound
 * SdkCorsServer. bindSrcObserver and bindDstObserver may run in either order, because the observer
 * checks sdkCorsServer on every sentence. Sentences that arrive before the destination is bound,
 * or while it has no such device, are dropped.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sdk;

import com.tj.cn.baseframework.bus.sensor.base.SB.SensorSeverBridge;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardServer;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardTrackObserver;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.GGAEntity;
import com.tj.cn.baseframework.bus.sensor.expand.sdkcors.SdkCorsServer;

/**
 * @description 传感器服务通讯桥
 */
public class DiffSDKInputBridge extends SensorSeverBridge {
    private static final String TAG = "DiffSDKInputBridge";
    private BoardServer boardServer;
    private SdkCorsServer sdkCorsServer;

    public DiffSDKInputBridge(String key) {
        super(key);
    }

    @Override
    public void bindSrcObserver(SensorServer src) {
        boardServer = (BoardServer) src;
        // The observer is registered under the name "DiffSDKInputBridge", which is the same name
        // that unBindSrcObserver later removes.
        boardServer.bindSubject("DiffSDKInputBridge", new BoardTrackObserver() {
            @Override
            public void ggaNotify(GGAEntity ggaEntity, String ggaSentence) {
                if(sdkCorsServer != null){
                    //通知到设备钟
                    SensorDevice device = sdkCorsServer.getDevice("SDKCORS");
                    if(device != null) {
                        // A sentence S is written as S followed by "\r\n", so the device receives
                        // one terminated line per fix. getBytes() with no argument uses the
                        // platform default charset.
                        String dispatch = ggaSentence + "\r\n";
                        ByteWrapper wrapper = new ByteWrapper();
                        wrapper.setBytes(dispatch.getBytes());
                        device.blockWrite(wrapper);
                    }
                }
            }
        });
    }

    @Override
    public void bindDstObserver(SensorServer dst) {
        sdkCorsServer = (SdkCorsServer) dst;
    }

    @Override
    public void unBindSrcObserver(SensorServer src) {
        src.unBindSubject("DiffSDKInputBridge");
    }

    @Override
    public void unBindDstObserver(SensorServer dst) {
        dst.unBindSubject("DiffSDKInputBridge");
    }
}
