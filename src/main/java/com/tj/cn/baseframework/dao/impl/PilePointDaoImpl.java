/*
 * Data access for the PilePointModel table through one BaseDbComponent, fetched under DB_BASE and
 * shared by all instances. Inserts come in three forms: a single insert, a ranged batch whose
 * start and end come from the caller, and a list batch that takes the models directly. Delete and
 * update add fixed 0 and 1, and update always uses Strategy.REPLACE. queryCount and queryAll run
 * the callback query with a local QueryCallback, then read its count or the list it filled.
 */
package com.tj.cn.baseframework.dao.impl;

import android.database.Cursor;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.db.BaseDbComponent;
import com.tj.cn.baseframework.dao.PilePointDao;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.DeleteCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertAllCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.UpdateCallback;

import java.util.ArrayList;
import java.util.List;

public class PilePointDaoImpl implements PilePointDao {
    public static final String TABLE = "PilePointModel";
    /**
     * Static, so it is filled by the first constructor that finds it null and reused by later
     * instances.
     */
    private static BaseDbComponent db;

    public PilePointDaoImpl() {
        if (db == null) {
            // Throws ClassCastException if the component under DB_BASE is not a BaseDbComponent.
            db = (BaseDbComponent) CanBus.Instance().getDb().getDb("DB_BASE");
        }
    }

    /**
     * 添加
     */
    @Override
    public void insert(SqlParam sqlParam, Strategy strategy, InsertCallback callback) {
        // Fixed 0 and 1 fill the slots that insertAll takes from the caller as start and end.
        db.insert(sqlParam, 0, 1, strategy, callback);
    }

    /**
     * 批量添加
     */
    @Override
    public void insertAll(SqlParam sqlParam, int start, int end, Strategy strategy, InsertAllCallback callback) {
        db.insertAll(sqlParam, start, end, strategy, callback);
    }

    @Override
    public void insertAll(SqlParam sqlParam, Strategy strategy, List<PilePointModel> list) {
        // List-based batch insert, with no callback and no start or end.
        db.insertAll(sqlParam, strategy, list);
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
        query(sqlParam, callback);
        // Both overrides ignore their input, so the value returned is the count the callback holds
        // once query finishes.
        return callback.count();
    }

    /**
     * 更新
     */
    @Override
    public void update(SqlParam sqlParam, UpdateCallback callback) {
        // REPLACE is fixed, so an update through this DAO never uses a strategy chosen by the
        // caller.
        db.update(sqlParam, Strategy.REPLACE,
                0,
                1,
                callback);
    }

    @Override
    public List<PilePointModel> queryAll(SqlParam sqlParam) {
        final List<PilePointModel> list = new ArrayList<>();
        QueryCallback callback = new QueryCallback() {
            @Override
            protected void queryReal(Cursor cursor) {
                PilePointModel model = new PilePointModel();
                // A fresh model is made for each row, filled from the cursor's current row and
                // added in arrival order.
                model.fromDdCursor(cursor);
                list.add(model);
            }

            @Override
            protected void queryEmptyReal(String message) {
                //do nothing
            }
        };
        query(sqlParam, callback);
        // Empty rather than null when no row reaches queryReal; the boolean result of query is not
        // used.
        return list;
    }
}
