/*
 * Fans hall speed and direction out to HallObservers by wrapping hallValue in an ObserverNotify
 * that is passed to notifySubject. The parameters are final so the anonymous class can capture
 * them.
 */
package com.tj.cn.baseframework.bus.sensor.expand.hall;

import com.tj.cn.baseframework.bus.base.ObserverNotify;
import com.tj.cn.baseframework.bus.base.Subject;

public class HallSubject extends Subject<HallObserver> {

    public void notifyHall(final int speed, final int direction) {

        notifySubject(new ObserverNotify<HallObserver>() {
            @Override
            public void notify(HallObserver hallObserver) {
                hallObserver.hallValue(speed, direction);
            }
        });
    }
}
