/*
 * Holds one track point: planar and geographic coordinates, elevation, time, speed, direction,
 * vibration readings, quality and material codes, and cross-section helper coordinates. The same
 * values travel four ways: getContentValues and fromDdCursor for the database, writeToParcel and
 * the Parcel constructor for parcels, toBinary for an ExChange byte array, and @SerializedName
 * keys for Gson JSON. Each path fixes its own order or keys, so adding or reordering a field means
 * editing all of them, and clone as well. JSON keys do not always echo field names; IsDynamic, for
 * example, uses "isVibrate".
 */
package com.tj.cn.baseframework.po;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.tj.cn.commonutils.utils.byteHelper.ExChange;
import com.tj.cn.commonutils.utils.dbhelper.DatabaseModel;

/**
 * 轨迹数据存储
 */

public class SysTrackModel extends DatabaseModel implements Parcelable {
    private static final String TAG = "SysTrackModel";
    /**
     * Read from cursor column 0 and carried through the parcel and clone, but left out of
     * getContentValues and toBinary.
     */
    public int ID;
    /**
     * 西安80坐标系的x坐标
     */
    @SerializedName("coordX")
    public double CoordX;
    /**
     * 西安80坐标系的y坐标
     */
    @SerializedName("coordY")
    public double CoordY;
    /**
     * 纬度
     */
    @SerializedName("latitude")
    public double Latitude;
    /**
     * 经度
     */
    @SerializedName("longitude")
    public double Longitude;
    /**
     * 高程
     */
    @SerializedName("elevation")
    public float Elevation;
    /**
     * 获得的位置的GPS定位时间
     */
    @SerializedName("timestamp")
    public long Time;
    /**
     * 车辆的ID，机械的唯一识别铭牌序列号
     */
    @SerializedName("vehicleID")
    public String VehicleID;
    /**
     * 速度，单位为m/s
     */
    @SerializedName("speed")
    public float Speed;

    /**
     * 车辆所在碾压次数标识，-1为自主静压
     */
    @SerializedName("layerID")
    public int LayerID;
    /**
     * 车辆行驶方向，1为前进，-1为倒退
     */
    @SerializedName("isForward")
    public int IsForward;
    /**
     * 是否为动静压，0为静压，1为动压
     */
    @SerializedName("isVibrate")
    public int IsDynamic;
    /**
     * 改写值
     */
    @SerializedName("vibrateValue")
    public double VibrateValue;
    /**
     * 震动轮频率
     */
    @SerializedName("frequency")
    public double Frequency;
    /**
     * 震动轮振幅
     */
    @SerializedName("amplitude")
    public double Amplitude;
    /**
     * 加速度
     */
    @SerializedName("acceleration")
    public double Accelerometer;
    /**
     * 卫星数
     */
    @SerializedName("satellites")
    public int Satellites;
    /**
     * 0不考虑，1不合格，2合格
     */
    @SerializedName("qualitylnd")
    public int Qualitylnd;
    /**
     * 材料类型，1为土石混合料，2为水泥、石灰改良土，3为石灰、粉煤灰类，4为级配碎石和级配砾石，5为沥青混凝土类
     */
    @SerializedName("materialname")
    public int Material;
    /**
     * 辅助计算时定位点在横断面上的序号
     */
    @SerializedName("orderNum")
    public int OrderNum;
    /**
     * 行驶角度，车头朝正北为0，正东为90.
     */
    @SerializedName("angle")
    public float Angle;
    /**
     * 辅助计算时计算得到的定位点在横断面上的左侧点的设计横坐标
     */
    @SerializedName("coordLX")
    public double CoordLX;
    /**
     * 辅助计算时计算得到的定位点在横断面上的左侧点的设计纵坐标
     */
    @SerializedName("coordLY")
    public double CoordLY;
    /**
     * 辅助计算时计算得到的定位点在横断面上的右侧点的设计横坐标
     */
    @SerializedName("coordRX")
    public double CoordRX;
    /**
     * 辅助计算时计算得到的定位点在横断面上的右侧点的设计纵坐标
     */
    @SerializedName("coordRY")
    public double CoordRY;

    /**
     * 用来唯一性标识一趟，在趟切换时改变。当前标识用于记录系统每次开机时振动值的参考基准
     */
    @SerializedName("ishistory")
    public int IsHistory;

    /**
     * createFromParcel delegates to the protected constructor, so that constructor must mirror
     * writeToParcel.
     */
    public static final Creator<SysTrackModel> CREATOR = new Creator<SysTrackModel>() {
        @Override
        public SysTrackModel createFromParcel(Parcel in) {
            return new SysTrackModel(in);
        }

        @Override
        public SysTrackModel[] newArray(int size) {
            return new SysTrackModel[size];
        }
    };

    public SysTrackModel() {
    }

    /**
     * Reads in the writeToParcel order, which follows the field declaration order. Each read type
     * must match its write (Elevation, Speed and Angle are floats, Time a long, VehicleID a
     * string), or every later value shifts.
     */
    protected SysTrackModel(Parcel in) {
        ID = in.readInt();
        CoordX = in.readDouble();
        CoordY = in.readDouble();
        Latitude = in.readDouble();
        Longitude = in.readDouble();
        Elevation = in.readFloat();
        Time = in.readLong();
        VehicleID = in.readString();
        Speed = in.readFloat();
        LayerID = in.readInt();
        IsForward = in.readInt();


        IsDynamic = in.readInt();
        VibrateValue = in.readDouble();
        Frequency = in.readDouble();
        Amplitude = in.readDouble();
        Accelerometer = in.readDouble();


        Satellites = in.readInt();
        Qualitylnd = in.readInt();
        Material = in.readInt();
        OrderNum = in.readInt();
        Angle = in.readFloat();

        CoordLX = in.readDouble();
        CoordLY = in.readDouble();
        CoordRX = in.readDouble();
        CoordRY = in.readDouble();
        IsHistory = in.readInt();
    }




    /**
     * 轨迹数据转成byte数组
     */
    public byte[] toBinary() {
        // The byte layout differs from the parcel and cursor order: Longitude comes before
        // Latitude, and Accelerometer before Amplitude. A decoder must follow this sequence, not
        // the field order. ID is not written.
        ExChange ex = new ExChange(false);
        try {
            ex.AddDoubleAsBytes(CoordX);
            ex.AddDoubleAsBytes(CoordY);
            ex.AddDoubleAsBytes(Longitude);
            ex.AddDoubleAsBytes(Latitude);
            ex.AddFloatAsBytes(Elevation);
            ex.AddLongAsBytes(Time);
            // VehicleID is the only string value in the layout; every other entry goes through a
            // numeric helper.
            ex.AddStringAsBytes(VehicleID);
            ex.AddFloatAsBytes(Speed);
            ex.AddIntAsBytes(LayerID);
            ex.AddIntAsBytes(IsForward);


            ex.AddIntAsBytes(IsDynamic);
            ex.AddDoubleAsBytes(VibrateValue);
            ex.AddDoubleAsBytes(Frequency);
            ex.AddDoubleAsBytes(Accelerometer);
            ex.AddDoubleAsBytes(Amplitude);


            ex.AddIntAsBytes(Satellites);
            ex.AddIntAsBytes(Qualitylnd);
            ex.AddIntAsBytes(Material);
            ex.AddIntAsBytes(OrderNum);
            // After Angle as a float come the four cross-section coordinates as doubles, then
            // IsHistory last as an int.
            ex.AddFloatAsBytes(Angle);

            ex.AddDoubleAsBytes(CoordLX);
            ex.AddDoubleAsBytes(CoordLY);
            ex.AddDoubleAsBytes(CoordRX);
            ex.AddDoubleAsBytes(CoordRY);

            ex.AddIntAsBytes(IsHistory);
        } catch (Exception ex1) {
            // The exception is only logged. Appending "" turns a null message into the text
            // "null", and the method still returns GetAllBytes.
            Log.e(TAG, ex1.getMessage() + "");
        }
        return ex.GetAllBytes();
    }

    @Override
    public ContentValues getContentValues() {
        // Keys match the field names and cover every field except ID. Elevation, Speed and Angle
        // are put as floats, and Time as a long.
        ContentValues cv = new ContentValues();
        cv.put("CoordX", this.CoordX);
        cv.put("CoordY", this.CoordY);
        cv.put("Latitude", this.Latitude);
        cv.put("Longitude", this.Longitude);
        cv.put("Elevation", this.Elevation);
        cv.put("Time", this.Time);
        cv.put("VehicleID", this.VehicleID);
        cv.put("Speed", this.Speed);
        cv.put("LayerID", this.LayerID);
        cv.put("IsForward", this.IsForward);


        cv.put("IsDynamic", this.IsDynamic);
        cv.put("VibrateValue", this.VibrateValue);
        cv.put("Frequency", this.Frequency);
        cv.put("Amplitude", this.Amplitude);
        cv.put("Accelerometer", this.Accelerometer);

        cv.put("Satellites", this.Satellites);
        cv.put("Qualitylnd", this.Qualitylnd);
        cv.put("Material", this.Material);
        cv.put("OrderNum", this.OrderNum);
        cv.put("Angle", this.Angle);

        cv.put("CoordLX", this.CoordLX);
        cv.put("CoordLY", this.CoordLY);
        cv.put("CoordRX", this.CoordRX);
        cv.put("CoordRY", this.CoordRY);
        cv.put("IsHistory", this.IsHistory);

        return cv;
    }


    @Override
    public void fromDdCursor(Cursor cur) {
        // Reads by column index, not name. Index 0 is ID, and indexes 1 to 25 follow the
        // getContentValues key order, so a query must select exactly these columns in this order;
        // for example, index 14 is Amplitude and index 15 is Accelerometer.
        this.ID = cur.getInt(0);
        this.CoordX = cur.getDouble(1);
        this.CoordY = cur.getDouble(2);
        this.Latitude = cur.getDouble(3);
        this.Longitude = cur.getDouble(4);
        this.Elevation = cur.getFloat(5);
        this.Time = cur.getLong(6);
        this.VehicleID = cur.getString(7);
        this.Speed = cur.getFloat(8);
        this.LayerID = cur.getInt(9);
        this.IsForward = cur.getInt(10);


        this.IsDynamic = cur.getInt(11);
        this.VibrateValue = cur.getDouble(12);
        this.Frequency = cur.getDouble(13);
        this.Amplitude = cur.getDouble(14);
        this.Accelerometer = cur.getDouble(15);


        this.Satellites = cur.getInt(16);
        this.Qualitylnd = cur.getInt(17);
        this.Material = cur.getInt(18);
        this.OrderNum = cur.getInt(19);
        this.Angle = cur.getFloat(20);

        this.CoordLX = cur.getDouble(21);
        this.CoordLY = cur.getDouble(22);
        this.CoordRX = cur.getDouble(23);
        this.CoordRY = cur.getDouble(24);
        this.IsHistory = cur.getInt(25);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay in step with the Parcel constructor; a new field has to go in at
        // the same position in both.
        dest.writeInt(ID);
        dest.writeDouble(CoordX);
        dest.writeDouble(CoordY);
        dest.writeDouble(Latitude);
        dest.writeDouble(Longitude);
        dest.writeFloat(Elevation);
        dest.writeLong(Time);
        dest.writeString(VehicleID);
        dest.writeFloat(Speed);
        dest.writeInt(LayerID);
        dest.writeInt(IsForward);


        dest.writeInt(IsDynamic);
        dest.writeDouble(VibrateValue);
        dest.writeDouble(Frequency);
        dest.writeDouble(Amplitude);
        dest.writeDouble(Accelerometer);

        dest.writeInt(Satellites);
        dest.writeInt(Qualitylnd);
        dest.writeInt(Material);
        dest.writeInt(OrderNum);
        dest.writeFloat(Angle);
        dest.writeDouble(CoordLX);
        dest.writeDouble(CoordLY);
        dest.writeDouble(CoordRX);
        dest.writeDouble(CoordRY);
        dest.writeInt(IsHistory);
    }

    @Override
    public SysTrackModel clone() {
        // Builds a new instance field by field instead of calling super.clone(). VehicleID's
        // reference is shared, but String is immutable, so neither copy can change the other's
        // value. A field added to the class must also be copied here, or the clone keeps its
        // default.
        SysTrackModel track = new SysTrackModel();
        track.ID = this.ID;
        track.CoordX = this.CoordX;
        track.CoordY = this.CoordY;
        track.Latitude = this.Latitude;
        track.Longitude = this.Longitude;
        track.Elevation = this.Elevation;
        track.Time = this.Time;
        track.VehicleID = this.VehicleID;
        track.Speed = this.Speed;
        track.LayerID = this.LayerID;
        track.IsForward = this.IsForward;

        track.IsDynamic = this.IsDynamic;
        track.VibrateValue = this.VibrateValue;
        track.Frequency = this.Frequency;
        track.Amplitude = this.Amplitude;
        track.Accelerometer = this.Accelerometer;

        track.Satellites = this.Satellites;
        track.Qualitylnd = this.Qualitylnd;
        track.Material = this.Material;
        track.OrderNum = this.OrderNum;
        track.Angle = this.Angle;

        track.CoordLX = this.CoordLX;
        track.CoordLY = this.CoordLY;
        track.CoordRX = this.CoordRX;
        track.CoordRY = this.CoordRY;
        track.IsHistory = this.IsHistory;
        return track;
    }
}
