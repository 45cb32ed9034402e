/*
 * Fans one scaled reading out to ElectricObserver instances. notifyElectric wraps the value in an
 * ObserverNotify whose notify calls notifyElectric on the observer it receives, then passes that
 * wrapper to Subject.notifySubject.
 */
package com.tj.cn.baseframework.bus.sensor.expand.electric;

import com.tj.cn.baseframework.bus.base.ObserverNotify;
import com.tj.cn.baseframework.bus.base.Subject;

public class ElectricSubject extends Subject<ElectricObserver> {
    public ElectricSubject() {
    }

    public void notifyElectric(final float electric) {
        notifySubject(new ObserverNotify<ElectricObserver>() {
            @Override
            public void notify(ElectricObserver electricObserver) {
                electricObserver.notifyElectric(electric);
            }
        });
    }
}
