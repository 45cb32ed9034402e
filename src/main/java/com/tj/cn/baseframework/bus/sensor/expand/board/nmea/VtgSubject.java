/*
 * Keeps VtgObserver instances by string key and passes each VTGEvent to all of them. Adding under
 * a key already in use replaces that observer.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board.nmea;

import java.util.HashMap;

public class VtgSubject {
    /**
     * 与多个监听者关联
     */
    private HashMap<String, VtgObserver> observers = new HashMap<>();

    public void addObserver(String key, VtgObserver observer) {
        this.observers.put(key, observer);
    }

    public void removeObserver(String key) {
        this.observers.remove(key);
    }


    /**
     * 通知
     */

    public void notifyObserver(VTGEvent vtgEvent) {
        // HashMap iteration order is unspecified, so observers are called in no fixed order.
        for (VtgObserver observer : observers.values()) {
            observer.vtgNotify(vtgEvent);
        }
    }

}
