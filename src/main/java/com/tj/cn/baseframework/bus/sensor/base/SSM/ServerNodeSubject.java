/*
 * Typed subject for ServerNodeObserver: each notify method wraps its event in an ObserverNotify
 * that calls the matching observer handler, and hands that wrapper to the inherited notifySubject.
 */
package com.tj.cn.baseframework.bus.sensor.base.SSM;

import com.tj.cn.baseframework.bus.base.ObserverNotify;
import com.tj.cn.baseframework.bus.base.Subject;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceFrame;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceState;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceStream;

public class ServerNodeSubject extends Subject<ServerNodeObserver> {
    public ServerNodeSubject() {
    
    }
    
    /**
     * The parameter is final so the anonymous ObserverNotify can capture it.
     */
    public void notifyStateObserver(final SensorDeviceState state) {
        notifySubject(new ObserverNotify<ServerNodeObserver>() {
            @Override
            public void notify(ServerNodeObserver observer) {
                observer.notifyDeviceState(state);
            }
        });
    }
    
    /**
     * Same wrapping as for states, calling notifyDeviceStream instead.
     */
    public void notifyStreamObserver(final SensorDeviceStream stream) {
        notifySubject(new ObserverNotify<ServerNodeObserver>() {
            @Override
            public void notify(ServerNodeObserver observer) {
                observer.notifyDeviceStream(stream);
            }
        });
    }
    
    public void notifyFrameObserver(final SensorDeviceFrame frame) {
        notifySubject(new ObserverNotify<ServerNodeObserver>() {
            @Override
            public void notify(ServerNodeObserver observer) {
                observer.notifyDeviceFrame(frame);
            }
        });
    }
}
