/*
 * Callback that receives each BoardEntity result.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board.nmea;

public interface NmeaObserver {
    public void nmeaNotify(BoardEntity data);
}
