/*
 * Holds one SiteModel table row of nine string fields and moves it between three forms: a
 * ContentValues map for writing, a cursor row read by position, and a Parcel for passing between
 * Android components. All three conversions use the same order, DbName first and SiteId last, even
 * though AreaId and SiteId are declared first.
 */
package com.tj.cn.baseframework.po;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.tj.cn.commonutils.utils.dbhelper.DatabaseModel;
import com.tj.cn.commonutils.utils.dbhelper.db.Column;
import com.tj.cn.commonutils.utils.dbhelper.db.Table;

@Table(name="SiteModel")
public class SiteModel extends DatabaseModel implements Parcelable {
    /**
     * One of two fields marked primaryKey = true, the other being SiteId; both come last in every
     * conversion below.
     */
    @Column(fieldName = "AreaId", primaryKey = true)
    private String AreaId;

    @Column(fieldName = "SiteId", primaryKey = true)
    private String SiteId;

    @Column(fieldName = "DbName")
    private String DbName;

    @Column(fieldName = "ZoneCode")
    private String ZoneCode;

    @Column(fieldName = "AreaName")
    private String AreaName;

    @Column(fieldName = "SiteCode")
    private String SiteCode;

    @Column(fieldName = "SiteStartMile")
    private String SiteStartMile;

    @Column(fieldName = "SiteEndMile")
    private String SiteEndMile;

    @Column(fieldName = "SiteCenterMile")
    private String SiteCenterMile;


    /**
     * Needed because declaring the protected Parcel constructor removes the implicit no-argument
     * one; a row built through setters or fromDdCursor starts from this instance with all fields
     * null.
     */
    public SiteModel()
    {

    }


    public String getDbName() {
        return DbName;
    }

    public void setDbName(String dbName) {
        DbName = dbName;
    }

    public String getZoneCode() {
        return ZoneCode;
    }

    public void setZoneCode(String zoneCode) {
        ZoneCode = zoneCode;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getSiteCode() {
        return SiteCode;
    }

    public void setSiteCode(String siteCode) {
        SiteCode = siteCode;
    }

    public String getSiteStartMile() {
        return SiteStartMile;
    }

    public void setSiteStartMile(String siteStartMile) {
        SiteStartMile = siteStartMile;
    }

    public String getSiteEndMile() {
        return SiteEndMile;
    }

    public void setSiteEndMile(String siteEndMile) {
        SiteEndMile = siteEndMile;
    }

    public String getSiteCenterMile() {
        return SiteCenterMile;
    }

    public void setSiteCenterMile(String siteCenterMile) {
        SiteCenterMile = siteCenterMile;
    }

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String areaId) {
        AreaId = areaId;
    }

    public String getSiteId() {
        return SiteId;
    }

    public void setSiteId(String siteId) {
        SiteId = siteId;
    }

    @Override
    public ContentValues getContentValues() {
        // AreaId and SiteId are put after the other seven columns, which matches positions 7 and
        // 8, where fromDdCursor reads them.
        ContentValues cvs=new ContentValues();
        cvs.put("DbName",DbName);
        cvs.put("ZoneCode",ZoneCode);
        cvs.put("AreaName",AreaName);
        cvs.put("SiteCode",SiteCode);
        cvs.put("SiteStartMile",SiteStartMile);
        cvs.put("SiteEndMile", SiteEndMile);
        cvs.put("SiteCenterMile", SiteCenterMile);
        cvs.put("AreaId",AreaId);
        cvs.put("SiteId",SiteId);
        return cvs;
    }

    @Override
    public void fromDdCursor(Cursor cur) {
        // Expects the cursor to be on a row already, with columns in put order; for example,
        // AreaId must be column 7 and SiteId column 8, or values land in the wrong fields.
        DbName=cur.getString(0);
        ZoneCode=cur.getString(1);
        AreaName=cur.getString(2);
        SiteCode=cur.getString(3);
        SiteStartMile=cur.getString(4);
        SiteEndMile=cur.getString(5);
        SiteCenterMile=cur.getString(6);
        AreaId=cur.getString(7);
        SiteId=cur.getString(8);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel;
     * createFromParcel hands the work to the protected constructor.
     */
    public static final Parcelable.Creator<SiteModel> CREATOR = new Parcelable.Creator<SiteModel>() {
        @Override
        public SiteModel createFromParcel(Parcel in) {
            return new SiteModel(in);
        }

        @Override
        public SiteModel[] newArray(int size) {
            return new SiteModel[size];
        }
    };


    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nine strings with no keys, and a null string is allowed. The protected
        // constructor must read them back in this exact order, since a Parcel is read in sequence;
        // swapping two lines on one side would silently exchange those two values.
        dest.writeString(DbName);
        dest.writeString(ZoneCode);
        dest.writeString(AreaName);
        dest.writeString(SiteCode);
        dest.writeString(SiteStartMile);
        dest.writeString(SiteEndMile);
        dest.writeString(SiteCenterMile);
        dest.writeString(AreaId);
        dest.writeString(SiteId);
    }

    /**
     * Mirror of writeToParcel: the first readString gives DbName, the eighth AreaId and the ninth
     * SiteId.
     */
    protected SiteModel(Parcel in) {
        DbName=in.readString();
        ZoneCode=in.readString();
        AreaName=in.readString();
        SiteCode=in.readString();
        SiteStartMile=in.readString();
        SiteEndMile=in.readString();
        SiteCenterMile=in.readString();
        AreaId=in.readString();
        SiteId=in.readString();
    }
}
