/*
 * Carries one location reading (time, longitude, latitude, elevation, sensor attribute, GNSS
 * status codes, differential time, satellite count and course angle) as a bean that Android can
 * pass between components through a Parcel. Callers fill it with the no-argument constructor and
 * the setters. writeToParcel flattens the eleven fields in a fixed order, and CREATOR rebuilds an
 * instance through the protected Parcel constructor, which reads them back in that same order, so
 * the two methods must always change together.
 */
package com.tj.cn.baseframework.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReqLocationDataBean implements Parcelable {


    private String DateTime;//时间
    private double Lon;//经度
    private double Lat;//纬度
    private double Elevation;//海拔高度
    private String SensorAttribute;//传感器属性
    private int GnssLocation;//定位状态
    private int GnssOrienteering;//朝向状态
    private int GnssHigth;//高程状态
    private int Differtime;//差分状态，即差分时长
    private int SatCount;//卫星数
    private double CourseAngle;

    /**
     * Reads the fields in exactly the order and types that writeToParcel writes them. Parcel
     * values carry no names, so reading Lat before Lon would silently swap latitude and longitude,
     * and a readInt where a double was written would shift every value after it.
     */
    protected ReqLocationDataBean(Parcel in) {
        DateTime = in.readString();
        Lon = in.readDouble();
        Lat = in.readDouble();
        Elevation = in.readDouble();
        SensorAttribute = in.readString();
        GnssLocation = in.readInt();
        GnssOrienteering = in.readInt();
        GnssHigth = in.readInt();
        Differtime = in.readInt();
        SatCount = in.readInt();
        CourseAngle = in.readDouble();
    }

    /**
     * Android looks up this public static CREATOR to rebuild the bean from a Parcel; newArray
     * supplies the typed array used when an array of these beans is unparcelled.
     */
    public static final Creator<ReqLocationDataBean> CREATOR = new Creator<ReqLocationDataBean>() {
        @Override
        public ReqLocationDataBean createFromParcel(Parcel in) {
            return new ReqLocationDataBean(in);
        }

        @Override
        public ReqLocationDataBean[] newArray(int size) {
            return new ReqLocationDataBean[size];
        }
    };

    /**
     * Leaves the numbers at 0 and the Strings null until setters run; Parcel writes and reads a
     * null String back as null.
     */
    public ReqLocationDataBean() {
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public double getLon() {
        return Lon;
    }

    public void setLon(double lon) {
        Lon = lon;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public double getElevation() {
        return Elevation;
    }

    public void setElevation(double elevation) {
        Elevation = elevation;
    }

    public String getSensorAttribute() {
        return SensorAttribute;
    }

    public void setSensorAttribute(String sensorAttribute) {
        SensorAttribute = sensorAttribute;
    }

    public int getGnssLocation() {
        return GnssLocation;
    }

    public void setGnssLocation(int gnssLocation) {
        GnssLocation = gnssLocation;
    }

    public int getGnssOrienteering() {
        return GnssOrienteering;
    }

    public void setGnssOrienteering(int gnssOrienteering) {
        GnssOrienteering = gnssOrienteering;
    }

    public int getGnssHigth() {
        return GnssHigth;
    }

    public void setGnssHigth(int gnssHigth) {
        GnssHigth = gnssHigth;
    }

    public int getDiffertime() {
        return Differtime;
    }

    public void setDiffertime(int differtime) {
        Differtime = differtime;
    }

    public int getSatCount() {
        return SatCount;
    }

    public void setSatCount(int satCount) {
        SatCount = satCount;
    }

    public double getCourseAngle() {
        return CourseAngle;
    }

    public void setCourseAngle(double courseAngle) {
        CourseAngle = courseAngle;
    }

    /**
     * 0 means the flattened bean holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format; any field added, removed or retyped here needs the
        // same change at the same position in the Parcel constructor.
        dest.writeString(DateTime);
        dest.writeDouble(Lon);
        dest.writeDouble(Lat);
        dest.writeDouble(Elevation);
        dest.writeString(SensorAttribute);
        dest.writeInt(GnssLocation);
        dest.writeInt(GnssOrienteering);
        dest.writeInt(GnssHigth);
        dest.writeInt(Differtime);
        dest.writeInt(SatCount);
        dest.writeDouble(CourseAngle);
    }


}
