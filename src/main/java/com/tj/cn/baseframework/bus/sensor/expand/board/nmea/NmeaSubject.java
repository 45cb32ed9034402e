/*
 * Tag-keyed registry of NmeaObserver instances; notifyObserver passes each BoardEntity to all of
 * them.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board.nmea;

import java.util.HashMap;
import java.util.Iterator;

public class NmeaSubject {
    private HashMap<String, NmeaObserver> observers;

    public NmeaSubject() {
        observers = new HashMap<>();
    }

    /**
     * Adding under a repeated tag replaces the earlier observer.
     */
    public void addObserver(String tag, NmeaObserver observer) {
        observers.put(tag, observer);
    }
    public void removeObserver(String tag) {
        observers.remove(tag);
    }

    /**
     * Observers are called in unspecified HashMap order, and changing registrations during a
     * callback breaks the iteration.
     */
    public void notifyObserver(BoardEntity data) {
        Iterator<NmeaObserver> iter = observers.values().iterator();
        while (iter.hasNext()) {
            iter.next().nmeaNotify(data);
        }
    }
}
