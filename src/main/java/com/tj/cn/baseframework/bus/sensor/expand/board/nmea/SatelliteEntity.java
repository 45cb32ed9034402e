/*
 * A plain mutable holder for one satellite of a satellite view, with getter/setter pairs and no
 * checks. Unlike BoardSatellite, it names the system with GpsEnum.GpsType and keeps the L1 SNR as
 * a whole number.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board.nmea;

import com.tj.cn.commonutils.vo.GpsEnum;

/**
 * 卫星视图中的一颗卫星：编号、系统、仰角、方位角（度）和 L1 信噪比（dB）
 */
public class SatelliteEntity {
    private int satPrn;
    private GpsEnum.GpsType gpsType;
    private float elevation;
    private float azimath;
    /**
     * Defaults to 0 until set, as do both angles.
     */
    private int snrL1;

    public int getSatPrn() {
        return satPrn;
    }

    public void setSatPrn(int satPrn) {
        this.satPrn = satPrn;
    }

    public GpsEnum.GpsType getGpsType() {
        return gpsType;
    }

    public void setGpsType(GpsEnum.GpsType gpsType) {
        this.gpsType = gpsType;
    }

    public float getElevation() {
        return elevation;
    }

    public void setElevation(float elevation) {
        this.elevation = elevation;
    }

    public float getAzimath() {
        return azimath;
    }

    public void setAzimath(float azimath) {
        this.azimath = azimath;
    }

    public int getSnrL1() {
        return snrL1;
    }

    public void setSnrL1(int snrL1) {
        this.snrL1 = snrL1;
    }
}
