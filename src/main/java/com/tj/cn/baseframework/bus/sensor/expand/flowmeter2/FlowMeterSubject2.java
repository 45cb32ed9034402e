/*
 * Passes values from FlowMeterServer2 on to FlowMeterObserver2 instances. Each method wraps the
 * value in an ObserverNotify and hands it to the inherited notifySubject. The method names differ
 * on the observer side: notifyFmInteger calls the observer's notifyFmInteger2, and notifyFmSmall
 * calls notifyFmSmall2.
 */
package com.tj.cn.baseframework.bus.sensor.expand.flowmeter2;

import com.tj.cn.baseframework.bus.base.ObserverNotify;
import com.tj.cn.baseframework.bus.base.Subject;

/**
 *
 * 类描述：流量计主题（被观察者）
 */

public class FlowMeterSubject2 extends Subject<FlowMeterObserver2> {

    public void notifyFmInteger(final float integerValue){
        notifySubject(new ObserverNotify<FlowMeterObserver2>() {
            @Override
            public void notify(FlowMeterObserver2 flowMeterObserver) {
                flowMeterObserver.notifyFmInteger2(integerValue);
            }
        });
    }

    public void notifyFmSmall(final float smallValue){
        notifySubject(new ObserverNotify<FlowMeterObserver2>() {
            @Override
            public void notify(FlowMeterObserver2 flowMeterObserver) {
                flowMeterObserver.notifyFmSmall2(smallValue);
            }
        });
    }
}
