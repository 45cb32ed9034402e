/*
 * Callback that VtgSubject invokes with each VTGEvent it publishes.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board.nmea;

/**
 * VTG事件消息
 */

public interface VtgObserver {
    void vtgNotify(VTGEvent vtgEvent);
}
