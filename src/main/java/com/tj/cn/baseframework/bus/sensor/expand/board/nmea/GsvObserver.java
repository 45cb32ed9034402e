/*
 * Callback that receives each GSVMapEvent of satellites-in-view data.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board.nmea;

public interface GsvObserver {
        public void gsvNotify(GSVMapEvent data);
}
