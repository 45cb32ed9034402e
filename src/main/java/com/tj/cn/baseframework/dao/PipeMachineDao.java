/*
 * Declares pipe machine storage: insert with a Strategy, query returning a boolean alongside a
 * callback, delete, and queryAll returning the records as a list of PipeMachine.
 */
package com.tj.cn.baseframework.dao;

import com.tj.cn.baseframework.po.PipeMachine;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.DeleteCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;

import java.util.List;

public interface PipeMachineDao {
    void insert(SqlParam sqlParam, Strategy strategy, InsertCallback insertCallback);
    boolean query(SqlParam sqlParam, QueryCallback queryCallback);
    void delete(SqlParam sqlParam,DeleteCallback deleteCallback);
    List<PipeMachine> queryAll(SqlParam sqlParam);
}
