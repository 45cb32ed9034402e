/*
 * Stores one sent alarm message: its ID, a UUID, the sender's name and phone, the message text and
 * the send time. getContentValues and fromDdCursor move these six fields in and out of the
 * WarnInfoModel table, with the cursor read depending on column position. toString builds a
 * one-line summary.
 */
package com.tj.cn.baseframework.po;

import android.content.ContentValues;
import android.database.Cursor;

import com.tj.cn.commonutils.utils.dbhelper.DatabaseModel;
import com.tj.cn.commonutils.utils.dbhelper.db.Table;

import java.util.Date;

@Table(name = "WarnInfoModel")
public class WarnInfoModel extends DatabaseModel {
    private String InfoId;
    private String UUID;//分配给司机的唯一UUID

    private String WarnName;//报警人姓名

    private String WarnPhone;//报警人的手机号

    private String WarnInfo;//报警信息

    private long SendTime;//发送报警信息的时间

    public WarnInfoModel() {
    }

    @Override
    public ContentValues getContentValues() {
        // Keys match the field names, and all six fields are written, InfoId included. Whatever
        // InfoId holds, even null, is stored as is.
        ContentValues cvs = new ContentValues();
        cvs.put("InfoId", this.InfoId);
        cvs.put("UUID", this.UUID);
        cvs.put("WarnName", this.WarnName);
        cvs.put("WarnPhone", this.WarnPhone);
        cvs.put("WarnInfo", this.WarnInfo);
        cvs.put("SendTime", this.SendTime);
        return cvs;
    }

    @Override
    public void fromDdCursor(Cursor cur) {
        // Positions 0 to 5 follow the getContentValues key order; a query returning columns in
        // another order would fill the wrong fields.
        this.InfoId = cur.getString(0);
        this.UUID = cur.getString(1);
        this.WarnName = cur.getString(2);
        this.WarnPhone = cur.getString(3);
        this.WarnInfo = cur.getString(4);
        this.SendTime = cur.getLong(5);
    }

    public String getInfoId() {
        return InfoId;
    }

    public void setInfoId(String infoId) {
        InfoId = infoId;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getWarnName() {
        return WarnName;
    }

    public void setWarnName(String warnName) {
        WarnName = warnName;
    }

    public String getWarnPhone() {
        return WarnPhone;
    }

    public void setWarnPhone(String warnPhone) {
        WarnPhone = warnPhone;
    }

    public String getWarnInfo() {
        return WarnInfo;
    }

    public void setWarnInfo(String warnInfo) {
        WarnInfo = warnInfo;
    }

    public long getSendTime() {
        return SendTime;
    }

    public void setSendTime(long sendTime) {
        SendTime = sendTime;
    }

    @Override
    public String toString() {
        // Date reads SendTime as milliseconds since the epoch; for example, 0 gives the epoch
        // instant in the default time zone. A null name or info appears as "null".
        return new Date(getSendTime()) + "-" + getWarnName() + ":" + getWarnInfo();
    }
}
