/*
 * Holds one satellites-in-view result: a count of seen satellites and a map of SatelliteEntity
 * keyed by integer, with each constructor filling one or both of them.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board.nmea;

import java.util.HashMap;

public class GSVMapEvent {

    public int mSeenSatNum = 0;
    /**
     * Stays null when the count-only constructor is used, so readers must check it before use.
     */
    public HashMap<Integer, SatelliteEntity> mMap = null;

    public GSVMapEvent(int mSeenSatNum) {
        this.mSeenSatNum = mSeenSatNum;
    }

    public GSVMapEvent(int mSeenSatNum, HashMap<Integer, SatelliteEntity> mMap) {
        this.mSeenSatNum = mSeenSatNum;
        this.mMap = mMap;
    }



    /**
     * Leaves mSeenSatNum at 0.
     */
    public GSVMapEvent(HashMap<Integer, SatelliteEntity> mMap) {
        this.mMap = mMap;
    }
}
