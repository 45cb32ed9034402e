/*
 * Update callback: updateModel(position) returns the ContentValues built by the subclass's
 * updateReal, and the query, insert, bulk-insert and delete hooks throw IllegalStateException. The
 * update is timed between before() and after() on stdout, error() prints only to stdout with no
 * Logcat entry, and notifyMsg(true) adds one to a counter returned by count().
 */
package com.tj.cn.commonutils.utils.dbhelper.callback;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 更新成功回调
 */

public abstract class UpdateCallback implements DbCallback {
    private static final String TAG = "UpdateCallback";
    private long start = 0;
    /**
     * Example: reports of true, false, true leave count() at 2; the value carries over to any
     * later run on the same instance.
     */
    private AtomicInteger count = new AtomicInteger(0);


    @Override
    public void before() {
        start = System.currentTimeMillis();
        System.out.println("before update");

    }

    @Override
    public void query(Cursor cursor) {
        throw new IllegalStateException("this method is belong to QueryCallback");
    }

    @Override
    public void queryEmpty(String msg) {
        throw new IllegalStateException("this method is belong to QueryCallback");
    }

    @Override
    public ContentValues insert(int position) {
        throw new IllegalStateException("this method is belong to InsertCallback");
    }

    @Override
    public SQLiteStatement insertAll(SQLiteStatement statement, int position) {
        throw new IllegalStateException("this method is belong to InsertAllCallback");
    }

    @Override
    public ContentValues updateModel(int position) {
        return  updateReal(position);
    }

    /**
     * Supplies the new column values for the item at position; updateModel returns them unchanged,
     * null included.
     */
    public abstract ContentValues updateReal(int position);

    @Override
    public void delete(boolean delete,int position) {
        throw new IllegalStateException("this method is belong to DeleteCallback");
    }


    @Override
    public void after() {
        System.out.println("end update,cast time " + (System.currentTimeMillis() - start));
    }

    @Override
    public void error(String msg) {
        System.out.println("openError for update,because of" + msg);
    }

    @Override
    public void notifyMsg(boolean msg) {
        if (msg) {
            count.incrementAndGet();
        }
    }

    @Override
    public int count() {
        return count.intValue();
    }

}
