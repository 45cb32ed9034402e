/*
 * Subject that fans a pressure value out to PressureObserver listeners by giving notifySubject a
 * callback that calls notifyPressure on each observer it is handed.
 */
package com.tj.cn.baseframework.bus.sensor.expand.pressure;

import com.tj.cn.baseframework.bus.base.ObserverNotify;
import com.tj.cn.baseframework.bus.base.Subject;

public class PressureSubject extends Subject<PressureObserver> {

    //压力值通知
    public void notifyPressure(final float value) {
        notifySubject(new ObserverNotify<PressureObserver>() {
            @Override
            public void notify(PressureObserver observer) {
                observer.notifyPressure(value);
            }
        });
    }
}
