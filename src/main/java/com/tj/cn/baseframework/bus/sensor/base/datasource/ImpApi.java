/*
 * Fixes the channel class of an AbsCommunication to the SDK channel type imported below; the base
 * constructor creates it by reflection.
 */
package com.tj.cn.baseframework.bus.sensor.base.datasource;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.socket.api.BDStarSdkChannel;

public class ImpApi extends AbsCommunication {
    public ImpApi(String key, ConnectionParam connection) {
        super(key, connection, BDStarSdkChannel.class);
    }
}
