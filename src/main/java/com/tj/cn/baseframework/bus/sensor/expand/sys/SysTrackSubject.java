/*
 * Keeps track observers keyed by sensor key and fans connect and disconnect events out to all of
 * them.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sys;

import java.util.HashMap;
import java.util.Iterator;

public class SysTrackSubject {

    /**
     * One observer per key: adding under an existing key replaces the earlier one, and HashMap
     * gives no notification order.
     */
    private HashMap<String , SysTrackObserver> observers = new HashMap<>();
    public SysTrackSubject(){
    	
    }
    
	public void addObserver( String sensorkey , SysTrackObserver ob ){
		this.observers.put(sensorkey, ob);		
	}
	public void removeObserver( String sensorkey ){
		this.observers.remove(sensorkey);
	}
	/**
	 * Every registered observer is called with the given key, not only the one stored under it.
	 */
	public void notifySysConnectOk( String sensorkey ){
		Iterator<SysTrackObserver> iter = observers.values().iterator();
	    while (iter.hasNext()) {
	    	SysTrackObserver ob = iter.next();
	    	ob.sysConnectOk(sensorkey);
	    }
	}
	public void notifySysDisconnectOk( String sensorkey ){
		Iterator<SysTrackObserver> iter = observers.values().iterator();
	    while (iter.hasNext()) {
	    	SysTrackObserver ob = iter.next();
	    	ob.sysDisconnectOk(sensorkey);
	    }
	}
}
