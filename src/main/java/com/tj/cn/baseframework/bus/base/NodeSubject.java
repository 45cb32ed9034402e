/*
 * Keeps node observers in a HashMap keyed by tag and passes each component register or unregister
 * event to all of them. Adding under an existing tag replaces the earlier observer. Call order
 * follows HashMap iteration and is not fixed. If an observer adds or removes observers during a
 * broadcast, the loop throws ConcurrentModificationException.
 */
package com.tj.cn.baseframework.bus.base;

import java.util.HashMap;

public class NodeSubject {
    private HashMap<String, NodeObserver> observers;

    public NodeSubject() {
        observers = new HashMap<>();
    }

    public void addObserver(String tag, NodeObserver observer) {
        observers.put(tag, observer);
    }

    public void removeObserver(String tag) {
        observers.remove(tag);
    }

    public void registerComponent(String node, String compant) {
        for (NodeObserver observer : observers.values()) {
            observer.componentRegister(node,compant);
        }
    }

    public void unRegisterComponent(String node, String compant) {
        for (NodeObserver observer : observers.values()) {
            observer.componentUnRegister(node,compant);
        }
    }
}
