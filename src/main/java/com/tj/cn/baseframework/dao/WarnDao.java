/*
 * Declares insert, query, delete and count operations for warn records. Each takes a SqlParam,
 * query also returns a boolean, and queryCount returns an int.
 */
package com.tj.cn.baseframework.dao;

import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.DeleteCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;

public interface WarnDao {
    void insert(SqlParam sqlParam, Strategy strategy, InsertCallback insertCallback);
    boolean query(SqlParam sqlParam, QueryCallback queryCallback);
    void delete(SqlParam sqlParam,DeleteCallback deleteCallback);
    int queryCount(SqlParam sqlParam);
}
