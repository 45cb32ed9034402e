/*
 * Holds one pass-count setting: a UUID, an owner car, an other car and an order number, plus a row
 * ID. It is saved through the DatabaseModel ContentValues and cursor pair, sent between Android
 * components as a Parcelable, and encoded to bytes with ExChange. Each of these three paths keeps
 * its own fixed field order, which the matching read side must follow.
 */
package com.tj.cn.baseframework.po;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.tj.cn.commonutils.utils.byteHelper.ExChange;
import com.tj.cn.commonutils.utils.dbhelper.DatabaseModel;

/**
 * 碾压遍数设置存储
 */

public class SysRate extends DatabaseModel implements Parcelable {

    private static final String TAG = "SysRate";
    private int ID;
    private String UUID;
    private String OwnerCar;
    private String OtherCar;
    private int OrderNum;//条带中的顺序号

    public SysRate() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: ID, UUID, OwnerCar, OtherCar, OrderNum.
     * Changing one side without the other shifts every later value.
     */
    protected SysRate(Parcel in) {
        ID = in.readInt();
        UUID = in.readString();
        OwnerCar = in.readString();
        OtherCar = in.readString();
        OrderNum = in.readInt();
    }

    public static final Creator<SysRate> CREATOR = new Creator<SysRate>() {
        @Override
        public SysRate createFromParcel(Parcel in) {
            return new SysRate(in);
        }

        @Override
        public SysRate[] newArray(int size) {
            return new SysRate[size];
        }
    };

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getOwnerCar() {
        return OwnerCar;
    }

    public void setOwnerCar(String ownerCar) {
        OwnerCar = ownerCar;
    }

    public String getOtherCar() {
        return OtherCar;
    }

    public void setOtherCar(String otherCar) {
        OtherCar = otherCar;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    /**
     * 将双遍数数据转成byte数组
     */
    public byte[] toBinary() {
        // The byte layout is UUID, OwnerCar, OtherCar, then OrderNum. ID is left out, so a decoder
        // must not expect it.
        ExChange ex = new ExChange(false);
        try{
            ex.AddStringAsBytes(this.UUID);
            ex.AddStringAsBytes(this.OwnerCar);
            ex.AddStringAsBytes(this.OtherCar);
            ex.AddIntAsBytes(this.OrderNum);
        }
        catch (Exception ex1){
            Log.e(TAG,"toBinary:"+ex1.getMessage());
        }
        return ex.GetAllBytes();
    }

    @Override
    public ContentValues getContentValues() {
        // ID is not put, so this method never writes it; it is only read back from cursor column
        // 0.
        ContentValues cv = new ContentValues();
        cv.put("UUID", this.UUID);
        cv.put("OwnerCar", this.OwnerCar);
        cv.put("OtherCar", this.OtherCar);
        cv.put("OrderNum", this.OrderNum);
        return cv;
    }

    @Override
    public void fromDdCursor(Cursor cur) {
        // Reads by position: column 0 is ID, and columns 1 to 4 follow the ContentValues order. A
        // query must select its columns in that order.
        this.ID = cur.getInt(0);
        this.UUID = cur.getString(1);
        this.OwnerCar = cur.getString(2);
        this.OtherCar = cur.getString(3);
        this.OrderNum = cur.getInt(4);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ID);
        dest.writeString(UUID);
        dest.writeString(OwnerCar);
        dest.writeString(OtherCar);
        dest.writeInt(OrderNum);
    }

    @Override
    public String toString() {
        StringBuffer sb=new StringBuffer();
        sb.append("所属层位:").append(this.UUID).append("\n");
        sb.append("主车:").append(this.OwnerCar).append("\n");
        sb.append("从车:").append(this.OtherCar).append("\n");
        sb.append("顺序号:").append(this.OrderNum).append("\n");
        return sb.toString();
    }
}
