/*
 * Sets up the business database with two tables: History, holding one row per compaction track
 * point with position, time, vehicle, vibration and upload fields, and Material, keyed by
 * MaterialID.
 */
package com.tj.cn.baseframework.bus.db;

public class BusinessDbComponent extends DbComponent {

    public BusinessDbComponent(String tag, String path, String name) {
        super(tag, path, name);
    }

    /**
     * ID autoincrements, so rows get rising ids; IF NOT EXISTS lets createBaseTable run again
     * without error when the tables already exist.
     */
    private static final String CREATE_HISTORY_TABLE = "CREATE TABLE IF NOT EXISTS [History] ([ID] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,[CoordX] REAL,[CoordY] REAL,[Latitude] REAL,[Longitude] REAL,[Elevation] REAL,[Time] INTEGER,[VehicleID] TEXT,[Speed] REAL,[LayerID] INTEGER,[IsForward] INTEGER,[IsDynamic] INTEGER,[VibrateValue] REAL,[Frequency] REAL,[Amplitude] REAL,[Accelerometer] REAL,[Satellites] INTEGER,[Qualitylnd] INTEGER,[Material] INTEGER,[IsUpload] INTEGER,[OrderNum] INTEGER);";//创建压实轨迹表
    private static final String CREATE_MATERIAL_TABLE = "CREATE TABLE IF NOT EXISTS [Material] ([MaterialID] INTEGER PRIMARY KEY,[MaterialName] TEXT,[MaterialState] INTEGER);";
    @Override
    public void createBaseTable() {
        /**
         *创建压实历史轨迹表
         */
        execSQL(CREATE_HISTORY_TABLE);
        /**
         *创建压实材料表
         */
        execSQL(CREATE_MATERIAL_TABLE);
    }
}
