/*
 * Delete-only callback: subclasses supply deleteReal, which receives each delete report, while
 * every insert, bulk-insert, update and query hook throws IllegalStateException. before() and
 * after() time the run on stdout, error() logs to both Logcat and stdout, and notifyMsg(true)
 * bumps a counter that count() reads.
 */
package com.tj.cn.commonutils.utils.dbhelper.callback;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 删除成功回调
 */

public abstract class DeleteCallback implements DbCallback {
    private static final String TAG = "DeleteCallback";
    /**
     * Set by before(); if after() runs without it, the printed figure is the whole current time in
     * milliseconds since the epoch.
     */
    private long start = 0;
    /**
     * Atomic so concurrent notifyMsg calls are not lost; it is never reset, so reusing one
     * instance keeps counting from the previous total.
     */
    private AtomicInteger count = new AtomicInteger(0);

    public DeleteCallback() {
    }


    @Override
    public void before() {
        start = System.currentTimeMillis();
        System.out.println("before delete");

    }

    @Override
    public ContentValues insert(int position) {
        // Calling a hook of another operation type fails at once with an exception rather than
        // returning null.
        throw new IllegalStateException("this method is belong to InsertCallback");
    }

    @Override
    public SQLiteStatement insertAll(SQLiteStatement statement, int position) {
        throw new IllegalStateException("this method is belong to InsertAllCallback");
    }

    @Override
    public ContentValues updateModel(int position) {
        throw new IllegalStateException("this method is belong to UpdateCallback");
    }

    @Override
    public void delete(boolean delete,int position) {
       deleteReal(delete,position);
    }

    public abstract void deleteReal(boolean delete,int position);

    @Override
    public void query(Cursor cursor) {
        throw new IllegalStateException("this method is belong to QueryCallback");
    }

    @Override
    public void queryEmpty(String msg) {
        throw new IllegalStateException("this method is belong to QueryCallback");
    }

    @Override
    public void after() {
        System.out.println("end delete,cast time " + (System.currentTimeMillis() - start));
    }

    @Override
    public void error(String msg) {
        Log.e(TAG, "openError for delete,because of" + msg);
        System.out.println("openError for delete,because of" + msg);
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
