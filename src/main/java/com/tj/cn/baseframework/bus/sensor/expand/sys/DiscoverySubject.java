/*
 * Keeps discovery observers in a map keyed by caller-chosen ids and relays each discovery or
 * offline event to every registered observer in turn.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sys;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;

import java.util.HashMap;

/**
 * DiscoverySubject
 *  多点广播观察者模式
 */
public class DiscoverySubject {

    //观察者集合
    private HashMap<String,DiscoveryObserver> observers;

    public DiscoverySubject()
    {
        this.observers=new HashMap<>();
    }

    /**
     * 添加观察者
     */
    public void addObserver(String key,DiscoveryObserver observer)
    {
        // Reusing a key replaces the earlier observer, so one id holds at most one observer.
        this.observers.put(key,observer);
    }

    /**
     * 移除观察者
     */
    public void removeObserver(String key)
    {
        this.observers.remove(key);
    }


    /**
     * 通知观察者,发现了车辆
     */
    public void notifyDiscovery(ConnectionParam connection,String car,long recvtime)
    {
        // Delivery order follows HashMap iteration and is not fixed; an observer that adds or
        // removes entries from inside this callback makes the loop throw
        // ConcurrentModificationException.
        for(DiscoveryObserver observer:this.observers.values())
        {
            observer.notifyDiscovery(connection,car,recvtime);
        }
    }

    /**
     * 通知，离线
     */
    public void notifyOffline(ConnectionParam connection, String car, long recvtime) {
        for(DiscoveryObserver observer:this.observers.values())
        {
            observer.notifyOffline(connection,car,recvtime);
        }
    }
}
