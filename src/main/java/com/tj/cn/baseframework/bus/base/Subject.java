/*
 * Keeps typed observers in a HashMap keyed by tag. notifySubject hands each observer to a
 * caller-supplied callback, which decides what to invoke on it. Adding with an existing tag
 * replaces the earlier observer, and removeAll empties the map.
 */
package com.tj.cn.baseframework.bus.base;

import java.util.HashMap;

/**
 * @description: 内部的监听者模式
 */

public class Subject<T extends Observer> {
    private HashMap<String, T> observers = new HashMap<>();

    public void addObserver(String tag, T observer) {
        observers.put(tag, observer);
    }

    public void removeObserver(String tag) {
        observers.remove(tag);
    }

    public void notifySubject(ObserverNotify<T> callback) {
        for (T observer : observers.values()) {
            // Checked per observer, so a null callback still loops but calls nothing.
            if (callback != null) {
                callback.notify(observer);
            }
        }
    }

    public void removeAll() {
        observers.clear();
    }
}
