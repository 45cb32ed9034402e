/*
 * Keeps stream observers by key and forwards each stream to all of them. Adding under an existing
 * key replaces the earlier observer, and the notification order follows HashMap iteration, which
 * is unspecified.
 */
package com.tj.cn.baseframework.bus.sensor.base.SD;

import java.util.HashMap;

/**
 * 设备数据
 * 设备接收数据通知到数据中心
 */
public class SensorDeviceStreamSubject {

    private HashMap<String, SensorDeviceStreamObserver> observers;

    public SensorDeviceStreamSubject() {
        this.observers = new HashMap<>();
    }

    public void addObserver(String key, SensorDeviceStreamObserver observer) {
        observers.put(key, observer);
    }

    public void removeObserver(String key) {
        observers.remove(key);
    }

    public void notifyObserver(SensorDeviceStream frame) {
        for (SensorDeviceStreamObserver observer : observers.values()) {
            observer.deviceStreamNotify(frame);
        }
    }

}
