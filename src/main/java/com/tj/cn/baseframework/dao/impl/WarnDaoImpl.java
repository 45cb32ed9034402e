/*
 * Forwards each data call for warning records to the database component registered as "DB_BASE"
 * and adds no logic of its own. The component is fetched when the first instance is built and kept
 * in a static field. Calls are only valid after that point.
 */
package com.tj.cn.baseframework.dao.impl;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.db.BaseDbComponent;
import com.tj.cn.baseframework.dao.WarnDao;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.DeleteCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;

/**
 * @说明 数据库表 操作类
 */
public class WarnDaoImpl implements WarnDao {
    //表名
    public static final String TABLE = "WarnModel";

    /**
     * This field is separate from the one in the other DAO classes, but each is filled from the
     * same "DB_BASE" lookup.
     */
    private static BaseDbComponent db;

    {
        // Because of the null check, building more instances does not repeat the lookup.
        if (db == null) {
            db = (BaseDbComponent) CanBus.Instance().getDb().getDb("DB_BASE");
        }
    }

    @Override
    public void insert(SqlParam sqlParam, Strategy strategy, InsertCallback callback) {
        db.insert(sqlParam, 0, 1, strategy, callback);
    }

    @Override
    public void delete(SqlParam sqlParam, DeleteCallback callback) {
        // This method returns nothing; success or failure reaches the caller only through
        // callback.
        db.delete(sqlParam, 0, 1, callback);
    }

    @Override
    public boolean query(SqlParam sqlParam, QueryCallback callback) {
        return db.query(sqlParam, callback);
    }

    @Override
    public int queryCount(SqlParam sqlParam) {
        return db.queryCount(sqlParam);
    }

}
