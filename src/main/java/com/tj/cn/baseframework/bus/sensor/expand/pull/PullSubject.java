/*
 * Subject that delivers a pull value to PullObserver listeners through notifySubject, wrapping the
 * value in a callback that calls notifyPull.
 */
package com.tj.cn.baseframework.bus.sensor.expand.pull;

import com.tj.cn.baseframework.bus.base.ObserverNotify;
import com.tj.cn.baseframework.bus.base.Subject;

public class PullSubject extends Subject<PullObserver> {
    public void notifyPull(final float f) {
        notifySubject(new ObserverNotify<PullObserver>() {
            @Override
            public void notify(PullObserver observer) {
                observer.notifyPull(f);
            }
        });
    }
}
