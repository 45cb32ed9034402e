/*
 * Declares storage operations for config records, each driven by a SqlParam. Reads come back as a
 * list of ConfigModel or as an int count, and query takes a QueryCallback and returns a boolean.
 * Insert, update and delete return nothing and report only through their callbacks.
 */
package com.tj.cn.baseframework.dao;

import com.tj.cn.baseframework.po.ConfigModel;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.DeleteCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertAllCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.UpdateCallback;

import java.util.List;

public interface ConfigDao {
    void insert(SqlParam sqlParam, Strategy strategy, InsertCallback insertCallback);
    List<ConfigModel> queryAll(SqlParam sqlParam);
    boolean query(SqlParam sqlParam, QueryCallback queryCallback);
    void update(SqlParam sqlParam, UpdateCallback updateCallback);
    void delete(SqlParam sqlParam,DeleteCallback deleteCallback);
    /**
     * Yields only a number, so unlike queryAll no ConfigModel objects reach the caller.
     */
    int queryCount(SqlParam sqlParam);
    /**
     * insertAll takes start and end, the half-open range of callback positions written.
     */
    void insertAll(SqlParam sqlParam, int start, int end, Strategy strategy, InsertAllCallback insertCallback);
}
