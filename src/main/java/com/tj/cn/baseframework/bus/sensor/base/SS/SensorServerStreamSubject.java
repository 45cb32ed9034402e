/*
 * Fans a sensor server's device stream out to observers held in a tag-keyed HashMap; adding an
 * existing tag replaces its observer.
 */
package com.tj.cn.baseframework.bus.sensor.base.SS;

import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceStream;

import java.util.HashMap;

public class SensorServerStreamSubject{
    private HashMap<String, SensorServerStreamObserver> observers;
    
    public SensorServerStreamSubject() {
        observers = new HashMap<>();
    }
    
    public void addObserver(String tag, SensorServerStreamObserver observer) {
        observers.put(tag, observer);
    }
    
    public void removeObserver(String tag) {
        observers.remove(tag);
    }
    
    public void notifyObserver(String sensorKey, SensorDeviceStream stream) {
        // The HashMap is unsynchronized, so observers must not be added or removed during this
        // loop.
        for(SensorServerStreamObserver observer : observers.values()) {
            observer.notifyAllSensorStream(sensorKey, stream);
        }
    }
}
