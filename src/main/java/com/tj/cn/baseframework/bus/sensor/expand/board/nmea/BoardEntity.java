/*
 * A Parcelable record holding one reading from up to two GPS positions, with heading, height
 * difference, fix quality, satellite count and speed. Android components can pass it through a
 * Parcel because every field is written and read back in one fixed order.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board.nmea;

import android.os.Parcel;
import android.os.Parcelable;

public class BoardEntity implements Parcelable {

    public long timestamp;//时间戳
    public double latGps1;//纬度
    public double lngGps1;//经度
    public double altGps1;//高度
    public double latGps2;//纬度
    public double lngGps2;//经度
    public double altGps2;//高度
    public int isOpenGps2;//是否启用第二个Gps
    public double heightAnomaly;//高度差
    public double angle;//角度
    public int GpsQuality1;//定位质量
    public int GpsQuality2;//定位质量
    public int numSatellites;//卫星数量
    public double speed;//速度
    public int Diff;
    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a field in only one of the two methods shifts every
     * later value, for example reading an int where a double was written.
     */
    protected BoardEntity(Parcel in) {
        timestamp = in.readLong();
        latGps1 = in.readDouble();
        lngGps1 = in.readDouble();
        altGps1 = in.readDouble();
        latGps2 = in.readDouble();
        lngGps2 = in.readDouble();
        altGps2 = in.readDouble();
        isOpenGps2 = in.readInt();
        heightAnomaly = in.readDouble();
        angle = in.readDouble();
        GpsQuality1 = in.readInt();
        GpsQuality2 = in.readInt();
        numSatellites = in.readInt();
        speed = in.readDouble();
        Diff = in.readInt();
    }

    /**
     * Android finds this static field by its name, CREATOR, to rebuild instances. newArray returns
     * an array of the given size whose slots are all null.
     */
    public static final Creator<BoardEntity> CREATOR = new Creator<BoardEntity>() {
        @Override
        public BoardEntity createFromParcel(Parcel in) {
            return new BoardEntity(in);
        }

        @Override
        public BoardEntity[] newArray(int size) {
            return new BoardEntity[size];
        }
    };

    /**
     * Leaves every field at its default of zero, so the caller must fill in the values.
     */
    public BoardEntity() {

    }

    @Override
    public int describeContents() {
        // Zero because the object writes no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(timestamp);
        parcel.writeDouble(latGps1);
        parcel.writeDouble(lngGps1);
        parcel.writeDouble(altGps1);
        parcel.writeDouble(latGps2);
        parcel.writeDouble(lngGps2);
        parcel.writeDouble(altGps2);
        parcel.writeInt(isOpenGps2);
        parcel.writeDouble(heightAnomaly);
        parcel.writeDouble(angle);
        parcel.writeInt(GpsQuality1);
        parcel.writeInt(GpsQuality2);
        parcel.writeInt(numSatellites);
        parcel.writeDouble(speed);
        parcel.writeInt(Diff);
    }

    @Override
    public String toString() {
        // Lists every field, so a new field should be added here too.
        return "BoardEntity{" +
                "timestamp=" + timestamp +
                ", latGps1=" + latGps1 +
                ", lngGps1=" + lngGps1 +
                ", altGps1=" + altGps1 +
                ", latGps2=" + latGps2 +
                ", lngGps2=" + lngGps2 +
                ", altGps2=" + altGps2 +
                ", isOpenGps2=" + isOpenGps2 +
                ", heightAnomaly=" + heightAnomaly +
                ", angle=" + angle +
                ", GpsQuality1=" + GpsQuality1 +
                ", GpsQuality2=" + GpsQuality2 +
                ", numSatellites=" + numSatellites +
                ", speed=" + speed +
                ", Diff=" + Diff +
                '}';
    }
}
