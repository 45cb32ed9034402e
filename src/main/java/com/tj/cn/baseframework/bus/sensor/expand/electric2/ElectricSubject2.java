/*
 * Delivers one scaled reading to ElectricObserver2 instances. notifyElectric builds an
 * ObserverNotify whose notify calls notifyElectric2 on the observer it is given, and passes it to
 * Subject.notifySubject.
 */
package com.tj.cn.baseframework.bus.sensor.expand.electric2;

import com.tj.cn.baseframework.bus.base.ObserverNotify;
import com.tj.cn.baseframework.bus.base.Subject;

public class ElectricSubject2 extends Subject<ElectricObserver2> {
    public ElectricSubject2() {
    }

    public void notifyElectric(final float electric) {
        notifySubject(new ObserverNotify<ElectricObserver2>() {
            @Override
            public void notify(ElectricObserver2 electricObserver2) {
                electricObserver2.notifyElectric2(electric);
            }
        });
    }
}
