/*
 * Tracks which NMEA sentence types arrived for the current epoch, and whether the last GGA or RMC
 * reported a fix. Sentences that carry a time (GGA, RMC, GLL, GNS) first pass it to epoch, which
 * wipes every flag when the time differs from the stored one. VTG, GSA and GSV carry no time and
 * just mark themselves against whatever epoch is current. notified wipes the flags too but keeps
 * the stored time, so a later sentence with that same time does not clear them again.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board.nmea;

/**
 * 当前历元收到的 NMEA 语句：时间不同的语句开始新的历元并清除已收标志，
 * notified 表示本历元已通知，同样清除标志
 */
public class BoardState {
    private long timestamp;
    private boolean fixed;
    private boolean hasGGA;
    private boolean hasRMC;
    private boolean hasGLL;
    private boolean hasGNS;
    private boolean hasVTG;
    private boolean hasGSA;
    private boolean hasGSV;

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isHasRMC() {
        return hasRMC;
    }

    public void notified() {
        clear();
    }

    public void recvGGA(boolean fix, long time) {
        epoch(time);
        hasGGA = true;
        // fixed follows whichever of GGA or RMC came last in the epoch, so a later RMC with valid
        // false overrides an earlier GGA fix.
        fixed = fix;
    }

    public void recvRMC(boolean valid, long time) {
        epoch(time);
        hasRMC = true;
        fixed = valid;
    }

    public void recvGLL(long time) {
        epoch(time);
        hasGLL = true;
    }

    public void recvGNS(long time) {
        epoch(time);
        hasGNS = true;
    }

    public void recvVTG() {
        hasVTG = true;
    }

    public void recvGSA() {
        hasGSA = true;
    }

    public void recvGSV() {
        hasGSV = true;
    }

    private void epoch(long time) {
        if (time != timestamp) {
            clear();
            timestamp = time;
        }
    }

    private void clear() {
        fixed = false;
        hasGGA = false;
        hasRMC = false;
        hasGLL = false;
        hasGNS = false;
        hasVTG = false;
        hasGSA = false;
        hasGSV = false;
    }

    @Override
    public String toString() {
        return "BoardState{" +
                "timestamp=" + timestamp +
                ", fixed=" + fixed +
                ", GGA=" + hasGGA +
                ", RMC=" + hasRMC +
                ", GLL=" + hasGLL +
                ", GNS=" + hasGNS +
                ", VTG=" + hasVTG +
                ", GSA=" + hasGSA +
                ", GSV=" + hasGSV +
                '}';
    }
}
