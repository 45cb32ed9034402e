package com.tj.cn.baseframework.bus.sensor.expand.flowmeter2;

import com.tj.cn.baseframework.bus.base.Observer;

/**
 *
 * 类描述：流量计观察者
 */

public interface FlowMeterObserver2 extends Observer {

    /**
     * 整数通道数值
     * @param integerValue
     */
    void notifyFmInteger2(float integerValue);

    /**
     * 小数通道数值
     * @param smallValue
     */
    void notifyFmSmall2(float smallValue);
}
