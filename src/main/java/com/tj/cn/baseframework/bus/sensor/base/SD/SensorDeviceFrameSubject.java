/*
 * Keeps frame observers in a HashMap keyed by tag, so adding under an existing tag replaces the
 * earlier observer; notifyObserver passes the same frame to each one in map order.
 */
package com.tj.cn.baseframework.bus.sensor.base.SD;

import java.util.HashMap;

/**
 * 功能：传感器数据帧观察者列表
 */
public class SensorDeviceFrameSubject
{
    private HashMap<String,SensorDeviceFrameObserver> observers=new HashMap<>();

    public void addObserver(String tag ,SensorDeviceFrameObserver observer)
    {
        observers.put(tag,observer);
    }

    public void removeObserver(String tag)
    {
        observers.remove(tag);
    }

    public void notifyObserver(SensorDeviceFrame frame)
    {
        for (SensorDeviceFrameObserver observer : observers.values())
        {
            observer.deviceFrameNotify(frame);
        }
    }

}
