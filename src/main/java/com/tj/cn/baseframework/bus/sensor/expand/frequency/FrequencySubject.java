/*
 * Fans a frequency selection value out to FrequencyObservers by wrapping the call in an
 * ObserverNotify that is passed to notifySubject.
 */
package com.tj.cn.baseframework.bus.sensor.expand.frequency;

import com.tj.cn.baseframework.bus.base.ObserverNotify;
import com.tj.cn.baseframework.bus.base.Subject;

public class FrequencySubject extends Subject<FrequencyObserver> {

    /**
     * frselect is final so that the anonymous ObserverNotify can capture it.
     */
    public void notifyFmSelect( final int frselect) {

        notifySubject(new ObserverNotify<FrequencyObserver>() {
            @Override
            public void notify(FrequencyObserver frequencyObserver) {
                frequencyObserver.notifyFrSelect(frselect);
            }
        });
    }
}
