/*
 * Gives the config database its one table, ConfigModel, with a unique Name key, a text Value and
 * an UpdateTime; both table hooks run the same statement, which IF NOT EXISTS makes harmless to
 * repeat.
 */
package com.tj.cn.baseframework.bus.config;

import com.tj.cn.baseframework.bus.db.DbComponent;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;

public class ConfigDbComponent extends DbComponent {

    public ConfigDbComponent(String tag, String path, String name) {
        super(tag, path, name);
    }

    private static final String CREATE_CONFIG_TABLE = "CREATE TABLE IF NOT EXISTS  [ConfigModel] ([Name] TEXT PRIMARY KEY NOT NULL,[Value] TEXT,[UpdateTime] TEXT);";

    @Override
    public void createBaseTable() {
        execSQL(CREATE_CONFIG_TABLE);
    }

    @Override
    public void createTable(SqlParam sqlParam) {
        // sqlParam is ignored, so any table request yields only ConfigModel.
        execSQL(CREATE_CONFIG_TABLE);
    }
}
