/*
 * SQLite conflict clauses for inserts and updates; the type numbers match SQLiteDatabase's
 * CONFLICT constants, and NULL adds no clause.
 */
package com.tj.cn.commonutils.utils.dbhelper;

public enum Strategy {
    NULL(0, ""),
    ROLLBACK(1, "OR ROLLBACK"),
    ABORT(2, "OR ABORT"),
    FAIL(3, "OR FAIL"),
    IGNORE(4, "OR IGNORE"),
    REPLACE(5, "OR REPLACE");

    private int type;
    private String value;

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    Strategy(int type, String value){
        this.type = type;
        this.value = value;
    }
}
