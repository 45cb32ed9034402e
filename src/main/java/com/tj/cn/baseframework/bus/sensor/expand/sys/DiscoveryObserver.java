/*
 * Callback pair that a DiscoverySubject fans out to: one call when a car is found and one when it
 * goes offline, each with its connection and receive time.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sys;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;

public interface DiscoveryObserver {

    void notifyDiscovery(ConnectionParam connection, String car, long recvtime);

    void notifyOffline(ConnectionParam connection,String car,long recvtime);
}
