/*
 * Callback contract for receiving position fixes; getType decides which fixes CoordSubject
 * delivers to the implementer.
 */
package com.tj.cn.commonutils.coord.oberver;

/**
 * 定义观察者接口
 *
 */
public interface CoordObserver {

	/**
	 * 观察者需要实现的方法
	 */
	void update(double latitude, double longitude, double elevation, int solutionStatus, float azimuth, long lastReceiveTime, CoordObserverType type);

	CoordObserverType getType();
}
