/*
 * Receives one span per call: row y, x from xs to xe, and a long colour value.
 */
package com.tj.cn.commonutils.track.base.scan;

public interface FillCallback {
    public void process(int y,int xs,int xe,long rgb);
}
