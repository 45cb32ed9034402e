/*
 * Represents one terminal device, keyed by its TerminalId, together with a vendor number and a
 * terminal code. The Table and Column annotations describe the stored schema. getContentValues and
 * fromDdCursor convert the object to and from a database row, and the Parcel methods copy it
 * between Android components. All of these use the same field order: TerminalId, Vendor,
 * TerminalCode.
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
 * The table name and the Column fieldName values must match the keys written in getContentValues;
 * TerminalId is declared the text primary key.
 */
@Table(name = "DeviceInfoModel")
public class DeviceInfoModel extends DatabaseModel implements Parcelable {
    /**
     * 主键
     */
    @Column(fieldName = "TerminalId", type = FieldType.TEXT, primaryKey = true)
    private String TerminalId;
    /**
     * 厂商
     */
    @Column(fieldName = "Vendor", type = FieldType.INTEGER)
    private int Vendor;
    /**
     * 终端编码
     */
    @Column(fieldName = "TerminalCode", type = FieldType.TEXT)
    private String TerminalCode;

    /**
     * Fields start as null, 0 and null until they are set through setters, a cursor or a Parcel.
     */
    public DeviceInfoModel() {
    }


    /**
     * Reads in the order writeToParcel writes: string, int, string.
     */
    protected DeviceInfoModel(Parcel in) {
        TerminalId = in.readString();
        Vendor = in.readInt();
        TerminalCode = in.readString();
    }

    public String getTerminalCode() {
        return TerminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        TerminalCode = terminalCode;
    }

    public String getTerminalId() {
        return TerminalId;
    }

    public void setTerminalId(String TerminalId) {
        this.TerminalId = TerminalId;
    }

    public int getVendor() {
        return Vendor;
    }

    public void setVendor(int Vendor) {
        this.Vendor = Vendor;
    }

    /**
     * Android uses this to recreate DeviceInfoModel objects and arrays from a Parcel.
     */
    public static final Creator<DeviceInfoModel> CREATOR = new Creator<DeviceInfoModel>() {
        @Override
        public DeviceInfoModel createFromParcel(Parcel in) {
            return new DeviceInfoModel(in);
        }

        @Override
        public DeviceInfoModel[] newArray(int size) {
            return new DeviceInfoModel[size];
        }
    };

    @Override
    public ContentValues getContentValues() {
        ContentValues cvs = new ContentValues();
        // A null TerminalId or TerminalCode is stored as a null value under its key.
        cvs.put("TerminalId", TerminalId);
        cvs.put("Vendor", Vendor);
        cvs.put("TerminalCode", TerminalCode);
        return cvs;
    }

    @Override
    public void fromDdCursor(Cursor cur) {
        // These positional reads assume the query returns TerminalId, Vendor and TerminalCode in
        // that order.
        TerminalId = cur.getString(0);
        Vendor = cur.getInt(1);
        TerminalCode = cur.getString(2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor; changing one without the other corrupts unparcelled
        // objects.
        dest.writeString(TerminalId);
        dest.writeInt(Vendor);
        dest.writeString(TerminalCode);
    }
}
