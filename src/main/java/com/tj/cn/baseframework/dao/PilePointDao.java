/*
 * Declares storage operations for pile point records. Reads come back as a list of PilePointModel
 * or an int count, or go through a QueryCallback paired with a boolean result.
 */
package com.tj.cn.baseframework.dao;

import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.DeleteCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertAllCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.UpdateCallback;

import java.util.List;

/**
 * Pile point access. The two insertAll overloads differ: one writes the positions start to end, the
 * other inserts a list the caller supplies.
 */
public interface PilePointDao {
    void insert(SqlParam sqlParam, Strategy strategy, InsertCallback insertCallback);
    boolean query(SqlParam sqlParam, QueryCallback queryCallback);
    List<PilePointModel> queryAll(SqlParam sqlParam);
    /**
     * update returns nothing and reports only through its UpdateCallback.
     */
    void update(SqlParam sqlParam, UpdateCallback updateCallback);
    void delete(SqlParam sqlParam,DeleteCallback deleteCallback);
    int queryCount(SqlParam sqlParam);
    void insertAll(SqlParam sqlParam, int start, int end, Strategy strategy, InsertAllCallback insertCallback);
    /**
     * This overload takes no callback, so the caller must already hold every model to write and
     * gets no callback report.
     */
    void insertAll(SqlParam sqlParam,Strategy strategy, List<PilePointModel> pilePointModelList);
}
