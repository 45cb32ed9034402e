/*
 * Passes insert, delete, query and count requests for user records straight to the shared database
 * component registered as "DB_BASE". The SqlParam argument decides what each call does. Inserts
 * and deletes report back through their callback, and queries return their result. The component
 * is looked up once, on first construction, and reused by later instances.
 */
package com.tj.cn.baseframework.dao.impl;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.db.BaseDbComponent;
import com.tj.cn.baseframework.dao.UserDao;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.DeleteCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;

/**
 * @说明 数据库表 操作类
 */
public class UserDaoImpl implements UserDao {
    //表名
    public static final String TABLE = "User";

    /**
     * Static, so every instance shares it; it stays null until the first instance runs the
     * initializer below.
     */
    private static BaseDbComponent db;

    {
        // The initializer runs on each construction, but this check limits the bus lookup and cast
        // to the first one.
        if (db == null) {
            db = (BaseDbComponent) CanBus.Instance().getDb().getDb("DB_BASE");
        }
    }

    @Override
    public void insert(SqlParam sqlParam, Strategy strategy, InsertCallback callback) {
        // The constants 0 and 1 are passed on unchanged; the result goes to callback, not to the
        // caller.
        db.insert(sqlParam, 0, 1, strategy, callback);
    }

    @Override
    public void delete(SqlParam sqlParam, DeleteCallback callback) {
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
