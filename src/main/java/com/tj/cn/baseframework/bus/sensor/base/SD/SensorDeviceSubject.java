/*
 * Specializes the generic Subject for SensorDeviceObserver and offers one broadcast method per
 * event kind. Each method wraps its event in an ObserverNotify callback and hands it to the
 * inherited notifySubject. State, stream and frame events reach deviceStateNotify,
 * deviceStreamNotify and deviceFrameNotify respectively. The parameters are final so the anonymous
 * callbacks can capture them.
 */
package com.tj.cn.baseframework.bus.sensor.base.SD;

import com.tj.cn.baseframework.bus.base.ObserverNotify;
import com.tj.cn.baseframework.bus.base.Subject;

public class SensorDeviceSubject extends Subject<SensorDeviceObserver> {

    public SensorDeviceSubject() {
        super();
    }

    public void notifyStateObserver(final SensorDeviceState state) {
        notifySubject(new ObserverNotify<SensorDeviceObserver>() {
            @Override
            public void notify(SensorDeviceObserver observer) {
                observer.deviceStateNotify(state);
            }
        });
    }

    public void notifyStreamObserver(final SensorDeviceStream stream) {
        notifySubject(new ObserverNotify<SensorDeviceObserver>() {
            @Override
            public void notify(SensorDeviceObserver observer) {
                observer.deviceStreamNotify(stream);
            }
        });
    }

    public void notifyFrameObserver(final SensorDeviceFrame frame) {
        notifySubject(new ObserverNotify<SensorDeviceObserver>() {
            @Override
            public void notify(SensorDeviceObserver observer) {
                observer.deviceFrameNotify(frame);
            }
        });
    }

}
