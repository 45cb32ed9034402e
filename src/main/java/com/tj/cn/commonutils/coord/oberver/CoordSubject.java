/*
 * Sends each position fix to the registered observers, which are keyed by a string tag. An
 * observer gets the call when its type is ALL or equals the fix's type. Delivery order follows
 * HashMap iteration and is not fixed.
 */
package com.tj.cn.commonutils.coord.oberver;

import java.util.HashMap;

/**
 * 接口传递数据主题
 * 
 *
 */
public class CoordSubject {

	private HashMap<String, CoordObserver> observers = new HashMap<String, CoordObserver>();

	/**
	 * 通知观察者
	 */
	public void notifyObserver(double latitude,
	        double longitude,
	        double elevation,
	        int solutionStatus,
	        float azimuth,
	        long lastReceiveTime, CoordObserverType type) {
		for (CoordObserver coordObserver : observers.values()) {
			if(coordObserver.getType() == CoordObserverType.ALL
					|| coordObserver.getType() == type)
				coordObserver.update(latitude, longitude, elevation, solutionStatus, azimuth, lastReceiveTime, type);
		}
	}

	/**
	 * 添加观察者
	 * @param tag 观察者标签
	 * @param coordObserver 观察者
	 */
	public void addObserver(String tag, CoordObserver coordObserver) {
		// An existing tag keeps its first observer; a second add under the same tag is ignored.
		if (observers.get(tag) == null) {
			observers.put(tag, coordObserver);
		}
	}

	/**
	 * 清楚观察者
	 * 
	 * @param tag
	 *            观察者标签
	 */
	public void removeObserver(String tag) {
		if (observers.get(tag) != null) {
			observers.remove(tag);
		}
	}
}
