/*
 * Keeps GpsTimeObserver instances by string tag and passes each millisecond time value to every
 * registered one through notifyObserver.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board.nmea;

import java.util.HashMap;
import java.util.Iterator;

public class GpsTimeSubject {
    private HashMap<String, GpsTimeObserver> observers;

    public GpsTimeSubject() {
        observers = new HashMap<>();
    }

    /**
     * Adding under a repeated tag replaces the earlier observer.
     */
    public void addObserver(String tag, GpsTimeObserver observer) {
        observers.put(tag, observer);
    }
    public void removeObserver(String tag) {
        observers.remove(tag);
    }

    /**
     * Runs on the caller's thread in unspecified HashMap order; registering or removing an
     * observer within a callback breaks the iteration.
     */
    public void notifyObserver(long timems) {
        Iterator<GpsTimeObserver> iter = observers.values().iterator();
        while (iter.hasNext()) {
            iter.next().gpsTimeNotify(timems);
        }
    }
}
