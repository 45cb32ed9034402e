/*
 * Callback through which a producer hands over each new BaseTrackPoint.
 */
package com.tj.cn.commonutils.track.base.base;

public interface ITellBaseTrackPoint {
	void TellNewBaseTrackPoint(BaseTrackPoint baseTrackPoint);
}
