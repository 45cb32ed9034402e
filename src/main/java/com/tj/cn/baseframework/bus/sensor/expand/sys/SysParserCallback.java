package com.tj.cn.baseframework.bus.sensor.expand.sys;

import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;

/**
 * SysParser
 * 同步客户端
 */
public interface SysParserCallback extends ParserCallback {

    /**
     * 同步心跳包回调
     */
    void notifySysHeart(String car);

}
