/*
 * Data access for the ResultModel table through a BaseDbComponent fetched under DB_BASE and shared
 * across instances. insert, delete, query and queryCount forward to the component, with delete and
 * update adding fixed 0 and 1, and update always applies Strategy.REPLACE. queryAll runs query
 * with a local QueryCallback that turns each row into a ResultModel, then returns the list it
 * fills.
 */
package com.tj.cn.baseframework.dao.impl;

import android.database.Cursor;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.db.BaseDbComponent;
import com.tj.cn.baseframework.dao.ResultDao;
import com.tj.cn.baseframework.po.ResultModel;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.DeleteCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.UpdateCallback;

import java.util.ArrayList;
import java.util.List;

public class ResultDaoImpl implements ResultDao {
    public static final String TABLE = "ResultModel";
    /**
     * Static, so it is assigned by the first constructor that sees it null and reused by later
     * instances.
     */
    private static BaseDbComponent db;

    public ResultDaoImpl() {
        if (db == null) {
            db = (BaseDbComponent) CanBus.Instance().getDb().getDb("DB_BASE");
        }
    }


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
        // The count comes straight from the component, not from a callback as in ConfigDaoImpl.
        return db.queryCount(sqlParam);
    }

    /**
     * 更新
     */
    @Override
    public void update(SqlParam sqlParam, UpdateCallback callback) {
        // The strategy is not taken from the caller, so every update through this class uses
        // REPLACE.
        db.update(sqlParam
                , Strategy.REPLACE
                , 0
                , 1
                , callback);
    }

    @Override
    public List<ResultModel> queryAll(SqlParam sqlParam) {
        final List<ResultModel> list = new ArrayList<>();
        QueryCallback callback = new QueryCallback() {
            @Override
            protected void queryReal(Cursor cursor) {
                ResultModel model = new ResultModel();
                model.fromDdCursor(cursor);
                list.add(model);
            }

            @Override
            protected void queryEmptyReal(String message) {
                //do nothing
            }
        };
        query(sqlParam, callback);
        // Holds one model for each row that reached queryReal, in arrival order, and is empty if
        // none did.
        return list;
    }
}
