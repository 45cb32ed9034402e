/*
 * Declares storage operations for meter spray amount records. Reads come in two forms, a
 * callback-driven query and one returning a list of MeterSprayAmountModel, plus rawQuery for a SQL
 * string with its parameters.
 */
package com.tj.cn.baseframework.dao;

import com.tj.cn.baseframework.po.MeterSprayAmountModel;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.DeleteCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertAllCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;

import java.util.List;

public interface MeterSprayAmountDao {
    void insert(SqlParam sqlParam, Strategy strategy, InsertCallback insertCallback);
    void query(SqlParam sqlParam,QueryCallback queryCallback);
    List<MeterSprayAmountModel> query(SqlParam sqlParam);
    void delete(SqlParam sqlParam,DeleteCallback deleteCallback);
    /**
     * params travels with the SQL string, and the method returns nothing, so results reach the
     * caller only through the callback.
     */
    void rawQuery(String sql,String[] params,QueryCallback queryCallback);
    List<MeterSprayAmountModel> queryAll(SqlParam sqlParam);
    int queryCount(SqlParam sqlParam);
    void insertAll(SqlParam sqlParam, int start, int end, Strategy strategy, InsertAllCallback insertCallback);
}
