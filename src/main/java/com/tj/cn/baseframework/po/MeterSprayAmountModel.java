/*
 * Holds one collected meter reading, made up of an Id and a sprayed amount. It converts the
 * reading to ContentValues for storage, fills it back from a Cursor row, and copies it across a
 * Parcel. Every conversion keeps the order Id, then SparyAmount.
 */
package com.tj.cn.baseframework.po;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.tj.cn.commonutils.utils.dbhelper.DatabaseModel;
import com.tj.cn.commonutils.utils.dbhelper.db.Table;

/**
 * 采集的仪表相关信息
 */
@Table(name = "MeterSprayAmountModel")
public class MeterSprayAmountModel extends DatabaseModel implements Parcelable {
    //主键
    private int Id;
    //仪表过方量
    private float SparyAmount;

    public MeterSprayAmountModel() {
    }

    /**
     * This constructor is public, unlike the other models' Parcel constructors, so any caller can
     * rebuild a reading from a Parcel. The reads must follow writeToParcel: an int, then a float.
     */
    public MeterSprayAmountModel(Parcel in) {
        Id = in.readInt();
        SparyAmount = in.readFloat();
    }


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public float getSparyAmount() {
        return SparyAmount;
    }

    public void setSparyAmount(float sparyAmount) {
        SparyAmount = sparyAmount;
    }

    /**
     * Used by Android to rebuild single readings and arrays of them.
     */
    public static final Creator<MeterSprayAmountModel> CREATOR = new Creator<MeterSprayAmountModel>() {
        @Override
        public MeterSprayAmountModel createFromParcel(Parcel in) {
            return new MeterSprayAmountModel(in);
        }

        @Override
        public MeterSprayAmountModel[] newArray(int size) {
            return new MeterSprayAmountModel[size];
        }
    };

    @Override
    public ContentValues getContentValues() {
        ContentValues cvs = new ContentValues();
        // The keys keep the field spelling "SparyAmount", which must match the column name in the
        // table.
        cvs.put("Id",Id);
        cvs.put("SparyAmount",SparyAmount);
        return cvs;
    }

    @Override
    public void fromDdCursor(Cursor cur) {
        // Expects column 0 to be Id and column 1 the amount, so a query must select them in that
        // order.
        Id = cur.getInt(0);
        SparyAmount = cur.getFloat(1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor above.
        dest.writeInt(Id);
        dest.writeFloat(SparyAmount);
    }
}
