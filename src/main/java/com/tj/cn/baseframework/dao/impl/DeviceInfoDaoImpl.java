/*
 * Forwards insert, delete and query for the Terminal table to one BaseDbComponent, looked up under
 * DB_BASE on first construction and shared by every instance. Each call passes the caller's
 * SqlParam and callback straight through: delete adds fixed 0 and 1, and query returns the
 * component's boolean unchanged.
 */
package com.tj.cn.baseframework.dao.impl;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.db.BaseDbComponent;
import com.tj.cn.baseframework.dao.DeviceInfoDao;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.DeleteCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;

public class DeviceInfoDaoImpl implements DeviceInfoDao {
    public static final String TABLE = "Terminal";
    /**
     * Static, so the first constructor that finds it null fills it and later instances reuse that
     * component.
     */
    private static BaseDbComponent db;

    public DeviceInfoDaoImpl() {
        if (db == null) {
            db = (BaseDbComponent) CanBus.Instance().getDb().getDb("DB_BASE");
        }
    }

    /**
     * 添加
     */
    @Override
    public void insert(SqlParam sqlParam, Strategy strategy, InsertCallback callback) {
        // Fixed 0 and 1 fill the same slots that are start and end in insertAll elsewhere.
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
}
