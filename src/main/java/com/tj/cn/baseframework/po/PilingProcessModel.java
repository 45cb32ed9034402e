/*
 * Holds one record of readings taken while drilling a pile: plane position and offsets, depths,
 * tilt angles, current, grouting figures, GPS values and pile identifiers. The same set of fields
 * moves three ways: into and out of an Android Parcel through the Parcel constructor and
 * writeToParcel, into a ContentValues map through getContentValues, and back from a database
 * Cursor through fromDdCursor. Each path uses its own fixed order and positions. A field added,
 * removed or moved must be changed in the parcel read and write together, and in getContentValues
 * and fromDdCursor to match the table's column order. Getters and setters only read or assign a
 * field, with no checks or conversion.
 */
package com.tj.cn.baseframework.po;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.tj.cn.commonutils.utils.dbhelper.DatabaseModel;
import com.tj.cn.commonutils.utils.dbhelper.db.Table;

/**
 * 钻进过程中上传的数据
 */
@Table(name = "PilingProcessModel")
public class PilingProcessModel extends DatabaseModel implements Parcelable {
    /**
     * Key of the stored row: read from cursor column 0 and carried through parcels, but never put
     * into the ContentValues map, so writing a row never sets it.
     */
    private int Id;
    private double CurrentX; // 当前平面X
    private double CurrentY; // 当前平面Y
    private float CurrentH; // 当前钻头高程
    private float DrillingDepth; // 当前钻进深度
    private int IsUp;
    /**
     * Kept as text in both the parcel and the database, and may be null.
     */
    private String UUID; // 数据采集关联ID
    private double OffsetX; // 偏移坐标X
    private double OffsetY; // 偏移坐标Y
    private int OrderNumber; // 施工顺序号
    private float OffsetZ; // 偏移高程
    private int DataType; // 数据类型
    private float Electric; // 电流值
    /**
     * Stored as a long in both the parcel and the database, so no precision is lost as it would be
     * in an int or float column.
     */
    private long Timetemp; // 时间
    private float DegreeX; // 当前角度X
    private float DegreeY; // 当前角度Y
    private float Verticality; // 垂直度
    private float DrillingSpeed; // 钻进速度
    private String PileName; // 桩点名称
    private float HoldingElectric; // 保压电流
    private float CementVolume; // 当前灌注量
    private float MinuteCementVolume; // 每分钟灌注量
    private String LonAndLat; // 经纬度
    private int StirCount; // 拌和遍数
    private float Pressure; // 灌注压力
    private float Density; // 密度
    private String AxleNum; // 轴号
    private float Weigh; // 重量
    private float EmptyStirDepth; // 空搅深度
    private float WaterCementRatio; // 水灰比
    private int StirringTime; // 拌和时间
    private int MachineId; // 钻机ID
    private float DesignDepth; // 设计桩长
    private String LinearMeterString; // 延米
    private int GpsQualitylnd1; // GPS定位质量
    private double altGps; // GPS高程
    private double Angle; // 角度
    private double RotationAngle; // 旋转角
    private float PileTopElevation; // 桩顶高程

    public PilingProcessModel() {
    }

    /**
     * Rebuilds an instance by reading values in exactly the order and types that writeToParcel
     * wrote them. A Parcel carries no field names, so one read out of step, such as readFloat
     * where a double was written, shifts every later read and gives wrong values for all the
     * following fields.
     */
    protected PilingProcessModel(Parcel in) {
        Id = in.readInt();
        CurrentX = in.readDouble();
        CurrentY = in.readDouble();
        CurrentH = in.readFloat();
        DrillingDepth = in.readFloat();
        IsUp = in.readInt();
        // Returns null when writeToParcel wrote a null UUID, so string fields can come back null.
        UUID = in.readString();
        OffsetX = in.readDouble();
        OffsetY = in.readDouble();
        OrderNumber = in.readInt();
        OffsetZ = in.readFloat();
        DataType = in.readInt();
        Electric = in.readFloat();
        // Read with readLong to match writeLong; reading it as an int would leave four bytes
        // behind and throw off every later read.
        Timetemp = in.readLong();
        DegreeX = in.readFloat();
        DegreeY = in.readFloat();
        Verticality = in.readFloat();
        DrillingSpeed = in.readFloat();
        PileName = in.readString();
        HoldingElectric = in.readFloat();
        CementVolume = in.readFloat();
        MinuteCementVolume = in.readFloat();
        LonAndLat = in.readString();
        StirCount = in.readInt();
        Pressure = in.readFloat();
        Density = in.readFloat();
        AxleNum = in.readString();
        Weigh = in.readFloat();
        EmptyStirDepth = in.readFloat();
        WaterCementRatio = in.readFloat();
        StirringTime = in.readInt();
        MachineId = in.readInt();
        DesignDepth = in.readFloat();
        LinearMeterString = in.readString();
        GpsQualitylnd1 = in.readInt();
        altGps = in.readDouble();
        Angle = in.readDouble();
        RotationAngle = in.readDouble();
        // Last value read, matching the last value written; a new field must be added at the same
        // position in both methods.
        PileTopElevation = in.readFloat();
    }

    /**
     * Android finds this static field by name when unparceling. createFromParcel hands off to the
     * Parcel constructor, and newArray only allocates an array of the given size with every slot
     * null.
     */
    public static final Creator<PilingProcessModel> CREATOR = new Creator<PilingProcessModel>() {
        @Override
        public PilingProcessModel createFromParcel(Parcel in) {
            return new PilingProcessModel(in);
        }

        @Override
        public PilingProcessModel[] newArray(int size) {
            return new PilingProcessModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the parcel holds only primitives and strings, with no file descriptors.
        return 0;
    }

    /**
     * Writes Id first, then the other fields in declaration order, ignoring flags. The sequence is
     * int, double, double, float, float, int, String and so on, and the Parcel constructor must
     * read that same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeDouble(CurrentX);
        dest.writeDouble(CurrentY);
        dest.writeFloat(CurrentH);
        dest.writeFloat(DrillingDepth);
        dest.writeInt(IsUp);
        // Parcel.writeString accepts null, so a model with unset string fields can still be
        // parceled.
        dest.writeString(UUID);
        dest.writeDouble(OffsetX);
        dest.writeDouble(OffsetY);
        dest.writeInt(OrderNumber);
        dest.writeFloat(OffsetZ);
        dest.writeInt(DataType);
        dest.writeFloat(Electric);
        // The only long in the sequence; its width must match readLong in the constructor.
        dest.writeLong(Timetemp);
        dest.writeFloat(DegreeX);
        dest.writeFloat(DegreeY);
        dest.writeFloat(Verticality);
        dest.writeFloat(DrillingSpeed);
        dest.writeString(PileName);
        dest.writeFloat(HoldingElectric);
        dest.writeFloat(CementVolume);
        dest.writeFloat(MinuteCementVolume);
        dest.writeString(LonAndLat);
        dest.writeInt(StirCount);
        dest.writeFloat(Pressure);
        dest.writeFloat(Density);
        dest.writeString(AxleNum);
        dest.writeFloat(Weigh);
        dest.writeFloat(EmptyStirDepth);
        dest.writeFloat(WaterCementRatio);
        dest.writeInt(StirringTime);
        dest.writeInt(MachineId);
        dest.writeFloat(DesignDepth);
        dest.writeString(LinearMeterString);
        dest.writeInt(GpsQualitylnd1);
        dest.writeDouble(altGps);
        dest.writeDouble(Angle);
        dest.writeDouble(RotationAngle);
        // Final write; anything appended here must be appended at the end of the constructor too.
        dest.writeFloat(PileTopElevation);
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public double getCurrentX() {
        return CurrentX;
    }

    public void setCurrentX(double currentX) {
        CurrentX = currentX;
    }

    public double getCurrentY() {
        return CurrentY;
    }

    public void setCurrentY(double currentY) {
        CurrentY = currentY;
    }

    public float getCurrentH() {
        return CurrentH;
    }

    public void setCurrentH(float currentH) {
        CurrentH = currentH;
    }

    public float getDrillingDepth() {
        return DrillingDepth;
    }

    public void setDrillingDepth(float drillingDepth) {
        DrillingDepth = drillingDepth;
    }

    public int getIsUp() {
        return IsUp;
    }

    public void setIsUp(int isUp) {
        IsUp = isUp;
    }

    public float getDrillingSpeed() {
        return DrillingSpeed;
    }

    public void setDrillingSpeed(float drillingSpeed) {
        DrillingSpeed = drillingSpeed;
    }

    public float getElectric() {
        return Electric;
    }

    public void setElectric(float electric) {
        Electric = electric;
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

    public float getVerticality() {
        return Verticality;
    }

    public void setVerticality(float verticality) {
        Verticality = verticality;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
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

    public int getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        OrderNumber = orderNumber;
    }

    public float getOffsetZ() {
        return OffsetZ;
    }

    public void setOffsetZ(float offsetZ) {
        OffsetZ = offsetZ;
    }

    public int getDataType() {
        return DataType;
    }

    public void setDataType(int dataType) {
        DataType = dataType;
    }

    public String getPileName() {
        return PileName;
    }

    public void setPileName(String pileName) {
        PileName = pileName;
    }

    public float getHoldingElectric() {
        return HoldingElectric;
    }

    public void setHoldingElectric(float holdingElectric) {
        HoldingElectric = holdingElectric;
    }

    public float getCementVolume() {
        return CementVolume;
    }

    public void setCementVolume(float cementVolume) {
        CementVolume = cementVolume;
    }

    public float getMinuteCementVolume() {
        return MinuteCementVolume;
    }

    public void setMinuteCementVolume(float minuteCementVolume) {
        MinuteCementVolume = minuteCementVolume;
    }

    public String getLonAndLat() {
        return LonAndLat;
    }

    public void setLonAndLat(String lonAndLat) {
        LonAndLat = lonAndLat;
    }

    public int getStirCount() {
        return StirCount;
    }

    public void setStirCount(int stirCount) {
        StirCount = stirCount;
    }

    public float getPressure() {
        return Pressure;
    }

    public void setPressure(float pressure) {
        Pressure = pressure;
    }

    public float getDensity() {
        return Density;
    }

    public void setDensity(float density) {
        Density = density;
    }

    public String getAxleNum() {
        return AxleNum;
    }

    public void setAxleNum(String axleNum) {
        AxleNum = axleNum;
    }

    public float getWeigh() {
        return Weigh;
    }

    public void setWeigh(float weigh) {
        Weigh = weigh;
    }

    public float getEmptyStirDepth() {
        return EmptyStirDepth;
    }

    public void setEmptyStirDepth(float emptyStirDepth) {
        EmptyStirDepth = emptyStirDepth;
    }

    public float getWaterCementRatio() {
        return WaterCementRatio;
    }

    public void setWaterCementRatio(float waterCementRatio) {
        WaterCementRatio = waterCementRatio;
    }

    public int getStirringTime() {
        return StirringTime;
    }

    public void setStirringTime(int stirringTime) {
        StirringTime = stirringTime;
    }

    public int getMachineId() {
        return MachineId;
    }

    public void setMachineId(int machineId) {
        MachineId = machineId;
    }

    public float getDesignDepth() {
        return DesignDepth;
    }

    public void setDesignDepth(float designDepth) {
        DesignDepth = designDepth;
    }

    public String getLinearMeterString() {
        return LinearMeterString;
    }

    public void setLinearMeterString(String linearMeterString) {
        LinearMeterString = linearMeterString;
    }

    public int getGpsQualitylnd1() {
        return GpsQualitylnd1;
    }

    public void setGpsQualitylnd1(int gpsQualitylnd1) {
        GpsQualitylnd1 = gpsQualitylnd1;
    }

    public double getAltGps() {
        return altGps;
    }

    public void setAltGps(double altGps) {
        this.altGps = altGps;
    }

    public double getAngle() {
        return Angle;
    }

    public void setAngle(double angle) {
        Angle = angle;
    }

    public double getRotationAngle() {
        return RotationAngle;
    }

    public void setRotationAngle(double rotationAngle) {
        RotationAngle = rotationAngle;
    }

    public float getPileTopElevation() {
        return PileTopElevation;
    }

    public void setPileTopElevation(float pileTopElevation) {
        PileTopElevation = pileTopElevation;
    }

    /**
     * Builds a column-name to value map for inserting or updating a row. The keys are the field
     * names spelled exactly as the column names. Id is left out, so this map cannot set or change
     * the row key. ContentValues does not keep order. The order written here only mirrors the
     * column positions that fromDdCursor expects, with DrillingSpeed, Electric, Timetemp, DegreeX,
     * DegreeY and Verticality coming before UUID, unlike the parcel order.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues cvs = new ContentValues();

        // Doubles and floats are boxed as Double and Float and ints as Integer; a null String
        // field is stored as a NULL column value.
        cvs.put("CurrentX", CurrentX);
        cvs.put("CurrentY", CurrentY);
        cvs.put("CurrentH", CurrentH);
        cvs.put("DrillingDepth", DrillingDepth);
        cvs.put("IsUp", IsUp);
        cvs.put("DrillingSpeed", DrillingSpeed);
        cvs.put("Electric", Electric);
        cvs.put("Timetemp", Timetemp);
        cvs.put("DegreeX", DegreeX);
        cvs.put("DegreeY", DegreeY);
        cvs.put("Verticality", Verticality);
        cvs.put("UUID", UUID);
        cvs.put("OffsetX", OffsetX);
        cvs.put("OffsetY", OffsetY);
        cvs.put("OrderNumber", OrderNumber);
        cvs.put("OffsetZ", OffsetZ);
        cvs.put("DataType", DataType);
        cvs.put("PileName", PileName);
        cvs.put("HoldingElectric", HoldingElectric);
        cvs.put("CementVolume", CementVolume);
        cvs.put("MinuteCementVolume", MinuteCementVolume);
        cvs.put("LonAndLat", LonAndLat);
        cvs.put("StirCount", StirCount);
        cvs.put("Pressure", Pressure);
        cvs.put("Density", Density);
        cvs.put("AxleNum", AxleNum);
        cvs.put("Weigh", Weigh);
        cvs.put("EmptyStirDepth", EmptyStirDepth);
        cvs.put("WaterCementRatio", WaterCementRatio);
        cvs.put("StirringTime", StirringTime);
        cvs.put("MachineId", MachineId);
        cvs.put("DesignDepth", DesignDepth);
        cvs.put("LinearMeterString", LinearMeterString);
        cvs.put("GpsQualitylnd1", GpsQualitylnd1);
        // Key is lower-case altGps, unlike the capitalised keys around it, and must match the
        // column name as spelled.
        cvs.put("altGps", altGps);
        cvs.put("Angle", Angle);
        cvs.put("RotationAngle", RotationAngle);
        cvs.put("PileTopElevation", PileTopElevation);

        return cvs;
    }

    /**
     * Fills this instance from the row the cursor currently points at, by column position rather
     * than name. The caller must have moved the cursor onto a row first. Column 0 must be Id and
     * columns 1 to 38 must follow the order used in getContentValues. For example, column 6 is
     * DrillingSpeed here, while it is the 18th value in the parcel. A query that drops or reorders
     * columns shifts every value after the change, and asking for an index past the last column
     * fails.
     */
    @Override
    public void fromDdCursor(Cursor cur) {
        // Id comes from position 0, the only value here with no matching key in getContentValues.
        Id = cur.getInt(0);
        CurrentX = cur.getDouble(1);
        CurrentY = cur.getDouble(2);
        CurrentH = cur.getFloat(3);
        DrillingDepth = cur.getFloat(4);
        IsUp = cur.getInt(5);
        DrillingSpeed = cur.getFloat(6);
        Electric = cur.getFloat(7);
        Timetemp = cur.getLong(8);
        DegreeX = cur.getFloat(9);
        DegreeY = cur.getFloat(10);
        Verticality = cur.getFloat(11);
        // Cursor.getString gives null for a NULL column, matching a null UUID stored by
        // getContentValues.
        UUID = cur.getString(12);
        OffsetX = cur.getDouble(13);
        OffsetY = cur.getDouble(14);
        OrderNumber = cur.getInt(15);
        OffsetZ = cur.getFloat(16);
        DataType = cur.getInt(17);
        // Text column read at position 18; the name field is independent of the row key Id.
        PileName = cur.getString(18);
        HoldingElectric = cur.getFloat(19);
        CementVolume = cur.getFloat(20);
        MinuteCementVolume = cur.getFloat(21);
        LonAndLat = cur.getString(22);
        StirCount = cur.getInt(23);
        Pressure = cur.getFloat(24);
        Density = cur.getFloat(25);
        AxleNum = cur.getString(26);
        Weigh = cur.getFloat(27);
        EmptyStirDepth = cur.getFloat(28);
        WaterCementRatio = cur.getFloat(29);
        StirringTime = cur.getInt(30);
        MachineId = cur.getInt(31);
        DesignDepth = cur.getFloat(32);
        LinearMeterString = cur.getString(33);
        GpsQualitylnd1 = cur.getInt(34);
        // Doubles are read with getDouble so the stored precision is kept; reading them with
        // getFloat would narrow them.
        altGps = cur.getDouble(35);
        Angle = cur.getDouble(36);
        RotationAngle = cur.getDouble(37);
        // Highest index used, so the cursor needs at least 39 columns.
        PileTopElevation = cur.getFloat(38);
    }

    /**
     * Builds a debug string listing fields in its own order, with string fields wrapped in single
     * quotes so empty and null values can be told apart.
     */
    @Override
    public String toString() {
        return "PilingProcessModel{" +
                "Id=" + Id +
                ", CurrentX=" + CurrentX +
                ", CurrentY=" + CurrentY +
                ", CurrentH=" + CurrentH +
                ", DrillingDepth=" + DrillingDepth +
                ", IsUp=" + IsUp +
                ", DrillingSpeed=" + DrillingSpeed +
                ", UUID='" + UUID + '\'' +
                ", PileName='" + PileName + '\'' +
                ", Electric=" + Electric +
                ", Timetemp=" + Timetemp +
                ", DegreeX=" + DegreeX +
                ", DegreeY=" + DegreeY +
                ", Verticality=" + Verticality +
                ", OffsetZ=" + OffsetZ +
                ", CementVolume=" + CementVolume +
                ", MinuteCementVolume=" + MinuteCementVolume +
                ", OffsetX=" + OffsetX +
                ", OffsetY=" + OffsetY +
                ", LonAndLat='" + LonAndLat + '\'' +
                ", OrderNumber=" + OrderNumber +
                ", DataType=" + DataType +
                ", HoldingElectric=" + HoldingElectric +
                ", StirCount=" + StirCount +
                ", Pressure=" + Pressure +
                ", Density=" + Density +
                ", AxleNum='" + AxleNum + '\'' +
                ", Weigh=" + Weigh +
                ", EmptyStirDepth=" + EmptyStirDepth +
                ", WaterCementRatio=" + WaterCementRatio +
                ", StirringTime=" + StirringTime +
                ", MachineId=" + MachineId +
                ", DesignDepth=" + DesignDepth +
                ", LinearMeterString='" + LinearMeterString + '\'' +
                ", GpsQualitylnd1=" + GpsQualitylnd1 +
                ", altGps=" + altGps +
                ", Angle=" + Angle +
                ", RotationAngle=" + RotationAngle +
                '}';
    }
}
