package com.tj.cn.baseframework.po;

import android.content.ContentValues;
import android.database.Cursor;

import com.tj.cn.commonutils.utils.dbhelper.DatabaseModel;
import com.tj.cn.commonutils.utils.dbhelper.db.Column;
import com.tj.cn.commonutils.utils.dbhelper.db.FieldType;
import com.tj.cn.commonutils.utils.dbhelper.db.Table;

/**
 * One setting of CONFIG_BASE's ConfigModel table (see ConfigDbComponent): Name is the key, Value
 * the text, UpdateTime the NTP time in ms of the last write.
 */
@Table(name = "ConfigModel")
public class ConfigModel extends DatabaseModel {

    @Column(fieldName = "Name", type = FieldType.TEXT, primaryKey = true)
    private String Name;

    @Column(fieldName = "Value", type = FieldType.TEXT)
    private String Value;

    @Column(fieldName = "UpdateTime", type = FieldType.TEXT)
    private long UpdateTime;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cvs = new ContentValues();
        cvs.put("Name", Name);
        cvs.put("Value", Value);
        cvs.put("UpdateTime", UpdateTime);
        return cvs;
    }

    /**
     * Reads by name, so the column order of the query does not matter.
     */
    @Override
    public void fromDdCursor(Cursor cur) {
        Name = cur.getString(cur.getColumnIndex("Name"));
        Value = cur.getString(cur.getColumnIndex("Value"));
        UpdateTime = cur.getLong(cur.getColumnIndex("UpdateTime"));
    }
}
