/*
 * Receives one span per call: row y, x from xs to xe, and an int colour value.
 */
package com.tj.cn.commonutils.track.base.scan;

public interface ScanCallback {
    public void process(int y,int xs,int xe,int rgb);
}
