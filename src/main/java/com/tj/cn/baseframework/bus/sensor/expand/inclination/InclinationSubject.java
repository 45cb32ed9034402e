/*
 * Relays one angle update to the registered InclinationObserver objects through the base Subject.
 */
package com.tj.cn.baseframework.bus.sensor.expand.inclination;

import com.tj.cn.baseframework.bus.base.ObserverNotify;
import com.tj.cn.baseframework.bus.base.Subject;

public class InclinationSubject extends Subject<InclinationObserver>{

    /**
     * The parameters are final so the anonymous ObserverNotify can capture them for each observer.
     */
    public void notifyAngle(final float x,final float y,final float z,final float vertical){
        notifySubject(new ObserverNotify<InclinationObserver>() {
            @Override
            public void notify(InclinationObserver inclinationObserver) {
                inclinationObserver.notifyAngle(x,y,z,vertical);
            }
        });
    }
}
