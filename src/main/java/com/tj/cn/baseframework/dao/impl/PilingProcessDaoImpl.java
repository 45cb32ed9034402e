/*
 * Data access for the PilingProcessModel table, delegating every call to a BaseDbComponent fetched
 * under DB_BASE and shared across instances. Reads come in three shapes. query(SqlParam) lets the
 * component build typed models from the SqlParam's clauses, queryAll builds them itself through a
 * QueryCallback, and rawQuery passes a SQL string and its arguments through. Writes pass the
 * caller's strategy and callback on, and delete adds fixed 0 and 1.
 */
package com.tj.cn.baseframework.dao.impl;

import android.database.Cursor;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.db.BaseDbComponent;
import com.tj.cn.baseframework.dao.PilingProcessDao;
import com.tj.cn.baseframework.po.PilingProcessModel;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.DeleteCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertAllCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;
import com.tj.cn.commonutils.utils.dbhelper.db.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation carries the same literal as TABLE, so the two must change together to stay in
 * step.
 */
@Table(name = "PilingProcessModel")
public class PilingProcessDaoImpl implements PilingProcessDao {
    public static final String TABLE = "PilingProcessModel";
    /**
     * Static, so it is set by the first constructor that finds it null and then shared.
     */
    private static BaseDbComponent db;

    public PilingProcessDaoImpl() {
        if (db == null) {
            db = (BaseDbComponent) CanBus.Instance().getDb().getDb("DB_BASE");
        }
    }

    @Override
    public List<PilingProcessModel> query(SqlParam sqlParam) {
        // The table name is taken from TABLE; the SqlParam supplies only the selection, arguments,
        // grouping, having and ordering.
        return db.query(PilingProcessDaoImpl.TABLE, sqlParam.selection(), sqlParam.value(), sqlParam.groupBy(),
                sqlParam.having(), sqlParam.orderBy(), PilingProcessModel.class);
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
    public void query(SqlParam sqlParam, QueryCallback callback) {
        db.query(sqlParam, callback);
    }

    @Override
    public List<PilingProcessModel> queryAll(SqlParam sqlParam) {
        final List<PilingProcessModel> list = new ArrayList<>();
        QueryCallback callback = new QueryCallback() {
            @Override
            protected void queryReal(Cursor cursor) {
                PilingProcessModel model = new PilingProcessModel();
                model.fromDdCursor(cursor);
                list.add(model);
            }

            @Override
            protected void queryEmptyReal(String message) {
                //no op
            }
        };
        query(sqlParam, callback);
        // Holds one model for each row that reached queryReal, in arrival order, and is empty if
        // none did.
        return list;
    }

    @Override
    public int queryCount(SqlParam sqlParam) {
        return db.queryCount(sqlParam);
    }

    @Override
    public void rawQuery(String sql, String[] selectionArgs, QueryCallback queryCallback) {
        db.rawQuery(sql, selectionArgs, queryCallback);
    }
}
