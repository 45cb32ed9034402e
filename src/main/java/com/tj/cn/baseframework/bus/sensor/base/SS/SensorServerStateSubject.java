/*
 * Fans a sensor server's device state out to observers held in a tag-keyed HashMap; adding an
 * existing tag replaces its observer.
 */
package com.tj.cn.baseframework.bus.sensor.base.SS;

import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceState;

import java.util.HashMap;

public class SensorServerStateSubject{
    private HashMap<String, SensorServerStateObserver> observers;
    
    public SensorServerStateSubject() {
        observers = new HashMap<>();
    }
    
    public void addObserver(String tag, SensorServerStateObserver observer) {
        observers.put(tag, observer);
    }
    
    public void removeObserver(String tag) {
        observers.remove(tag);
    }
    
    public void notifyObserver(String sensorKey, SensorDeviceState state) {
        // The HashMap is unsynchronized, so observers must not be added or removed during this
        // loop.
        for(SensorServerStateObserver observer : observers.values()) {
            observer.notifyAllSensorState(sensorKey, state);
        }
    }
}
