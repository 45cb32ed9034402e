/*
 * Parser callback that also receives a decoded heartbeat's device id and status.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sys;

import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;

public interface TcpSysParserCallback extends ParserCallback {

	void notifySysHeart( String deviceId , int state );

}
