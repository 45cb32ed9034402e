/*
 * Stores one alarm contact, made of an ID, a name and a phone, saved through the DatabaseModel
 * ContentValues and cursor pair for the WarnModel table.
 */
package com.tj.cn.baseframework.po;

import android.content.ContentValues;
import android.database.Cursor;

import com.tj.cn.commonutils.utils.dbhelper.DatabaseModel;
import com.tj.cn.commonutils.utils.dbhelper.db.Table;

@Table(name = "WarnModel")
public class WarnModel extends DatabaseModel {
    private String WarnId;
    private String WarnName;//报警人姓名

    private String WarnPhone;//发送报警信息的手机号

    public String getWarnId() {
        return WarnId;
    }

    public void setWarnId(String warnId) {
        WarnId = warnId;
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

    public WarnModel() {
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        // Values come from the getters rather than the fields, so a getter that transformed its
        // value would change what is stored.
        contentValues.put("WarnId", getWarnId());
        contentValues.put("WarnName", getWarnName());
        contentValues.put("WarnPhone", getWarnPhone());
        return contentValues;
    }

    @Override
    public void fromDdCursor(Cursor cur) {
        // Columns are read by position 0 to 2, in the same order getContentValues puts them.
        this.WarnId = cur.getString(0);
        this.WarnName = cur.getString(1);
        this.WarnPhone = cur.getString(2);
    }

    @Override
    public String toString() {
        // Returns an empty string when no name is set, so the text is never the word "null".
        return getWarnName() == null ? "" : getWarnName();
    }

}
