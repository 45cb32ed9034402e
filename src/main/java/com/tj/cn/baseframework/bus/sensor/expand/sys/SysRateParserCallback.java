package com.tj.cn.baseframework.bus.sensor.expand.sys;

import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;

/**
 * SysRateParserCallback
 * 速率服务器回调
 */
public interface SysRateParserCallback extends ParserCallback {
}
