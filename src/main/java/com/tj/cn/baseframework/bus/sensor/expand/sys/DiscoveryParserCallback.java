/*
 * Parser callback a discovery parser can be given, adding one hook for a car seen coming online
 * with its connection and receive time.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sys;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;

public interface DiscoveryParserCallback extends ParserCallback {


    /**
     * 上线发现
     */
    void discoveryCar(ConnectionParam param, String car, long recvtime);
}
