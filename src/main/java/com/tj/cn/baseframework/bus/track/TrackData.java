/*
 * Carries one measurement sample: measured and design coordinates, drilling depth and speed, tilt
 * angles, GPS fix data, heading and offsets. It can be written to and rebuilt from an Android
 * Parcel. Fields are public and also reachable through plain getters and setters. writeToParcel
 * and the Parcel constructor must handle the same 29 values in the same order, because a Parcel
 * stores raw values with no names and reads them back strictly in sequence. The design point Pt is
 * not written, so an instance rebuilt through CREATOR carries a fresh default Pt.
 */
package com.tj.cn.baseframework.bus.track;

import android.os.Parcel;
import android.os.Parcelable;

import com.tj.cn.commonutils.track.base.module.Point2D;

public class TrackData  implements Parcelable {

    //当前测量点X坐标
    public double CurrentX1;
    //当前测量点Y坐标
    public double CurrentY1;
    //当前测量点高程H
    public double CurrentH1;
    //当前设计点X坐标
    public double CurrentX2;
    //当前设计点Y坐标
    public double CurrentY2;
    //当前设计点高程H
    public double CurrentH2;
    //转头编码(进尺深度)
    public float DrillingDepth;
    //升降编码(提钻高度)
    public int hoistEncode;
    //进尺速度
    public float DrillingSpeed;
    //时间
    public long Timetemp;
    //X轴倾角
    public float DegreeX;
    //Y轴倾角
    public float DegreeY;
    //X轴倾角(原始值)
    public float SrcDegreeX;
    //Y轴倾角(原始值)
    public float SrcDegreeY;
    //垂直度
    public float Verticality;
    //纬度
    public double Latitude;
    //经度
    public double Longitude;
    //高程
    public double altGps;
    //定位质量
    public int GpsQualitylnd1;
    //定位精度
    public int GpsQualitylnd2;
    //当前卫星数
    public int SatelliteNumb;

    //地磁方向角
    public float angle;
    //行驶方向
    public int direction;

    //桩号
    public int Number;
    //高程偏移距
    public float OffsetZ;
    //张力
    public float Tension;

    //设计点
    public Point2D Pt = new Point2D();


    /**
     * Separate field from angle, with its own accessors; both are parcelled, Angle_ as the final
     * value.
     */
    public float Angle_;


    /**
     * OffsetX and OffsetY are the 24th and 25th parcelled values, after direction and before
     * Number, not in declaration order; only the order in writeToParcel counts.
     */
    public double OffsetX;

    public double OffsetY;

    /**
     * Accessors read and write the public fields directly with no validation, so a setter and a
     * direct field write have the same effect.
     */
    public double getCurrentX2() {
        return CurrentX2;
    }

    public void setCurrentX2(double currentX2) {
        CurrentX2 = currentX2;
    }

    public double getCurrentY2() {
        return CurrentY2;
    }

    public void setCurrentY2(double currentY2) {
        CurrentY2 = currentY2;
    }

    public double getCurrentH2() {
        return CurrentH2;
    }

    public void setCurrentH2(double currentH2) {
        CurrentH2 = currentH2;
    }

    public double getCurrentX1() {
        return CurrentX1;
    }

    public void setCurrentX1(double currentX1) {
        CurrentX1 = currentX1;
    }

    public double getCurrentY1() {
        return CurrentY1;
    }

    public void setCurrentY1(double currentY1) {
        CurrentY1 = currentY1;
    }

    public double getCurrentH1() {
        return CurrentH1;
    }

    public void setCurrentH1(double currentH1) {
        CurrentH1 = currentH1;
    }

    public float getDrillingDepth() {
        return DrillingDepth;
    }

    public void setDrillingDepth(float drillingDepth) {
        DrillingDepth = drillingDepth;
    }

    public int getHoistEncode() {
        return hoistEncode;
    }

    public void setHoistEncode(int hoistEncode) {
        this.hoistEncode = hoistEncode;
    }

    public float getDrillingSpeed() {
        return DrillingSpeed;
    }

    public void setDrillingSpeed(float drillingSpeed) {
        DrillingSpeed = drillingSpeed;
    }

    public long getTimetemp() {
        return Timetemp;
    }

    public void setTimetemp(long timetemp) {
        Timetemp = timetemp;
    }

    public float getDegreeX() {
        return DegreeX;
    }

    public void setDegreeX(float degreeX) {
        DegreeX = degreeX;
    }

    public float getDegreeY() {
        return DegreeY;
    }

    public void setDegreeY(float degreeY) {
        DegreeY = degreeY;
    }

    public float getSrcDegreeX() {
        return SrcDegreeX;
    }

    public void setSrcDegreeX(float srcDegreeX) {
        SrcDegreeX = srcDegreeX;
    }

    public float getSrcDegreeY() {
        return SrcDegreeY;
    }

    public void setSrcDegreeY(float srcDegreeY) {
        SrcDegreeY = srcDegreeY;
    }

    public float getVerticality() {
        return Verticality;
    }

    public void setVerticality(float verticality) {
        Verticality = verticality;
    }

    public float getAngle_() {
        return Angle_;
    }

    public void setAngle_(float angle_) {
        Angle_ = angle_;
    }



    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getAltGps() {
        return altGps;
    }

    public void setAltGps(double altGps) {
        this.altGps = altGps;
    }

    public int getGpsQualitylnd1() {
        return GpsQualitylnd1;
    }

    public void setGpsQualitylnd1(int gpsQualitylnd1) {
        GpsQualitylnd1 = gpsQualitylnd1;
    }

    public int getGpsQualitylnd2() {
        return GpsQualitylnd2;
    }

    public void setGpsQualitylnd2(int gpsQualitylnd2) {
        GpsQualitylnd2 = gpsQualitylnd2;
    }

    public int getSatelliteNumb() {
        return SatelliteNumb;
    }

    public void setSatelliteNumb(int satelliteNumb) {
        SatelliteNumb = satelliteNumb;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public double getOffsetX() {
        return OffsetX;
    }

    public void setOffsetX(double offsetX) {
        OffsetX = offsetX;
    }

    public double getOffsetY() {
        return OffsetY;
    }

    public void setOffsetY(double offsetY) {
        OffsetY = offsetY;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public float getOffsetZ() {
        return OffsetZ;
    }

    public void setOffsetZ(float offsetZ) {
        OffsetZ = offsetZ;
    }

    public float getTension() {
        return Tension;
    }

    public void setTension(float tension) {
        Tension = tension;
    }

    /**
     * Reads the 29 values in exactly the order and types writeToParcel writes them. Reading
     * DrillingDepth with readInt instead of readFloat would reinterpret its four bytes as an int,
     * and skipping one read would move every later field onto its neighbour's data. Pt keeps its
     * field initializer.
     */
    protected TrackData(Parcel in) {
        CurrentX1 = in.readDouble();
        CurrentY1 = in.readDouble();
        CurrentH1 = in.readDouble();
        CurrentX2 = in.readDouble();
        CurrentY2 = in.readDouble();
        CurrentH2 = in.readDouble();
        DrillingDepth = in.readFloat();
        hoistEncode = in.readInt();
        DrillingSpeed = in.readFloat();
        Timetemp = in.readLong();
        DegreeX = in.readFloat();
        DegreeY = in.readFloat();
        SrcDegreeX = in.readFloat();
        SrcDegreeY = in.readFloat();
        Verticality = in.readFloat();
        Latitude = in.readDouble();
        Longitude = in.readDouble();
        altGps = in.readDouble();
        GpsQualitylnd1 = in.readInt();
        GpsQualitylnd2 = in.readInt();
        SatelliteNumb = in.readInt();
        angle = in.readFloat();
        direction = in.readInt();
        OffsetX = in.readDouble();
        OffsetY = in.readDouble();
        Number = in.readInt();
        OffsetZ = in.readFloat();
        Tension = in.readFloat();
        Angle_ = in.readFloat();
    }

    /**
     * Leaves every numeric field at zero and Pt as a new default Point2D, ready to be filled
     * through the setters.
     */
    public TrackData() {

    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances; createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<TrackData> CREATOR = new Creator<TrackData>() {
        @Override
        public TrackData createFromParcel(Parcel in) {
            return new TrackData(in);
        }

        @Override
        public TrackData[] newArray(int size) {
            return new TrackData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Adding a field means adding a write here and a matching read at the same position in the
        // Parcel constructor; appending it at the end keeps every existing position as it is.
        parcel.writeDouble(CurrentX1);
        parcel.writeDouble(CurrentY1);
        parcel.writeDouble(CurrentH1);
        parcel.writeDouble(CurrentX2);
        parcel.writeDouble(CurrentY2);
        parcel.writeDouble(CurrentH2);
        parcel.writeFloat(DrillingDepth);
        parcel.writeInt(hoistEncode);
        parcel.writeFloat(DrillingSpeed);
        parcel.writeLong(Timetemp);
        parcel.writeFloat(DegreeX);
        parcel.writeFloat(DegreeY);
        parcel.writeFloat(SrcDegreeX);
        parcel.writeFloat(SrcDegreeY);
        parcel.writeFloat(Verticality);
        parcel.writeDouble(Latitude);
        parcel.writeDouble(Longitude);
        parcel.writeDouble(altGps);
        parcel.writeInt(GpsQualitylnd1);
        parcel.writeInt(GpsQualitylnd2);
        parcel.writeInt(SatelliteNumb);
        parcel.writeFloat(angle);
        parcel.writeInt(direction);
        parcel.writeDouble(OffsetX);
        parcel.writeDouble(OffsetY);
        parcel.writeInt(Number);
        parcel.writeFloat(OffsetZ);
        parcel.writeFloat(Tension);
        parcel.writeFloat(Angle_);
    }

    @Override
    public String toString() {
        // Lists Pt first and then every parcelled field, so it also shows the one value that does
        // not survive parcelling; its order differs from the parcel order in places, such as
        // direction before Verticality.
        return "TrackData{" +
                "Pt=" + Pt +
                ", CurrentX1=" + CurrentX1 +
                ", CurrentY1=" + CurrentY1 +
                ", CurrentH1=" + CurrentH1 +
                ", CurrentX2=" + CurrentX2 +
                ", CurrentY2=" + CurrentY2 +
                ", CurrentH2=" + CurrentH2 +
                ", DrillingDepth=" + DrillingDepth +
                ", hoistEncode=" + hoistEncode +
                ", DrillingSpeed=" + DrillingSpeed +
                ", Timetemp=" + Timetemp +
                ", DegreeX=" + DegreeX +
                ", DegreeY=" + DegreeY +
                ", SrcDegreeX=" + SrcDegreeX +
                ", SrcDegreeY=" + SrcDegreeY +
                ", direction=" + direction +
                ", Verticality=" + Verticality +
                ", Latitude=" + Latitude +
                ", Longitude=" + Longitude +
                ", altGps=" + altGps +
                ", GpsQualitylnd1=" + GpsQualitylnd1 +
                ", GpsQualitylnd2=" + GpsQualitylnd2 +
                ", SatelliteNumb=" + SatelliteNumb +
                ", angle=" + angle +
                ", OffsetX=" + OffsetX +
                ", OffsetY=" + OffsetY +
                ", Number=" + Number +
                ", OffsetZ=" + OffsetZ +
                ", Tension=" + Tension +
                ", Angle_=" + Angle_ +
                '}';
    }
}
