/*
 * Callback that receives a parsed GGAEntity together with its source sentence text.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board.nmea;

public interface GgaObserver {
    public void ggaNotify(GGAEntity data, String sentence);
}
