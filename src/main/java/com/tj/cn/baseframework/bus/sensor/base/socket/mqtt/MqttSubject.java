/*
 * Broadcasts per-topic outcomes to registered MqttObserver instances: each method wraps the tag in
 * an ObserverNotify that calls the matching observer method, and notifySubject applies it.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.mqtt;

import com.tj.cn.baseframework.bus.base.ObserverNotify;
import com.tj.cn.baseframework.bus.base.Subject;

public class MqttSubject extends Subject<MqttObserver> {

    public void onSuccess(String tag){
        notifySubject(new ObserverNotify<MqttObserver>() {
            @Override
            public void notify(MqttObserver o) {
                o.onSuccess(tag);
            }
        });
    }

    public void onError(String tag){
        notifySubject(new ObserverNotify<MqttObserver>() {
            @Override
            public void notify(MqttObserver o) {
                o.onError(tag);
            }
        });
    }

}
