/*
 * Keeps GgaObserver instances under string tags and passes each GGA result and its sentence to all
 * of them. Callers register with addObserver, drop an observer with removeObserver, and call
 * notifyObserver once per result.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board.nmea;

import java.util.HashMap;
import java.util.Iterator;

public class GgaSubject {
    /**
     * Holds one observer per tag, so adding under an existing tag replaces the earlier observer.
     */
    private HashMap<String, GgaObserver> observers;

    public GgaSubject() {
        observers = new HashMap<>();
    }

    /**
     * Returns the live map, so changes made through it change who gets notified.
     */
    public HashMap<String, GgaObserver> getObservers() {
        return observers;
    }

    public void addObserver(String tag, GgaObserver observer) {
        observers.put(tag, observer);
    }
    public void removeObserver(String tag) {
        observers.remove(tag);
    }

    /**
     * Calls observers in HashMap order, which is unspecified; adding or removing an observer from
     * inside a callback breaks this iterator.
     */
    public void notifyObserver(GGAEntity data,String sentence) {
        Iterator<GgaObserver> iter = observers.values().iterator();
        while (iter.hasNext()) {
            iter.next().ggaNotify(data,sentence);
        }
    }
}
