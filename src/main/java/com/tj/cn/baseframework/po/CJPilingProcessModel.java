/*
 * Holds one collected piling record: live readings such as depth, speed and two pumps' current and
 * flow, plus per-pile times, position, depth, verticality, slurry ratio and cumulative totals. The
 * record moves between three forms: an Android Parcel for passing between components,
 * ContentValues for writing a row, and a Cursor for reading one. Each conversion handles the
 * fields in the same order, Id through PTAQ2. Adding, removing or moving a field means changing
 * the Parcel constructor, writeToParcel, getContentValues and fromDdCursor together.
 */
package com.tj.cn.baseframework.po;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.tj.cn.commonutils.utils.dbhelper.DatabaseModel;

/**
 * 采集的桩数据
 */
public class CJPilingProcessModel extends DatabaseModel implements Parcelable {
    /**
     * 主键
     */
    private int Id;
    /**
     * 参数类型  工程参数1   成品桩参数2
     */
    private int Type;
    /**
     * 深度
     */
    private float Depth;
    /**
     * 速度
     */
    private float Speed;
    /**
     * 一泵电流
     */
    private float Current1;
    /**
     * 一泵流量
     */
    private float Flow1;
    /**
     * 二泵电流
     */
    private float Current2;
    /**
     * 二泵流量
     */
    private float Flow2;
    /**
     * 桩Id
     */
    private float PID;
    /**
     * 开始时间
     */
    private String PStartTime;
    /**
     * 结束时间
     */
    private String PEndTime;
    /**
     * 桩施工总时间
     */
    private String PTTime;
    /**
     * 西南东北
     */
    private float PX;
    /**
     * 西南东北
     */
    private float PY;
    /**
     * 桩深度
     */
    private float PDepth;
    /**
     * 垂直度
     */
    private float PVerticality;
    /**
     * 泥浆配比
     */
    private float PWCR;
    /**
     * 上提下沉一泵总量累计
     */
    private float PTCQ1;
    /**
     * 喷浆一泵总量累计
     */
    private float PTAQ1;
    /**
     * 上提下沉二泵总量累计
     */
    private float PTCQ2;
    /**
     * 喷浆二泵总量累计
     */
    private float PTAQ2;

    /**
     * Leaves every number at 0 and every string null; fromDdCursor or the Parcel constructor fills
     * it afterwards.
     */
    public CJPilingProcessModel(){}

    /**
     * A Parcel stores no field names, so reads must follow writeToParcel exactly: two ints, seven
     * floats, three strings, then nine floats. Any mismatch silently shifts values into the wrong
     * fields.
     */
    protected CJPilingProcessModel(Parcel in) {
        Id = in.readInt();
        Type = in.readInt();
        Depth = in.readFloat();
        Speed = in.readFloat();
        Current1 = in.readFloat();
        Flow1 = in.readFloat();
        Current2 = in.readFloat();
        Flow2 = in.readFloat();
        PID = in.readFloat();
        // The three strings may be null, because Parcel's writeString and readString carry null
        // through.
        PStartTime = in.readString();
        PEndTime = in.readString();
        PTTime = in.readString();
        PX = in.readFloat();
        PY = in.readFloat();
        PDepth = in.readFloat();
        PVerticality = in.readFloat();
        PWCR = in.readFloat();
        PTCQ1 = in.readFloat();
        PTAQ1 = in.readFloat();
        PTCQ2 = in.readFloat();
        PTAQ2 = in.readFloat();
    }

    /**
     * Android calls this to rebuild objects from a Parcel and to allocate arrays when unparcelling
     * a list.
     */
    public static final Creator<CJPilingProcessModel> CREATOR = new Creator<CJPilingProcessModel>() {
        @Override
        public CJPilingProcessModel createFromParcel(Parcel in) {
            return new CJPilingProcessModel(in);
        }

        @Override
        public CJPilingProcessModel[] newArray(int size) {
            return new CJPilingProcessModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay identical to the Parcel constructor's read order, field for field.
        dest.writeInt(Id);
        dest.writeInt(Type);
        dest.writeFloat(Depth);
        dest.writeFloat(Speed);
        dest.writeFloat(Current1);
        dest.writeFloat(Flow1);
        dest.writeFloat(Current2);
        dest.writeFloat(Flow2);
        dest.writeFloat(PID);
        dest.writeString(PStartTime);
        dest.writeString(PEndTime);
        dest.writeString(PTTime);
        dest.writeFloat(PX);
        dest.writeFloat(PY);
        dest.writeFloat(PDepth);
        dest.writeFloat(PVerticality);
        dest.writeFloat(PWCR);
        dest.writeFloat(PTCQ1);
        dest.writeFloat(PTAQ1);
        dest.writeFloat(PTCQ2);
        dest.writeFloat(PTAQ2);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public ContentValues getContentValues() {
        // Keys are the column names, and Id is included, so an unset Id is written as 0.
        ContentValues cvs = new ContentValues();
        cvs.put("Id", Id);
        cvs.put("Type", Type);
        cvs.put("Depth", Depth);
        cvs.put("Speed", Speed);
        cvs.put("Current1", Current1);
        cvs.put("Flow1", Flow1);
        cvs.put("Current2", Current2);
        cvs.put("Flow2", Flow2);
        cvs.put("PID", PID);
        cvs.put("PStartTime", PStartTime);
        cvs.put("PEndTime", PEndTime);
        cvs.put("PTTime", PTTime);
        cvs.put("PX", PX);
        cvs.put("PY", PY);
        cvs.put("PDepth", PDepth);
        cvs.put("PVerticality", PVerticality);
        cvs.put("PWCR", PWCR);
        cvs.put("PTCQ1", PTCQ1);
        cvs.put("PTAQ1", PTAQ1);
        cvs.put("PTCQ2", PTCQ2);
        cvs.put("PTAQ2", PTAQ2);
        return cvs;
    }

    @Override
    public void fromDdCursor(Cursor cur) {
        // Columns are read by position, not by name. The query must therefore return all 21
        // columns in table order, with Id at 0 and PTAQ2 at 20, or values land in the wrong
        // fields.
        Id = cur.getInt(0);
        Type = cur.getInt(1);
        Depth = cur.getFloat(2);
        Speed = cur.getFloat(3);
        Current1 = cur.getFloat(4);
        Flow1 = cur.getFloat(5);
        Current2 = cur.getFloat(6);
        Flow2 = cur.getFloat(7);
        PID = cur.getLong(8);
        PStartTime = cur.getString(9);
        PEndTime = cur.getString(10);
        PTTime = cur.getString(11);
        PX = cur.getFloat(12);
        PY = cur.getFloat(13);
        PDepth = cur.getFloat(14);
        PVerticality = cur.getFloat(15);
        PWCR = cur.getFloat(16);
        PTCQ1 = cur.getFloat(17);
        PTAQ1 = cur.getFloat(18);
        PTCQ2 = cur.getFloat(19);
        PTAQ2 = cur.getFloat(20);
    }
}
