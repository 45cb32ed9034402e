/*
 * Fans a sensor server's device frame out to observers held in a tag-keyed HashMap; adding an
 * existing tag replaces its observer.
 */
package com.tj.cn.baseframework.bus.sensor.base.SS;

import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceFrame;

import java.util.HashMap;

public class SensorServerFrameSubject  {
    private HashMap<String, SensorServerFrameObserver> observers;
    
    public SensorServerFrameSubject() {
        observers = new HashMap<>();
    }
    
    public void addObserver(String tag, SensorServerFrameObserver observer) {
        observers.put(tag, observer);
    }
    
    public void removeObserver(String tag) {
        observers.remove(tag);
    }
    
    public void notifyObserver(String sensorKey, SensorDeviceFrame frame) {
        // The HashMap is unsynchronized, so observers must not be added or removed during this
        // loop.
        for(SensorServerFrameObserver observer : observers.values()) {
            observer.notifyAllSensorFrame(sensorKey, frame);
        }
    }
    
}
