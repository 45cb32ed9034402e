/*
 * Declares storage operations for result records: callback-driven insert, query, update and
 * delete, plus queryAll returning a list of ResultModel and queryCount returning an int.
 */
package com.tj.cn.baseframework.dao;

import com.tj.cn.baseframework.po.ResultModel;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.DeleteCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.UpdateCallback;

import java.util.List;

public interface ResultDao {
    void insert(SqlParam sqlParam, Strategy strategy, InsertCallback insertCallback);
    boolean query(SqlParam sqlParam, QueryCallback queryCallback);
    void delete(SqlParam sqlParam,DeleteCallback deleteCallback);
    List<ResultModel> queryAll(SqlParam sqlParam);
    /**
     * Like delete, update returns nothing and reports only through its callback.
     */
    void update(SqlParam sqlParam, UpdateCallback updateCallback);
    int queryCount(SqlParam sqlParam);
}
