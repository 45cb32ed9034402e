/*
 * Callback contract for one database operation, with per-position hooks for insert, bulk insert,
 * update and delete, and cursor or empty-result hooks for queries.
 */
package com.tj.cn.commonutils.utils.dbhelper.callback;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public interface DbCallback {

    /**
     * 执行db操作前调用 1
     */
    void before();

    ContentValues insert(int position);

    SQLiteStatement insertAll(SQLiteStatement statement, int position);

    ContentValues updateModel(int position);

    void delete(boolean delete,int position);

    void query(Cursor cursor);

    void queryEmpty(String msg);

    /**
     * 最终执行一次 最后一个执行
     */
    void after();


    /**
     * 失败时执行
     * 可能的情况
     */
    void error(String msg);

    /**
     * The shown implementations add one per true value to the tally that count() returns.
     */
    void notifyMsg(boolean msg);

    int count();
}
