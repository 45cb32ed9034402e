/*
 * Thin delegate for warning-detail records: each method hands its SqlParam to the "DB_BASE"
 * component fetched from the bus. Insert and delete report through callbacks, while query returns
 * a boolean and queryCount returns an int. The component reference is shared across instances and
 * set by the first one constructed.
 */
package com.tj.cn.baseframework.dao.impl;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.db.BaseDbComponent;
import com.tj.cn.baseframework.dao.WarnInfoDao;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.DeleteCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;

/**
 * @说明 数据库表 操作类
 */
public class WarnInfoDaoImpl implements WarnInfoDao {
    //表名
    public static final String TABLE = "WarnInfoModel";

    /**
     * Null until an instance exists, so no method can run before at least one object has been
     * constructed.
     */
    private static BaseDbComponent db;

    {
        if (db == null) {
            // The cast assumes the bus returns a BaseDbComponent under this key; any other type
            // throws ClassCastException here.
            db = (BaseDbComponent) CanBus.Instance().getDb().getDb("DB_BASE");
        }
    }

    @Override
    public void insert(SqlParam sqlParam, Strategy strategy, InsertCallback callback) {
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
        // This returns whatever count the component computes for sqlParam.
        return db.queryCount(sqlParam);
    }

}
