/*
 * Query callback: query(cursor) counts each call and then passes the cursor to queryReal,
 * queryEmpty forwards its message to queryEmptyReal, and all insert, update and delete hooks throw
 * IllegalStateException. Unlike the other callbacks, count() reflects cursor deliveries, because
 * notifyMsg does nothing here. Timing and error reporting follow the same before/after and
 * Logcat-plus-stdout pattern.
 */
package com.tj.cn.commonutils.utils.dbhelper.callback;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class QueryCallback implements DbCallback {
    private static final String TAG = "QueryCallback";
    private long start = 0;
    private AtomicInteger count = new AtomicInteger(0);

    @Override
    public void before() {
        start = System.currentTimeMillis();
        System.out.println("before query");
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
        throw new IllegalStateException("this method is belong to UpdateCallback");
    }

    @Override
    public void delete(boolean delete,int position) {
        throw new IllegalStateException("this method is belong to DeleteCallback");
    }


    @Override
    public void query(Cursor cursor) {
        // Incremented before queryReal runs, so a queryReal that throws is still counted.
        count.incrementAndGet();
        queryReal(cursor);
    }

    @Override
    public void queryEmpty(String msg) {
        // Empty results do not touch the counter, so count() stays 0 when only queryEmpty is
        // called.
        queryEmptyReal(msg);
    }

    protected abstract void queryEmptyReal(String msg);

    protected abstract void queryReal(Cursor cursor);

    @Override
    public void after() {
        System.out.println("end query,cast time " + (System.currentTimeMillis() - start));
    }

    @Override
    public void error(String msg) {
        Log.e(TAG, "openError for query,because of " + msg);
        System.out.println("openError for query,because of " + msg);
    }

    @Override
    public void notifyMsg(boolean msg) {

    }

    @Override
    public int count() {
        return count.intValue();
    }
}
