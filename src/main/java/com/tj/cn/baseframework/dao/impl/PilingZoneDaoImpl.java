/*
 * Forwards insert, delete and query for the PilingZone table to a BaseDbComponent fetched under
 * DB_BASE and shared across instances, with delete adding fixed 0 and 1. queryCount is built on
 * the same callback query. It passes a QueryCallback that ignores both rows and empty results,
 * then returns the count that callback holds afterwards.
 */
package com.tj.cn.baseframework.dao.impl;

import android.database.Cursor;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.db.BaseDbComponent;
import com.tj.cn.baseframework.dao.PilingZoneDao;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.DeleteCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;

public class PilingZoneDaoImpl implements PilingZoneDao {
    public static final String TABLE = "PilingZone";
    /**
     * Static, so the first constructor that finds it null looks it up and later ones reuse it.
     */
    private static BaseDbComponent db;

    public PilingZoneDaoImpl() {
        if (db == null) {
            db = (BaseDbComponent) CanBus.Instance().getDb().getDb("DB_BASE");
        }
    }

    /**
     * 添加
     */
    @Override
    public void insert(SqlParam sqlParam, Strategy strategy, InsertCallback callback) {
        // Fixed 0 and 1 fill the slots that insertAll takes as start and end.
        db.insert(sqlParam, 0, 1, strategy, callback);
    }

    /**
     * 根据条件删除
     */
    @Override
    public void delete(SqlParam sqlParam, DeleteCallback callback) {
        db.delete(sqlParam, 0,
                1,
                callback);
    }

    /**
     * 条件查询
     */
    @Override
    public boolean query(SqlParam sqlParam, QueryCallback callback) {
        return db.query(sqlParam, callback);
    }

    @Override
    public int queryCount(SqlParam sqlParam) {
        QueryCallback callback = new QueryCallback() {
            @Override
            protected void queryReal(Cursor cursor) {
                //do nothing
            }

            @Override
            protected void queryEmptyReal(String message) {
                //do nothing
            }
        };
        // Goes to the component directly rather than through this class's query; its boolean
        // result is not used, only the callback's count.
        db.query(sqlParam, callback);
        return callback.count();
    }
}
