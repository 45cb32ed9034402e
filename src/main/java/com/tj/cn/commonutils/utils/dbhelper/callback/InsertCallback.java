/*
 * Single-row insert callback: insert(position) delegates to the subclass's insertReal for that
 * position's ContentValues, and every other operation's hook throws IllegalStateException.
 * before() stamps a start time that after() subtracts to print the duration, error() writes to
 * both Logcat and stdout, and true notifyMsg values accumulate in an atomic counter exposed by
 * count().
 */
package com.tj.cn.commonutils.utils.dbhelper.callback;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 插入成功回调
 */

public abstract class InsertCallback implements DbCallback {
    private static final String TAG = "InsertCallback";
    /**
     * Millisecond wall-clock stamp; before() sets it and after() reads it, so the calls must come
     * in that order for a meaningful duration.
     */
    private long start = 0;
    private AtomicInteger count = new AtomicInteger(0);


    @Override
    public void before() {
        start = System.currentTimeMillis();
        System.out.println("before insert");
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
       return insertReal(position);
    }

    /**
     * Returns the values for the row at position; the result goes back through insert() unchanged.
     */
    public abstract ContentValues insertReal(int position);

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
        throw new IllegalStateException("this method is belong to DeleteCallback");
    }


    @Override
    public void after() {
        System.out.println("end insert,cast time " + (System.currentTimeMillis() - start));
    }

    @Override
    public void error(String msg) {
        Log.e(TAG, "openError for insert,because of" + msg);
        System.out.println("openError for insert,because of" + msg);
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
