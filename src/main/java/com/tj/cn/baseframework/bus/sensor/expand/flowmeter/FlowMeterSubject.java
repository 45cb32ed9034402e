/*
 * Passes flow meter values on to FlowMeterObserver instances. Each method wraps the value in an
 * ObserverNotify and hands it to the inherited notifySubject. The wrapper's notify calls the
 * matching observer method, notifyFmInteger or notifyFmSmall, with that value.
 */
package com.tj.cn.baseframework.bus.sensor.expand.flowmeter;

import com.tj.cn.baseframework.bus.base.ObserverNotify;
import com.tj.cn.baseframework.bus.base.Subject;

/**
 *
 * 类描述：流量计主题（被观察者）
 */

public class FlowMeterSubject extends Subject<FlowMeterObserver> {

    public void notifyFmInteger(final float integerValue){
        notifySubject(new ObserverNotify<FlowMeterObserver>() {
            @Override
            public void notify(FlowMeterObserver flowMeterObserver) {
                flowMeterObserver.notifyFmInteger(integerValue);
            }
        });
    }

    public void notifyFmSmall(final float smallValue){
        notifySubject(new ObserverNotify<FlowMeterObserver>() {
            @Override
            public void notify(FlowMeterObserver flowMeterObserver) {
                flowMeterObserver.notifyFmSmall(smallValue);
            }
        });
    }
}
