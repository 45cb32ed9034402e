/*
 * Keeps observers by tag and passes each decision result to all of them.
 */
package com.tj.cn.baseframework.bus.upload;

import com.tj.cn.baseframework.po.PilingProcessModel;

import java.util.HashMap;

public class WorkshopSuject {

	/**
	 * Adding under an existing tag replaces that observer, and HashMap gives no fixed notify
	 * order.
	 */
	private HashMap<String, WorkshopObserver> observers = new HashMap<>();

	public void addObserver(String tag,WorkshopObserver observer){
		observers.put(tag,observer);
	}
	
	public void removeObserver(String tag){
		observers.remove(tag);
	}
	
	public void notifyDescisionResult(boolean isShow, PilingProcessModel processModel){
		for(WorkshopObserver observer : observers.values()){
			observer.notifyDescisionResult(isShow, processModel);
		}
	}
}
