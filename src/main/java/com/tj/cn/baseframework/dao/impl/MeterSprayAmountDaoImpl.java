/*
 * Data access for the MeterSprayAmountModel table, delegating to a BaseDbComponent fetched under
 * DB_BASE and shared by all instances. It offers two read paths. query(SqlParam) hands the table
 * name, model class and the SqlParam's selection, values, grouping, having and ordering to the
 * component, which returns typed models, while queryAll collects models itself through a
 * QueryCallback. Counting, raw SQL and inserts go straight to the component, and delete adds fixed
 * 0 and 1.
 */
package com.tj.cn.baseframework.dao.impl;

import android.database.Cursor;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.db.BaseDbComponent;
import com.tj.cn.baseframework.dao.MeterSprayAmountDao;
import com.tj.cn.baseframework.po.MeterSprayAmountModel;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.DeleteCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertAllCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;

import java.util.ArrayList;
import java.util.List;

public class MeterSprayAmountDaoImpl implements MeterSprayAmountDao {
    public static final String TABLE = "MeterSprayAmountModel";
    /**
     * Shared across instances; it is assigned by the first constructor that sees it null.
     */
    private static BaseDbComponent db;

    public MeterSprayAmountDaoImpl() {
        if (db == null) {
            db = (BaseDbComponent) CanBus.Instance().getDb().getDb("DB_BASE");
        }
    }


    @Override
    public List<MeterSprayAmountModel> query(SqlParam sqlParam) {
        // The table name comes from TABLE, not from the SqlParam, so only the SqlParam's clauses
        // vary between calls.
        return db.query(MeterSprayAmountDaoImpl.TABLE, sqlParam.selection(), sqlParam.value(),
                sqlParam.groupBy(), sqlParam.having(), sqlParam.orderBy(), MeterSprayAmountModel.class);
    }

    @Override
    public void query(SqlParam sqlParam, QueryCallback callback) {
        db.query(sqlParam, callback);
    }

    @Override
    public int queryCount(SqlParam sqlParam) {
        // The count comes from the component directly, not from a QueryCallback as in
        // ConfigDaoImpl.
        return db.queryCount(sqlParam);
    }

    @Override
    public void rawQuery(String sql, String[] selectionArgs, QueryCallback queryCallback) {
        db.rawQuery(sql, selectionArgs, queryCallback);
    }

    @Override
    public void insert(SqlParam sqlParam, Strategy strategy, InsertCallback callback) {
        // Fixed 0 and 1 fill the slots that insertAll takes as start and end.
        db.insert(sqlParam, 0, 1, strategy, callback);
    }

    @Override
    public void insertAll(SqlParam sqlParam, int start, int end, Strategy strategy, InsertAllCallback callback) {
        db.insertAll(sqlParam, start, end, strategy, callback);
    }

    @Override
    public void delete(SqlParam sqlParam, DeleteCallback callback) {
        db.delete(sqlParam, 0,
                1,
                callback);
    }

    @Override
    public List<MeterSprayAmountModel> queryAll(SqlParam sqlParam) {
        final List<MeterSprayAmountModel> list = new ArrayList<>();
        QueryCallback callback = new QueryCallback() {
            @Override
            protected void queryReal(Cursor cursor) {
                MeterSprayAmountModel model = new MeterSprayAmountModel();
                // Each row becomes a new model read from the cursor at its current position and is
                // appended in arrival order.
                model.fromDdCursor(cursor);
                list.add(model);
            }

            @Override
            protected void queryEmptyReal(String message) {
                //do nothing
            }
        };
        query(sqlParam, callback);
        // Returns the list as it stands once query returns; it stays empty if queryReal is never
        // called.
        return list;
    }
}
