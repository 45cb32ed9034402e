/*
 * Bulk-insert callback: insertAll hands the statement and position to the subclass's insertAllReal
 * and returns its result, while every query, single-insert, update and delete hook throws
 * IllegalStateException. before() and after() print elapsed milliseconds, error() prints only to
 * stdout, and notifyMsg(true) tallies true reports for count().
 */
package com.tj.cn.commonutils.utils.dbhelper.callback;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class InsertAllCallback implements DbCallback {
    private static final String TAG = "InsertAllCallback";
    private long start = 0;
    /**
     * Counts only true notifyMsg values; false leaves it unchanged, and nothing resets it between
     * runs.
     */
    private AtomicInteger count = new AtomicInteger(0);

    public InsertAllCallback() {
    }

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
        throw new IllegalStateException("this method is belong to InsertCallback");
    }

    @Override
    public SQLiteStatement insertAll(SQLiteStatement statement, int position) {
       return insertAllReal(statement,position);
    }

    /**
     * Its return value is handed back to the caller of insertAll as is, so returning null passes
     * null on.
     */
    public abstract SQLiteStatement insertAllReal(SQLiteStatement statement, int position);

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
        // Elapsed time is measured from the last before() call; with none, start is still 0.
        System.out.println("end insert,cast time " + (System.currentTimeMillis() - start));
    }

    @Override
    public void error(String msg) {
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
