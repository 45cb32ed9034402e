/*
 * Data access for the Machine table. query, insert and delete go to a BaseDbComponent fetched
 * under DB_BASE and shared by all instances, with delete adding fixed 0 and 1. queryAll turns the
 * rows into PipeMachine objects by running query with a local QueryCallback that builds one model
 * per row.
 */
package com.tj.cn.baseframework.dao.impl;

import android.database.Cursor;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.db.BaseDbComponent;
import com.tj.cn.baseframework.dao.PipeMachineDao;
import com.tj.cn.baseframework.po.PipeMachine;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.DeleteCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;

import java.util.ArrayList;
import java.util.List;

public class PipeMachineDaoImpl implements PipeMachineDao {
    public static final String TABLE = "Machine";
    /**
     * Static, and filled lazily by the first constructor that finds it null.
     */
    private static BaseDbComponent db;

    public PipeMachineDaoImpl() {
        if (db == null) {
            db = (BaseDbComponent) CanBus.Instance().getDb().getDb("DB_BASE");
        }
    }

    /**
     * 条件查询
     */
    @Override
    public boolean query(SqlParam sqlParam, QueryCallback callback) {
        return db.query(sqlParam, callback);
    }

    @Override
    public void insert(SqlParam sqlParam, Strategy strategy, InsertCallback callback) {
        // Fixed 0 and 1 fill the slots that insertAll takes as start and end.
        db.insert(sqlParam, 0, 1, strategy, callback);
    }

    @Override
    public void delete(SqlParam sqlParam, DeleteCallback callback) {
        db.delete(sqlParam, 0,
                1,
                callback);
    }

    @Override
    public List<PipeMachine> queryAll(SqlParam sqlParam) {
        final List<PipeMachine> models = new ArrayList<>();

        QueryCallback callback = new QueryCallback() {
            @Override
            protected void queryReal(Cursor cursor) {
                PipeMachine model = new PipeMachine();
                // Reads the cursor's current row into a fresh model; models are added in the order
                // rows arrive.
                model.fromDdCursor(cursor);
                models.add(model);
            }

            @Override
            protected void queryEmptyReal(String message) {
            }
        };

        query(sqlParam, callback);

        // Empty, never null, when no row reaches queryReal; the boolean from query is not checked.
        return models;
    }
}
