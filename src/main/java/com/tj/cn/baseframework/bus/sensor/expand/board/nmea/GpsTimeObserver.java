/*
 * Callback that receives a GPS time value in milliseconds.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board.nmea;

public interface GpsTimeObserver {
    public void gpsTimeNotify(long timems);
}
