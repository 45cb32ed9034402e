/*
 * Declares storage operations for piling process records. Like the meter spray amount access,
 * query comes in a callback form and a list form. rawQuery takes SQL text with parameters, and
 * queryCount returns a count.
 */
package com.tj.cn.baseframework.dao;

import com.tj.cn.baseframework.po.PilingProcessModel;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.DeleteCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertAllCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;

import java.util.List;

public interface PilingProcessDao {
    void insert(SqlParam sqlParam,Strategy strategy, InsertCallback insertCallback);
    /**
     * Returns nothing, so rows reach the caller only through queryCallback.
     */
    void rawQuery(String sql,String[] params,QueryCallback queryCallback);
    void query(SqlParam sqlParam,QueryCallback queryCallback);
    List<PilingProcessModel> query(SqlParam sqlParam);
    void delete(SqlParam sqlParam,DeleteCallback deleteCallback);
    List<PilingProcessModel> queryAll(SqlParam sqlParam);
    int queryCount(SqlParam sqlParam);
    /**
     * Bulk insert; start and end choose which slice is written.
     */
    void insertAll(SqlParam sqlParam, int start, int end, Strategy strategy, InsertAllCallback insertCallback);
}
