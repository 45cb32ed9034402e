/*
 * Callbacks for track sensor events: connect and disconnect per device id, a batch delivery
 * carrying a CountDownLatch, a single-record delivery, and a rate report after sending.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sys;

import com.tj.cn.baseframework.po.SysRate;
import com.tj.cn.baseframework.po.SysTrackModel;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public interface SysTrackObserver {
	void sysConnectOk( String devId );
	void sysDisconnectOk( String devId );
    /**同步通知*/
    void sysTrackBlockNotify(String devId, List<SysTrackModel> list, CountDownLatch latch);
    /**异步通知*/
    void sysTrackAsynNotify(String devId, SysTrackModel data);
    /**发送成功后回调*/
    void sysSendOk(SysRate rate);
}
