/*
 * Applies a schema change chosen by OPERATION_TYPE. Only ADDFIELD runs SQL, the other listed types
 * return without effect, and a null type throws IllegalArgumentException.
 */
package com.tj.cn.commonutils.utils.dbhelper;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseUtil {

    private static final String TAG = "DatabaseUtil";

    public static void updateTable(SQLiteDatabase database, String tableName, String fieldName, OPERATION_TYPE type) {
        if(type == OPERATION_TYPE.ADDFIELD) {
            // fieldName is inserted raw, so it can carry a type: table T with "Age INTEGER" gives
            // ALTER TABLE T ADD COLUMN Age INTEGER;.
            String sql = String.format("ALTER TABLE %s ADD COLUMN %s;",tableName, fieldName);
            database.execSQL(sql);

        } else if(type == OPERATION_TYPE.DELFIELD || type == OPERATION_TYPE.CREATETABLE || type == OPERATION_TYPE.DELTABLE){

        } else {
            throw new IllegalArgumentException("UnDefined OPERATION_TYPE");
        }
    }

    public enum OPERATION_TYPE{
        ADDFIELD,DELFIELD, DELTABLE, CREATETABLE
    }
}
