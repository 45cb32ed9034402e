/*
 * Holds one piling construction-zone record and moves it between three forms: a database row, an
 * Android Parcel and an in-memory copy. getContentValues writes a row keyed by column name, but
 * fromDdCursor reads a row by column position. writeToParcel and the Parcel constructor, reached
 * through CREATOR, must handle the fifteen fields in one identical order. clone copies every field
 * through the setters into a new instance.
 */
package com.tj.cn.baseframework.po;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.tj.cn.commonutils.utils.dbhelper.DatabaseModel;
import com.tj.cn.commonutils.utils.dbhelper.db.Column;
import com.tj.cn.commonutils.utils.dbhelper.db.FieldType;
import com.tj.cn.commonutils.utils.dbhelper.db.Table;

/**
 * 施工区段数据
 */
@Table(name = "PilingZoneModel")
public class PilingZoneModel extends DatabaseModel implements Parcelable {
    /**
     * A plain text column; the table's primary key is SiteIntervalId below.
     */
    @Column(fieldName = "SiteId", type = FieldType.TEXT)
    private String SiteId;

    /**
     * Marked as the table's primary key; fromDdCursor expects it in cursor column 0, ahead of
     * SiteId.
     */
    @Column(fieldName = "SiteIntervalId", primaryKey = true, type = FieldType.TEXT)
    private String SiteIntervalId;

    @Column(fieldName = "PileType",type = FieldType.INTEGER)
    private int PileType;// 桩类型 0钻孔灌注桩

    /**
     * Spacings, length limits and Length are floats in REAL columns, so they round-trip at float
     * precision; for example, 1.1f is kept as its nearest float, not exactly 1.1.
     */
    @Column(fieldName = "VSpacing",type = FieldType.REAL)
    private float VSpacing;// 垂桩（梅花形） 行桩间距
    @Column(fieldName = "HSpacing",type = FieldType.REAL)
    private float HSpacing;// 横桩（三角形） 行桩间距

    @Column(fieldName = "MakeType",type = FieldType.INTEGER)
    private int MakeType;// 做桩方式 0或试验； 1第一排； 2第2、4→n排； 3中间部位； 4第1、3→n-1排； 5迂回
    @Column(fieldName = "PileDiameter",type = FieldType.INTEGER)
    private int PileDiameter;// 桩径（mm）
    @Column(fieldName = "DesignNum",type = FieldType.INTEGER)
    private int DesignNum;// 设计桩数（ 设计钻进长度之和）
    @Column(fieldName = "Type",type = FieldType.INTEGER)
    private int Type;// 正常或试验

    @Column(fieldName = "MinLength",type = FieldType.REAL)
    private float MinLength;// 桩最小长度
    @Column(fieldName = "MaxLength",type = FieldType.REAL)
    private float MaxLength;// 桩最大长度

    /**
     * StartMile and EndMile name no type in their annotation, so they take the Column default;
     * they stay strings and are never parsed here.
     */
    @Column(fieldName = "StartMile")
    private String StartMile;// 桩起始里程
    @Column(fieldName = "EndMile")
    private String EndMile;// 桩终止里程

    @Column(fieldName = "Length",type = FieldType.REAL)
    private float Length;// 段长
    @Column(fieldName = "PilingZoneName")
    private String PilingZoneName;//施工区段名称

    /**
     * Leaves strings null and numbers 0; clone starts from this before copying fields in.
     */
    public PilingZoneModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so swapping two reads would, for example, put VSpacing's value into HSpacing or
     * misalign every later string.
     */
    protected PilingZoneModel(Parcel in) {
        SiteId = in.readString();
        SiteIntervalId = in.readString();
        PileType = in.readInt();
        VSpacing = in.readFloat();
        HSpacing = in.readFloat();
        MakeType = in.readInt();
        PileDiameter = in.readInt();
        DesignNum = in.readInt();
        Type = in.readInt();
        MinLength = in.readFloat();
        MaxLength = in.readFloat();
        StartMile = in.readString();
        EndMile = in.readString();
        Length = in.readFloat();
        PilingZoneName = in.readString();
    }

    /**
     * Required by Parcelable; the platform uses it to rebuild models from a Parcel and to size
     * arrays of them.
     */
    public static final Creator<PilingZoneModel> CREATOR = new Creator<PilingZoneModel>() {
        @Override
        public PilingZoneModel createFromParcel(Parcel in) {
            return new PilingZoneModel(in);
        }

        @Override
        public PilingZoneModel[] newArray(int size) {
            return new PilingZoneModel[size];
        }
    };

    /**
     * Builds a row keyed by column name, one key per annotated field, so the order of the puts
     * does not matter; null strings go in as null values.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues cvs=new ContentValues();
        cvs.put("SiteId",SiteId);
        cvs.put("SiteIntervalId",SiteIntervalId);
        cvs.put("StartMile",StartMile);
        cvs.put("EndMile",EndMile);
        cvs.put("Length",Length);
        cvs.put("PileType",PileType);
        cvs.put("MinLength",MinLength);
        cvs.put("MaxLength",MaxLength);
        cvs.put("VSpacing",VSpacing);
        cvs.put("HSpacing",HSpacing);
        cvs.put("MakeType",MakeType);
        cvs.put("PileDiameter",PileDiameter);
        cvs.put("DesignNum",DesignNum);
        cvs.put("Type",Type);
        cvs.put("PilingZoneName",PilingZoneName);
        return cvs;
    }

    /**
     * Reads by position, not by name. The cursor's columns must be SiteIntervalId, SiteId,
     * StartMile, EndMile, Length, PileType, MinLength, MaxLength, VSpacing, HSpacing, MakeType,
     * PileDiameter, DesignNum, Type and PilingZoneName, in that order. A query returning columns
     * in field declaration order would read SiteId into SiteIntervalId.
     */
    @Override
    public void fromDdCursor(Cursor cur) {
        SiteIntervalId = cur.getString(0);
        SiteId = cur.getString(1);
        StartMile = cur.getString(2);
        EndMile = cur.getString(3);
        Length = cur.getFloat(4);
        PileType = cur.getInt(5);
        MinLength = cur.getFloat(6);
        MaxLength = cur.getFloat(7);
        VSpacing = cur.getFloat(8);
        HSpacing = cur.getFloat(9);
        MakeType = cur.getInt(10);
        PileDiameter = cur.getInt(11);
        DesignNum = cur.getInt(12);
        Type = cur.getInt(13);
        PilingZoneName=cur.getString(14);
    }
    /**
     * Copies field by field through the setters instead of calling Object.clone. Strings are
     * shared references, which is sound because String is immutable; primitives are copied by
     * value.
     */
    @Override
    public PilingZoneModel clone() {
        PilingZoneModel model=new PilingZoneModel();
        model.setSiteId(this.getSiteId());
        model.setSiteIntervalId(this.getSiteIntervalId());
        model.setStartMile(this.getStartMile());
        model.setEndMile(this.getEndMile());
        model.setLength(this.getLength());
        model.setPileType(this.getPileType());
        model.setMinLength(this.getMinLength());
        model.setMaxLength(this.getMaxLength());
        model.setVSpacing(this.getVSpacing());
        model.setHSpacing(this.getHSpacing());
        model.setMakeType(this.getMakeType());
        model.setPileDiameter(this.getPileDiameter());
        model.setDesignNum(this.getDesignNum());
        model.setType(this.getType());
        model.setPilingZoneName(this.getPilingZoneName());
        return model;
    }

    /**
     * Getters and setters pass values through unchanged; no setter checks ranges, such as MakeType
     * 0–5 or MaxLength not below MinLength.
     */
    public String getSiteId() {
        return SiteId;
    }

    public void setSiteId(String siteId) {
        SiteId = siteId;
    }

    public String getSiteIntervalId() {
        return SiteIntervalId;
    }

    public void setSiteIntervalId(String siteIntervalId) {
        SiteIntervalId = siteIntervalId;
    }

    public String getStartMile() {
        return StartMile;
    }

    public void setStartMile(String startMile) {
        StartMile = startMile;
    }

    public String getEndMile() {
        return EndMile;
    }

    public void setEndMile(String endMile) {
        EndMile = endMile;
    }

    public float getLength() {
        return Length;
    }

    public void setLength(float length) {
        Length = length;
    }

    public int getPileType() {
        return PileType;
    }

    public void setPileType(int pileType) {
        PileType = pileType;
    }

    public float getMinLength() {
        return MinLength;
    }

    public void setMinLength(float minLength) {
        MinLength = minLength;
    }

    public float getMaxLength() {
        return MaxLength;
    }

    public void setMaxLength(float maxLength) {
        MaxLength = maxLength;
    }

    public float getVSpacing() {
        return VSpacing;
    }

    public void setVSpacing(float VSpacing) {
        this.VSpacing = VSpacing;
    }

    public float getHSpacing() {
        return HSpacing;
    }

    public void setHSpacing(float HSpacing) {
        this.HSpacing = HSpacing;
    }

    public int getMakeType() {
        return MakeType;
    }

    public void setMakeType(int makeType) {
        MakeType = makeType;
    }

    public int getPileDiameter() {
        return PileDiameter;
    }

    public void setPileDiameter(int pileDiameter) {
        PileDiameter = pileDiameter;
    }

    public int getDesignNum() {
        return DesignNum;
    }

    public void setDesignNum(int designNum) {
        DesignNum = designNum;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getPilingZoneName() {
        return PilingZoneName;
    }

    public void setPilingZoneName(String pilingZoneName) {
        PilingZoneName = pilingZoneName;
    }

    /**
     * Returns 0 because the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order defines the Parcel layout that the Parcel constructor reads back. It
     * differs from both the cursor order and the ContentValues order, so each of the three must be
     * edited on its own when a field is added.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SiteId);
        dest.writeString(SiteIntervalId);
        dest.writeInt(PileType);
        dest.writeFloat(VSpacing);
        dest.writeFloat(HSpacing);
        dest.writeInt(MakeType);
        dest.writeInt(PileDiameter);
        dest.writeInt(DesignNum);
        dest.writeInt(Type);
        dest.writeFloat(MinLength);
        dest.writeFloat(MaxLength);
        dest.writeString(StartMile);
        dest.writeString(EndMile);
        dest.writeFloat(Length);
        dest.writeString(PilingZoneName);
    }
}
