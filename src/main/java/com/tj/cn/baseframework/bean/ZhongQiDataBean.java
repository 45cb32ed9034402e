/*
 * Holds one mutable record of pile construction readings: position, timing, drilling depth,
 * verticality, grouting totals and rate, pressure, spray rate and current, plus identifiers and
 * operator text. It has no annotations and no logic beyond getters and setters, so values are
 * stored exactly as given, with no range checks or unit conversion. Any serializer that binds by
 * field name would use the field names as written here, including the capitalised UUID and
 * OrderNum.
 */
package com.tj.cn.baseframework.bean;

public class ZhongQiDataBean {

    private String UUID;
    private String timestamp;
    private int totalTime;  //总时间
    /**
     * Latitude and longitude are doubles, while the sensor measurements below are floats.
     */
    private double lat;
    private double lon;
    private float drillingDepth;   //钻进深度
    private float verticality;  //垂直度
    private float fillingVolume;   //灌浆量
    private float fillingVolumeMinute;  //每分钟灌浆量
    private float pressure;  //压力
    private float jetliftspeed;  //喷浆量
    /**
     * Capitalised field, so setOrderNum can assign it without this, because its parameter orderNum
     * differs in case.
     */
    private int OrderNum;   //桩序号
    private String randomcode;
    private String holePeople;  //操作人员信息

    public String getRandomcode() {
        return randomcode;
    }

    public void setRandomcode(String randomcode) {
        this.randomcode = randomcode;
    }

    public String getPileNo() {
        return pileNo;
    }

    public void setPileNo(String pileNo) {
        this.pileNo = pileNo;
    }

    /**
     * Declared after its accessors, which Java allows. It holds pile text, while OrderNum holds
     * the pile sequence as an int.
     */
    private String pileNo;

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public float getDrillingDepth() {
        return drillingDepth;
    }

    public void setDrillingDepth(float drillingDepth) {
        this.drillingDepth = drillingDepth;
    }

    public float getVerticality() {
        return verticality;
    }

    public void setVerticality(float verticality) {
        this.verticality = verticality;
    }

    public float getFillingVolume() {
        return fillingVolume;
    }

    public void setFillingVolume(float fillingVolume) {
        this.fillingVolume = fillingVolume;
    }

    public float getPressure() {
        return pressure;
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public float getJetliftspeed() {
        return jetliftspeed;
    }

    public void setJetliftspeed(float jetliftspeed) {
        this.jetliftspeed = jetliftspeed;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public String getHolePeople() {
        return holePeople;
    }

    public void setHolePeople(String holePeople) {
        this.holePeople = holePeople;
    }

    /**
     * Declared late in the class, but it is an ordinary field like the others, reached only
     * through getElectric and setElectric.
     */
    private float electric;  //电流


    public float getElectric() {
        return electric;
    }

    public void setElectric(float electric) {
        this.electric = electric;
    }

    public float getFillingVolumeMinute() {
        return fillingVolumeMinute;
    }

    public void setFillingVolumeMinute(float fillingVolumeMinute) {
        this.fillingVolumeMinute = fillingVolumeMinute;
    }
}
