package com.tj.cn.baseframework.bus.sensor.expand.flowmeter;

import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;

/**
 *
 * 类描述：流量计协议接口
 */

public interface FlowMeterParserCallback extends ParserCallback {

    /**
     * 当整数部分流量变更时调用该方法
     * @param integerValue 整数部分流量
     */
    void notifyInMeter(float integerValue);

    /**
     * 当小数部分流量变更时调用该方法
     * @param smallValue
     */
    void notifySmMeter(float smallValue);
}
