/*
 * Defines the schema of two SQLite tables, SysRate and SysTrack, and creates them through the
 * inherited execSQL when the base class calls createBaseTable.
 */
package com.tj.cn.baseframework.bus.db;

public class SysDbComponent extends DbComponent {


    public SysDbComponent(String key, String path, String file) {
        super(key, path, file);
    }


    private static final String CREATE_SYSRATE_TABLE="CREATE TABLE IF NOT EXISTS [SysRate] ([ID] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,[UUID] TEXT,[OwnerCar] TEXT,[OtherCar] TEXT,[OrderNum] INTEGER);";
    private static final String CREATE_SYSTRACK_TABLE="CREATE TABLE IF NOT EXISTS [SysTrack] ([ID] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,[CoordX] REAL,[CoordY] REAL,[Latitude] REAL,[Longitude] REAL,[Elevation] REAL,[Time] INTEGER,[VehicleID] TEXT,[Speed] REAL,[LayerID] INTEGER,[IsForward] INTEGER,[IsDynamic] INTEGER,[VibrateValue] REAL,[Frequency] REAL,[Amplitude] REAL,[Accelerometer] REAL,[Satellites] INTEGER,[Qualitylnd] INTEGER,[Material] INTEGER,[OrderNum] INTEGER,[Angle] REAL,[CoordLX] REAL,[CoordLY] REAL,[CoordRX] REAL,[CoordRY] REAL,[IsHistory] INTEGER);";

    @Override
    public void createBaseTable() {
        // Both statements use CREATE TABLE IF NOT EXISTS, so calling this again on an existing
        // database leaves the tables and their rows as they are; SysRate is created first, though
        // neither table refers to the other.
        execSQL(CREATE_SYSRATE_TABLE);
        execSQL(CREATE_SYSTRACK_TABLE);
    }

}
