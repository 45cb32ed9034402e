/*
 * Holds one satellite from a GSV sentence. The system tag and PRN are fixed at construction, while
 * elevation, azimuth and SNR come later through setStatus and may be overwritten. Only the PRN
 * reads back, and BoardStatus.addSatellite keys its map on it, so satellites with equal PRNs
 * replace each other there.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board.nmea;

/**
 * GSV 中的一颗卫星：系统（GP/GL/BD/QZ）、编号、仰角、方位角和信噪比
 */
public class BoardSatellite {
    private String type;
    private int prn;
    private float elevation;
    private float azimuth;
    private float snr;

    public BoardSatellite(String type, int prn) {
        this.type = type;
        this.prn = prn;
    }

    public int getPrn() {
        return prn;
    }

    public void setStatus(float elevation, float azimuth, float snr) {
        this.elevation = elevation;
        this.azimuth = azimuth;
        this.snr = snr;
    }

    @Override
    public String toString() {
        return "BoardSatellite{" +
                "type='" + type + '\'' +
                ", prn=" + prn +
                ", elevation=" + elevation +
                ", azimuth=" + azimuth +
                ", snr=" + snr +
                '}';
    }
}
