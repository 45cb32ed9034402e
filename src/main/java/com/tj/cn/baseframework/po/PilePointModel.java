/*
 * Holds one pile point record and moves it between three forms. The record covers design and
 * as-built coordinates and elevations, lengths, status flags, and site and zone ids. A SQLite row
 * is written with getContentValues and read back by column position in fromDdCursor. An Android
 * Parcel is written by writeToParcel and read by the Parcel constructor in one shared field order.
 * JSON goes through the Gson names. clone builds a field-by-field copy, and equals and hashCode
 * treat two records as the same pile when their UUIDs match.
 */
package com.tj.cn.baseframework.po;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.tj.cn.commonutils.utils.dbhelper.DatabaseModel;
import com.tj.cn.commonutils.utils.dbhelper.db.Column;
import com.tj.cn.commonutils.utils.dbhelper.db.FieldType;
import com.tj.cn.commonutils.utils.dbhelper.db.Table;

@Table(name = "PilePointModel")
public class PilePointModel extends DatabaseModel implements Parcelable {

    /**
     * Sole identity of the record: equals and hashCode look only at this value.
     */
    @Column(fieldName = "UUID")
    private String UUID;
    @Column(fieldName = "SiteIntervalId")
    private String SiteIntervalId;//原始桩位批次id
    @Column(fieldName = "Row", type = FieldType.INTEGER)
    private int Row; // 桩所在的行，从1开始，桥梁的编号是跨。
    @Column(fieldName = "Sequence", type = FieldType.INTEGER)
    private int Sequence;
    @Column(fieldName = "PileName")
    private String PileName;
    /**
     * Design coordinates are kept as double while the elevation DesignH is a float, so the Parcel
     * and cursor calls must use the matching double or float accessors for each field.
     */
    @Column(fieldName = "DesignX", type = FieldType.REAL)
    private double DesignX;
    @Column(fieldName = "DesignY", type = FieldType.REAL)
    private double DesignY;
    @Column(fieldName = "DesignH", type = FieldType.REAL)
    private float DesignH;
    @Column(fieldName = "IsFinish", type = FieldType.INTEGER)
    private int IsFinish;//是否施工完成（0，1）
    /**
     * As-built position, stored alongside the design position so both can be kept on one record.
     */
    @Column(fieldName = "InfactX", type = FieldType.REAL)
    private double InfactX;
    @Column(fieldName = "InfactY", type = FieldType.REAL)
    private double InfactY;
    @Column(fieldName = "InfactH", type = FieldType.REAL)
    private float InfactH;
    @Column(fieldName = "DesignLength", type = FieldType.REAL)
    private float DesignLength;
    @Column(fieldName = "PileDiameter", type = FieldType.INTEGER)
    private int PileDiameter;
    @Column(fieldName = "Material", type = FieldType.REAL)
    private String Material;//桩型
    @Column(fieldName = "MileValue", type = FieldType.REAL)
    private double MileValue;//里程桩号
    @Column(fieldName = "DpLength", type = FieldType.REAL)
    private float DpLength;//设计桩长
    @Column(fieldName = "CpLength", type = FieldType.REAL)
    private float CpLength;//施工桩长
    @Column(fieldName = "IsFirst", type = FieldType.INTEGER)
    private int IsFirst;//是否为首件桩
    @Column(fieldName = "OldUUID")
    private String OldUUID;//对应打桩成果表中uuid
    @Column(fieldName = "CooileTop", type = FieldType.REAL)
    private float CooileTop;//桩顶标高
    @Column(fieldName = "TopHeight", type = FieldType.REAL)
    private float TopHeight;//孔深（地面到桩顶高度）
    @Column(fieldName = "SiteId")
    private String SiteId;//标段id
    /**
     * In JSON this field is read and written under the key "ZoneId", not "AreaId".
     */
    @SerializedName("ZoneId")
    @Column(fieldName = "AreaId")
    private String AreaId;//标段分区
    @Column(fieldName = "PilingZoneName")
    private String PilingZoneName;//桩位分区名称
    /**
     * In JSON the key "AreaId" maps to this long field, not to the AreaId string above, so a
     * payload's "AreaId" value must parse as a number.
     */
    @SerializedName("AreaId")
    @Column(fieldName = "Rid", type = FieldType.INTEGER)
    private long Rid;//标识码

    /**
     * No-arg constructor used by clone to start an empty model before copying fields across.
     */
    public PilePointModel() {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data has no field names,
     * so any change in order or type on either side shifts every later value.
     */
    protected PilePointModel(Parcel in) {
        UUID = in.readString();
        SiteIntervalId = in.readString();
        Row = in.readInt();
        Sequence = in.readInt();
        PileName = in.readString();
        DesignX = in.readDouble();
        DesignY = in.readDouble();
        DesignH = in.readFloat();
        IsFinish = in.readInt();
        InfactX = in.readDouble();
        InfactY = in.readDouble();
        InfactH = in.readFloat();
        DesignLength = in.readFloat();
        PileDiameter = in.readInt();
        Material = in.readString();
        MileValue = in.readDouble();
        DpLength = in.readFloat();
        CpLength = in.readFloat();
        IsFirst = in.readInt();
        OldUUID = in.readString();
        CooileTop = in.readFloat();
        TopHeight = in.readFloat();
        SiteId = in.readString();
        AreaId = in.readString();
        PilingZoneName = in.readString();
        Rid = in.readLong();
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cvs = new ContentValues();
        cvs.put("UUID", UUID);
        cvs.put("PileName", PileName);
        cvs.put("DesignX", DesignX);
        cvs.put("DesignY", DesignY);
        cvs.put("DesignH", DesignH);
        cvs.put("DesignLength", DesignLength);
        cvs.put("IsFinish", IsFinish);
        cvs.put("InfactX", InfactX);
        cvs.put("InfactY", InfactY);
        cvs.put("InfactH", InfactH);
        cvs.put("PileDiameter", PileDiameter);
        cvs.put("Material", Material);
        cvs.put("Row", Row);
        cvs.put("Sequence", Sequence);
        cvs.put("SiteIntervalId", SiteIntervalId);
        cvs.put("MileValue", MileValue);
        cvs.put("DpLength", DpLength);
        cvs.put("CpLength", CpLength);
        cvs.put("IsFirst", IsFirst);
        cvs.put("OldUUID", OldUUID);
        cvs.put("CooileTop", CooileTop);
        cvs.put("TopHeight", TopHeight);
        cvs.put("SiteId", SiteId);
        cvs.put("AreaId", AreaId);
        cvs.put("PilingZoneName", PilingZoneName);
        cvs.put("Rid", Rid);
        return cvs;
    }

    /**
     * Reads by fixed column index, not by name, so the cursor's columns must come in this order:
     * UUID, PileName, DesignX, DesignY, DesignH, DesignLength, IsFinish, InfactX, InfactY,
     * InfactH, PileDiameter, Material, Row, Sequence, SiteIntervalId, MileValue, DpLength,
     * CpLength, IsFirst, OldUUID, CooileTop, TopHeight, SiteId, AreaId, PilingZoneName, Rid. For
     * example, a query that puts Row first would load its value into UUID as a string.
     */
    @Override
    public void fromDdCursor(Cursor cur) {
        UUID = cur.getString(0);
        PileName = cur.getString(1);
        DesignX = cur.getDouble(2);
        DesignY = cur.getDouble(3);
        // Float columns are read with getFloat, so a stored REAL is narrowed to float precision on
        // load.
        DesignH = cur.getFloat(4);
        DesignLength = cur.getFloat(5);
        IsFinish = cur.getInt(6);
        InfactX = cur.getDouble(7);
        InfactY = cur.getDouble(8);
        InfactH = cur.getFloat(9);
        PileDiameter = cur.getInt(10);
        Material = cur.getString(11);
        Row = cur.getInt(12);
        Sequence = cur.getInt(13);
        SiteIntervalId = cur.getString(14);
        MileValue = cur.getDouble(15);
        DpLength = cur.getFloat(16);
        CpLength = cur.getFloat(17);
        IsFirst = cur.getInt(18);
        OldUUID = cur.getString(19);
        CooileTop = cur.getFloat(20);
        TopHeight = cur.getFloat(21);
        SiteId = cur.getString(22);
        AreaId = cur.getString(23);
        PilingZoneName = cur.getString(24);
        // Rid is read as a long, matching its long field and the writeLong in the Parcel path.
        Rid = cur.getLong(25);
    }

    public float getDpLength() {
        return DpLength;
    }

    public void setDpLength(float dpLength) {
        DpLength = dpLength;
    }

    public float getCpLength() {
        return CpLength;
    }

    public void setCpLength(float cpLength) {
        CpLength = cpLength;
    }

    public int getRow() {
        return Row;
    }

    public void setRow(int row) {
        Row = row;
    }

    public int getSequence() {
        return Sequence;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getPileName() {
        return PileName;
    }

    public void setPileName(String pileName) {
        PileName = pileName;
    }

    public double getDesignX() {
        return DesignX;
    }

    public void setDesignX(double designX) {
        DesignX = designX;
    }

    public double getDesignY() {
        return DesignY;
    }

    public void setDesignY(double designY) {
        DesignY = designY;
    }

    public float getDesignH() {
        return DesignH;
    }

    public void setDesignH(float designH) {
        DesignH = designH;
    }

    public float getDesignLength() {
        return DesignLength;
    }

    public void setDesignLength(float designLength) {
        DesignLength = designLength;
    }

    public int getIsFinish() {
        return IsFinish;
    }

    public void setIsFinish(int isFinish) {
        IsFinish = isFinish;
    }

    public double getInfactX() {
        return InfactX;
    }

    public void setInfactX(double infactX) {
        InfactX = infactX;
    }

    public double getInfactY() {
        return InfactY;
    }

    public void setInfactY(double infactY) {
        InfactY = infactY;
    }

    public float getInfactH() {
        return InfactH;
    }

    public void setInfactH(float infactH) {
        InfactH = infactH;
    }

    public int getPileDiameter() {
        return PileDiameter;
    }

    public void setPileDiameter(int pileDiameter) {
        PileDiameter = pileDiameter;
    }

    public String getMaterial() {
        return Material;
    }

    public void setMaterial(String material) {
        Material = material;
    }

    public String getSiteIntervalId() {
        return SiteIntervalId;
    }

    public void setSiteIntervalId(String siteIntervalId) {
        SiteIntervalId = siteIntervalId;
    }

    public double getMileValue() {
        return MileValue;
    }

    public void setMileValue(double mileValue) {
        MileValue = mileValue;
    }

    public int getIsFirst() {
        return IsFirst;
    }

    public void setIsFirst(int isFirst) {
        IsFirst = isFirst;
    }

    public String getOldUUID() {
        return OldUUID;
    }

    public void setOldUUID(String oldUUID) {
        OldUUID = oldUUID;
    }

    public float getCooileTop() {
        return CooileTop;
    }

    public void setCooileTop(float cooileTop) {
        CooileTop = cooileTop;
    }

    public float getTopHeight() {
        return TopHeight;
    }

    public void setTopHeight(float topHeight) {
        TopHeight = topHeight;
    }

    public String getSiteId() {
        return SiteId;
    }

    public void setSiteId(String siteId) {
        SiteId = siteId;
    }

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String areaId) {
        AreaId = areaId;
    }

    public String getPilingZoneName() {
        return PilingZoneName;
    }

    public void setPilingZoneName(String pilingZoneName) {
        PilingZoneName = pilingZoneName;
    }

    public long getRid() {
        return Rid;
    }

    public void setRid(long rid) {
        Rid = rid;
    }

    /**
     * Copies all 26 persisted fields through the setters into a fresh instance rather than calling
     * Object.clone. String fields end up shared, which is harmless because strings are immutable.
     * A field added to the class is not copied unless a line is added here.
     */
    @Override
    public PilePointModel clone() {
        PilePointModel model = new PilePointModel();
        model.setUUID(getUUID());
        model.setSiteIntervalId(getSiteIntervalId());
        model.setRow(getRow());
        model.setSequence(getSequence());
        model.setPileName(getPileName());
        model.setDesignX(getDesignX());
        model.setDesignY(getDesignY());
        model.setDesignH(getDesignH());
        model.setIsFinish(getIsFinish());
        model.setInfactX(getInfactX());
        model.setInfactY(getInfactY());
        model.setInfactH(getInfactH());
        model.setDesignLength(getDesignLength());
        model.setPileDiameter(getPileDiameter());
        model.setMaterial(getMaterial());
        model.setMileValue(getMileValue());
        model.setDpLength(getDpLength());
        model.setCpLength(getCpLength());
        model.setIsFirst(getIsFirst());
        model.setOldUUID(getOldUUID());
        model.setCooileTop(getCooileTop());
        model.setTopHeight(getTopHeight());
        model.setSiteId(getSiteId());
        model.setAreaId(getAreaId());
        model.setPilingZoneName(getPilingZoneName());
        model.setRid(getRid());
        return model;
    }

    /**
     * Returns 0 because the parcel holds only primitives and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here fixes the read order in the Parcel constructor. For example, Row is the
     * third value written and the third read, after UUID and SiteIntervalId. The flags argument is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(UUID);
        dest.writeString(SiteIntervalId);
        dest.writeInt(Row);
        dest.writeInt(Sequence);
        dest.writeString(PileName);
        dest.writeDouble(DesignX);
        dest.writeDouble(DesignY);
        dest.writeFloat(DesignH);
        dest.writeInt(IsFinish);
        dest.writeDouble(InfactX);
        dest.writeDouble(InfactY);
        dest.writeFloat(InfactH);
        dest.writeFloat(DesignLength);
        dest.writeInt(PileDiameter);
        dest.writeString(Material);
        dest.writeDouble(MileValue);
        dest.writeFloat(DpLength);
        dest.writeFloat(CpLength);
        dest.writeInt(IsFirst);
        dest.writeString(OldUUID);
        dest.writeFloat(CooileTop);
        dest.writeFloat(TopHeight);
        dest.writeString(SiteId);
        dest.writeString(AreaId);
        dest.writeString(PilingZoneName);
        dest.writeLong(Rid);
    }

    /**
     * Android uses this static CREATOR to rebuild PilePointModel objects from a Parcel.
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PilePointModel> CREATOR = new Parcelable.Creator<PilePointModel>() {
        @Override
        public PilePointModel createFromParcel(Parcel in) {
            return new PilePointModel(in);
        }

        @Override
        public PilePointModel[] newArray(int size) {
            return new PilePointModel[size];
        }
    };

    /**
     * Two models are equal when their UUIDs match. TextUtils.equals returns true when both UUIDs
     * are null, so two models that were never given a UUID compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument is never equal, which keeps equals(null) returning false instead of
        // reaching the cast.
        if (obj == null) {
            return false;
        } else {
            PilePointModel mode = (PilePointModel) obj;
            return TextUtils.equals(mode.getUUID(), getUUID());
        }
    }

    /**
     * Hashes only the UUID so that it agrees with equals. A null UUID hashes to 0, so all such
     * models fall in the same bucket and count as one entry in a HashSet.
     */
    @Override
    public int hashCode() {
        return UUID == null ? 0 : UUID.hashCode();
    }
}
