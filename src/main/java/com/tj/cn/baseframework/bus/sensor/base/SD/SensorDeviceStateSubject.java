/*
 * Keeps state observers in a HashMap keyed by tag, so adding under an existing tag replaces the
 * earlier observer; notifyObserver passes the same state to each one in map order.
 */
package com.tj.cn.baseframework.bus.sensor.base.SD;

import java.util.HashMap;

/**
 * 功能：传感器设备状态观察者列表
 */
public class SensorDeviceStateSubject
{
    private HashMap<String,SensorDeviceStateObserver> observers=new HashMap<>();

    public void addObserver(String tag ,SensorDeviceStateObserver observer)
    {
        observers.put(tag,observer);
    }

    public void removeObserver(String tag)
    {
        observers.remove(tag);
    }

    public void notifyObserver(SensorDeviceState state)
    {
        for (SensorDeviceStateObserver observer : observers.values())
        {
            observer.deviceStateNotify(state);
        }
    }

}
