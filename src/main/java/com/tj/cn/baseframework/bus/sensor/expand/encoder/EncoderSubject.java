/*
 * Fans encoder events out to EncoderObservers. Each method wraps its value in an ObserverNotify
 * whose notify forwards the value to one observer, then hands it to notifySubject inherited from
 * Subject.
 */
package com.tj.cn.baseframework.bus.sensor.expand.encoder;

import com.tj.cn.baseframework.bus.base.ObserverNotify;
import com.tj.cn.baseframework.bus.base.Subject;

/**
 * 编码器subject
 */
public class EncoderSubject extends Subject<EncoderObserver> {

    public void notifyEncoder(int encoder) {
        // The parameter is captured by the anonymous class, which Java allows because it is never
        // reassigned.
        notifySubject(new ObserverNotify<EncoderObserver>() {
            @Override
            public void notify(EncoderObserver encoderObserver) {
                encoderObserver.notifyEncoder(encoder);
            }
        });
    }

    public void notifyLength(float length) {
        notifySubject(new ObserverNotify<EncoderObserver>() {
            @Override
            public void notify(EncoderObserver encoderObserver) {
                encoderObserver.notifyLength(length);
            }
        });
    }


    public void NotifyHight(double height,int Quality){
        notifySubject(new ObserverNotify<EncoderObserver>() {
            @Override
            public void notify(EncoderObserver encoderObserver) {
                encoderObserver.NotifyHight(height,Quality);
            }
        });
    }

}
