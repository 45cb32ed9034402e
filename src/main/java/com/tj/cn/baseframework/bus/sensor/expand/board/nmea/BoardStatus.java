/*
 * Collects the decoded board state for two antennas in plain fields that callers fill through
 * setters. It also keeps a PRN set of satellites in use and a PRN-keyed map of visible satellites.
 * Satellites enter the map through addSatellite and are pruned by clearSatellitesList with the
 * PRNs seen in the latest pass. Because the map is a ConcurrentHashMap, getSatellitesIter can be
 * walked while another thread updates it without a ConcurrentModificationException. getFixLocation
 * turns the main antenna's fields into an Android Location.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board.nmea;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 板卡定位状态：主天线（GPS1）和副天线（GPS2）的位置与质量、精度因子、速度（km/h）和航向、
 * 卫星数、可见卫星和参与解算的卫星
 */
public class BoardStatus {

    private double latGps1;
    private double lngGps1;
    private double altGps1;
    private int quality1;
    private double latGps2;
    private double lngGps2;
    private double altGps2;
    private int quality2;
    private int isOpenGps2;
    private double heightAnomaly;
    private float bearing;
    /**
     * getSpeed returns this unconverted, in km/h; only getFixLocation converts it.
     */
    private float speed;
    private float PDOP;
    private float HDOP;
    /**
     * HDOP and VDOP have setters only; HDOP is read by getFixLocation and VDOP only by toString.
     */
    private float VDOP;
    //参与解算的卫星数（GGA）
    private int nbSat;
    //可见卫星数（GSV）
    private int numSatellites;
    /**
     * The hemisphere letters default to north and east until set; nothing in this class applies
     * them to the sign of the coordinates.
     */
    private String nsGps = "N";
    private String ewGps = "E";
    //差分龄期，原文
    private String diffTime = "";
    //用户等效测距误差，精度 = HDOP * precision（米）
    private float precision;
    private String mode;
    //速度来自VTG
    private boolean vtg;
    /**
     * Returned by getTimestamp and used as the Location time.
     */
    private long fixTimestamp;

    /**
     * Unlike the satellite map this is a plain HashSet, and only toString reads it.
     */
    private Set<Integer> trackedSatellites = new HashSet<>();
    private Map<Integer, BoardSatellite> satellites = new ConcurrentHashMap<>();

    public double getLatGps1() {
        return latGps1;
    }

    public void setLatGps1(double latGps1) {
        this.latGps1 = latGps1;
    }

    public double getLngGps1() {
        return lngGps1;
    }

    public void setLngGps1(double lngGps1) {
        this.lngGps1 = lngGps1;
    }

    public double getAltGps1() {
        return altGps1;
    }

    public void setAltGps1(double altGps1) {
        this.altGps1 = altGps1;
    }

    public int getQuality1() {
        return quality1;
    }

    public void setQuality1(int quality1) {
        this.quality1 = quality1;
    }

    public double getLatGps2() {
        return latGps2;
    }

    public void setLatGps2(double latGps2) {
        this.latGps2 = latGps2;
    }

    public double getLngGps2() {
        return lngGps2;
    }

    public void setLngGps2(double lngGps2) {
        this.lngGps2 = lngGps2;
    }

    public double getAltGps2() {
        return altGps2;
    }

    public void setAltGps2(double altGps2) {
        this.altGps2 = altGps2;
    }

    public int getQuality2() {
        return quality2;
    }

    public void setQuality2(int quality2) {
        this.quality2 = quality2;
    }

    public int getIsOpenGps2() {
        return isOpenGps2;
    }

    public void setIsOpenGps2(int isOpenGps2) {
        this.isOpenGps2 = isOpenGps2;
    }

    public double getHeightAnomaly() {
        return heightAnomaly;
    }

    public void setHeightAnomaly(double heightAnomaly) {
        this.heightAnomaly = heightAnomaly;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getPDOP() {
        return PDOP;
    }

    public void setPDOP(float PDOP) {
        this.PDOP = PDOP;
    }

    public void setHDOP(float HDOP) {
        this.HDOP = HDOP;
    }

    public void setVDOP(float VDOP) {
        this.VDOP = VDOP;
    }

    public int getNbSat() {
        return nbSat;
    }

    public void setNbSat(int nbSat) {
        this.nbSat = nbSat;
    }

    public int getNumSatellites() {
        return numSatellites;
    }

    public void setNumSatellites(int numSatellites) {
        this.numSatellites = numSatellites;
    }

    /**
     * Adds to the running count instead of replacing it, so a pass that sums several GSV sentences
     * must start from setNumSatellites(0), or the counts of earlier passes stay in.
     */
    public void addNumSatellites(int count) {
        this.numSatellites += count;
    }

    public String getNsGps() {
        return nsGps;
    }

    public void setNsGps(String nsGps) {
        this.nsGps = nsGps;
    }

    public String getEwGps() {
        return ewGps;
    }

    public void setEwGps(String ewGps) {
        this.ewGps = ewGps;
    }

    public String getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(String diffTime) {
        this.diffTime = diffTime;
    }

    public void setPrecision(float precision) {
        this.precision = precision;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setVtg(boolean vtg) {
        this.vtg = vtg;
    }

    /**
     * Time of the last fix, UTC milliseconds.
     */
    public long getTimestamp() {
        return fixTimestamp;
    }

    public void setFixTimestamp(long fixTimestamp) {
        this.fixTimestamp = fixTimestamp;
    }

    public void addTrackedSatellites(int prn) {
        trackedSatellites.add(prn);
    }

    public void clearTrackedSatellites() {
        trackedSatellites.clear();
    }

    /**
     * Keeps the satellite under its PRN, replacing an earlier one.
     */
    public void addSatellite(BoardSatellite satellite) {
        satellites.put(satellite.getPrn(), satellite);
    }

    /**
     * Drops the satellites whose PRN is not among the ones seen.
     */
    public void clearSatellitesList(ArrayList<Integer> seen) {
        // Removal goes through the key-set iterator, which removes the entry from the map itself.
        // An empty seen list drops every satellite, and contains compares the boxed PRNs with
        // equals.
        Iterator<Integer> iter = satellites.keySet().iterator();
        while (iter.hasNext()) {
            if (!seen.contains(iter.next())) {
                iter.remove();
            }
        }
    }

    public Iterator<Map.Entry<Integer, BoardSatellite>> getSatellitesIter() {
        return satellites.entrySet().iterator();
    }

    /**
     * The main antenna's fix as a GPS location: speed in m/s, accuracy HDOP times the precision
     * (left unset while no HDOP is known), satellites in use in the extras.
     */
    public Location getFixLocation() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latGps1);
        location.setLongitude(lngGps1);
        location.setAltitude(altGps1);
        location.setBearing(bearing);
        // Dividing by 3.6 converts km/h to m/s, e.g. 36 km/h becomes 10 m/s.
        location.setSpeed(speed / 3.6f);
        location.setTime(fixTimestamp);
        // HDOP starts at 0, so the Location has no accuracy until setHDOP gives a positive value;
        // with HDOP 1.2 and precision 2.5 the accuracy is 3.0 m.
        if (HDOP > 0) {
            location.setAccuracy(HDOP * precision);
        }
        Bundle extras = new Bundle();
        // The satellites in use come from nbSat (GGA), not from numSatellites (GSV).
        extras.putInt("satellites", nbSat);
        location.setExtras(extras);
        return location;
    }

    @Override
    public String toString() {
        return "BoardStatus{" +
                "lat=" + latGps1 +
                ", lng=" + lngGps1 +
                ", alt=" + altGps1 +
                ", quality=" + quality1 +
                ", mode=" + mode +
                ", vtg=" + vtg +
                ", VDOP=" + VDOP +
                ", tracked=" + trackedSatellites +
                '}';
    }
}
