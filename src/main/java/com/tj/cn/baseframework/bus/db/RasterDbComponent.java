/*
 * Raster database whose tables are made on demand, one for each table name given in SqlParam, each
 * holding a pass count and a value per grid cell.
 */
package com.tj.cn.baseframework.bus.db;

import com.tj.cn.commonutils.utils.dbhelper.SqlParam;

public class RasterDbComponent extends DbComponent {

    public RasterDbComponent(String tag, String path, String name) {
        super(tag, path, name);
    }

    /**
     * UNIQUE(Row, Col) keeps one row per cell.
     */
    private final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS [%s] ([Row] Integer,[Col] Integer,[PassCount] Integer,[VCV] REAL,UNIQUE(Row, Col));";

    @Override
    public void createBaseTable() {
        //基类数据库不创建栅格表
    }

    @Override
    public void createTable(SqlParam sqlParam) {
        String sql = String.format(CREATE_TABLE, sqlParam.table());
        execSQL(sql);
    }
}
