/*
 * Gives the ConfigModel table its data access by forwarding each call to one ConfigDbComponent,
 * looked up under the key CONFIG_BASE and shared by every instance. Writes pass the caller's
 * SqlParam, Strategy and callback through, with fixed 0 and 1 in delete and update, and update
 * always applies Strategy.REPLACE. queryCount and queryAll are both built on the callback query:
 * each passes a local QueryCallback into query, then reads that callback's count or the list it
 * filled.
 */
package com.tj.cn.baseframework.dao.impl;

import android.database.Cursor;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.config.ConfigDbComponent;
import com.tj.cn.baseframework.dao.ConfigDao;
import com.tj.cn.baseframework.po.ConfigModel;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.DeleteCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertAllCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.QueryCallback;
import com.tj.cn.commonutils.utils.dbhelper.callback.UpdateCallback;

import java.util.ArrayList;
import java.util.List;

public class ConfigDaoImpl implements ConfigDao {
    public static final String TABLE = "ConfigModel";
    /**
     * Static, so all instances share one component; a constructor looks it up again only while it
     * is still null.
     */
    private static ConfigDbComponent db;

    public ConfigDaoImpl() {
        if (db == null) {
            // The cast throws ClassCastException if the component registered under CONFIG_BASE is
            // not a ConfigDbComponent.
            db = (ConfigDbComponent) CanBus.Instance().getDb().getDb("CONFIG_BASE");
        }
    }

    /**
     * 添加
     */
    @Override
    public void insert(SqlParam sqlParam, Strategy strategy, InsertCallback callback) {
        // Passes fixed 0 and 1 for the two int arguments that insertAll takes from the caller as
        // start and end.
        db.insert(sqlParam, 0, 1, strategy, callback);
    }

    /**
     * 批量添加
     */
    @Override
    public void insertAll(SqlParam sqlParam, int start, int end, Strategy strategy, InsertAllCallback callback) {
        // start and end reach the component exactly as the caller gave them; no bounds are checked
        // here.
        db.insertAll(sqlParam, start, end, strategy, callback);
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
        QueryCallback callback = new QueryCallback() {
            @Override
            protected void queryReal(Cursor cursor) {
                //do nothing
            }

            @Override
            protected void queryEmptyReal(String message) {
                //do nothing
            }
        };
        query(sqlParam, callback);
        // Both overrides above ignore their input, so the number returned is whatever count the
        // callback holds after query, not a tally made by this method.
        return callback.count();
    }

    /**
     * 更新
     */
    @Override
    public void update(SqlParam sqlParam, UpdateCallback callback) {
        // The strategy is fixed here, so callers cannot choose another one through this method.
        db.update(sqlParam, Strategy.REPLACE,
                0,
                1,
                callback);
    }

    @Override
    public List<ConfigModel> queryAll(SqlParam sqlParam) {
        final List<ConfigModel> list = new ArrayList<>();
        QueryCallback callback = new QueryCallback() {
            @Override
            protected void queryReal(Cursor cursor) {
                ConfigModel model = new ConfigModel();
                // Each row becomes a new ConfigModel filled from the cursor's current position and
                // is appended in the order rows arrive.
                model.fromDdCursor(cursor);
                list.add(model);
            }

            @Override
            protected void queryEmptyReal(String message) {
                //do nothing
            }
        };
        query(sqlParam, callback);
        // Comes back empty rather than null when no row reaches queryReal, since queryEmptyReal
        // adds nothing; the boolean from query is not used.
        return list;
    }
}
