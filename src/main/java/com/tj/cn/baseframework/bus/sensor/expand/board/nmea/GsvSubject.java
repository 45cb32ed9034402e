/*
 * Tag-keyed registry of GsvObserver instances; notifyObserver hands the same GSVMapEvent object to
 * each one, so a change one observer makes to it is seen by observers called later.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board.nmea;

import java.util.HashMap;
import java.util.Iterator;

public class GsvSubject {
    private HashMap<String, GsvObserver> observers;

    public GsvSubject() {
        observers = new HashMap<>();
    }

    /**
     * Adding under a repeated tag replaces the earlier observer.
     */
    public void addObserver(String tag, GsvObserver observer) {
        observers.put(tag, observer);
    }
    public void removeObserver(String tag) {
        observers.remove(tag);
    }

    /**
     * Observers are called in no fixed order.
     */
    public void notifyObserver(GSVMapEvent data) {
        Iterator<GsvObserver> iter = observers.values().iterator();
        while (iter.hasNext()) {
            iter.next().gsvNotify(data);
        }
    }
}
