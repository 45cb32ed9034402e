/*
 * Creates the nine base tables of the local SQLite store, then brings tables that already existed
 * up to the current column set. createBaseTable issues every CREATE TABLE IF NOT EXISTS first, so
 * a fresh database gets the full schema at once, and addSql then checks each later-added column
 * and runs ALTER TABLE ADD only where the check reports it absent. The column check reads the
 * table's stored CREATE text from sqlite_master rather than querying the table.
 */
package com.tj.cn.baseframework.bus.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BaseDbComponent extends DbComponent {
    /*用户表*/
    private static final String CREATE_USER_TABLE = "CREATE TABLE IF NOT EXISTS  [UserModel] ([UserId] TEXT PRIMARY KEY NOT NULL,[UserName] TEXT,[UserPhone] TEXT);";
    /*系统基本表*/
    private static final String CREATE_SYS_TABLE = "CREATE TABLE IF NOT EXISTS [SysModel]([RandomCode] TEXT PRIMARY KEY NOT NULL,[UserName] TEXT,[BidId] TEXT,[BidName] TEXT,[SiteId] TEXT,[SectName] TEXT,[AreaId] TEXT,[AreaName] TEXT,[SiteIntervalId] TEXT,[TerminalId] TEXT,[MachineId] TEXT,[Category] TEXT,[ProductKey] TEXT,[DeviceName] TEXT,[DeviceSecret] TEXT,[LoginTime] INTEGER,[State] INTEGER,[ProjectId] TEXT,[SiteTag] TEXT,[PileTag] TEXT);";
    /*项目信息表*/
    private static final String CREATE_SITE_TABLE = "CREATE TABLE IF NOT EXISTS  [SiteModel] ([DbName] TEXT,[ZoneCode] TEXT,[AreaName] TEXT,[SiteCode] TEXT,[SiteStartMile] TEXT,[SiteEndMile] TEXT,[SiteCenterMile] TEXT,[AreaId] TEXT,[SiteId] TEXT,PRIMARY KEY(AreaId,SiteId));";
    /*施工区域划分表*/
    private static final String CREATE_PILINGZONE_TABLE = "CREATE TABLE IF NOT EXISTS [PilingZoneModel]([SiteIntervalId] TEXT PRIMARY KEY NOT NULL,[SiteId] TEXT,[StartMile] TEXT,[EndMile] TEXT,[Length] REAL,[PileType] INTEGER,[MinLength] REAL,[MaxLength] REAL,[VSpacing] REAL,[HSpacing] REAL,[MakeType] INTEGER,[PileDiameter] INTEGER,[DesignNum] INTEGER,[Type] INTEGER,[PilingZoneName] TEXT);";
    /*桩位设计表*/
    private static final String CREATE_PILE_TABLE = "CREATE TABLE IF NOT EXISTS [PilePointModel] ([UUID] TEXT PRIMARY KEY NOT NULL,[PileName] TEXT,[DesignX] REAL,[DesignY] REAL,[DesignH] REAL,[DesignLength] REAL,[IsFinish] INTEGER,[InfactX] REAL,[InfactY] REAL,[InfactH] REAL,[PileDiameter] INTEGER,[Material] TEXT,[Row] INTEGER,[Sequence] INTEGER,[SiteIntervalId] TEXT,[MileValue] REAL,[DpLength] REAL,[CpLength] REAL,[IsFirst] INTEGER,[OldUUID] TEXT,[CooileTop] REAL,[TopHeight] REAL,[SiteId] TEXT,[AreaId] TEXT,[PilingZoneName] TEXT,[Rid] INTEGER);";
    /*钻机作业表*/
    private static final String CREATE_PILING_TABLE = "CREATE TABLE IF NOT EXISTS [PilingProcessModel] ([Id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,[CurrentX] REAL,[CurrentY] REAL,[CurrentH] REAL,[DrillingDepth] REAL,[IsUp] INTEGER,[DrillingSpeed] REAL,[Electric] REAL,[Timetemp] INTEGER,[DegreeX] REAL,[DegreeY] REAL,[Verticality] REAL,[UUID] TEXT,[OffsetX] REAL,[OffsetY] REAL,[OrderNumber] INTEGER,[OffsetZ] REAL,[DataType] INTEGER,[PileName] TEXT,[HoldingElectric] TEXT,[CementVolume] REAL,[MinuteCementVolume] REAL,[LonAndLat] TEXT,[StirCount] INTEGER,[Pressure] REAL,[Density] REAL,[AxleNum] TEXT,[Weigh] REAL,[EmptyStirDepth] REAL,[WaterCementRatio] REAL,[StirringTime] INTEGER,[MachineId] INTEGER,[DesignDepth] REAL,[LinearMeterString] TEXT,[GpsQualitylnd1] INTEGER,[altGps] REAL,[Angle] REAL,[RotationAngle] REAL,[PileTopElevation] REAL);";
    /*桩工艺结果表*/
    private static final String CREATE_RESULT_TABLE  = "CREATE TABLE IF NOT EXISTS [ResultModel] ([PileNo] TEXT,[SinksTime] INTEGER,[SinkeTime] INTEGER,[LiftsTime] INTEGER,[LifteTime] INTEGER,[SinkaTime] INTEGER,[LiftaTime] INTEGER,[TimesTamp] INTEGER,[Avliftspd] REAL,[HoldingI] REAL,[PileDepth] REAL,[Remarks] TEXT,[Actualloc] TEXT,[Verticality] REAL,[Material] TEXT,[Status] TEXT,[PileDiameter] INTEGER,[HolePeople] TEXT,[HolePhone] TEXT,[PilePeople] TEXT,[PilePhone] TEXT,[DesignH] REAL,[TopHeight] REAL,[DesignL] REAL,[DpLength] REAL,[CpLength] REAL,[CooileTop] REAL,[dkname] TEXT,[MileValue] REAL,[UUID] TEXT,[IsUpload] INTEGER,[SiteIntervalId] TEXT,[Conclusion] TEXT,[SinkAvgCurrent] REAL,[PileDepthCount] INTEGER,[CurrentCount] INTEGER,[GeoCondition] TEXT,[Vendors] TEXT,[DllVer] TEXT,[DrillDiameter] INTEGER,[TerminalId] TEXT,[MachineId] TEXT,[Type] INTEGER,[HoleDeviationX] INTEGER,[HoleDeviationY] INTEGER,[OldUUID] TEXT,[Row] INTEGER,[Sequence] INTEGER,[Designloc] TEXT,[HoldingElectric] REAL,[CementVolume] REAL,[MinuteCementVolume] REAL,[LonAndLat] TEXT,[StirCount] INTEGER,[Pressure] REAL,[Density] REAL,[AxleNum] TEXT,[Weigh] REAL,[EmptyStirDepth] REAL,[WaterCementRatio] REAL,[LinearWeigh] TEXT ,[StirringTime] INTEGER,[PileTopElevation] REAL,[PileBottomElevation] REAL,[HeavyMixingLength] REAL,[Pilelength] REAL,PRIMARY KEY(UUID,TerminalId,MachineId))";
    //终端设备信息表
    private final static String CREATE_TERMINAL_TABLE ="CREATE TABLE IF NOT EXISTS [DeviceInfoModel] ([TerminalId] TEXT PRIMARY KEY NOT NULL,[Vendor] INTEGER,[TerminalCode] TEXT);";
    //设备表
    private final static String CREATE_MACHINE_TABLE = "CREATE TABLE IF NOT EXISTS [PipeMachine] ([MachineId] TEXT PRIMARY KEY NOT NULL,[MachineCode] TEXT,[MachineType] INTEGER,[MachineManufacturer] TEXT,[MachineDate] TEXT,[MachineModel] TEXT,[PipeDiameter] REAL,[ContactPerson] TEXT,[ContactPhone] TEXT,[CalibrationDate] TEXT,[CheckReport] TEXT,[CheckCycle] INTEGER,[PumpModel] TEXT,[PumpVendor] TEXT,[PumpNumber] TEXT,[DrillPower] INTEGER,[HoldingConi] REAL,[CavliftSpd] REAL,[TrsyRept] TEXT,[Type] INTEGER,[NextCalibrationDate] TEXT);";
    /**
     * Adds a zone row keyed 'Default' with Type and PileType 0; SiteIntervalId is the primary key,
     * so running it when that row already exists fails on the constraint instead of adding a
     * second zone.
     */
    private static final String CREATE_DEFAULT_PILINGZONE="INSERT INTO [PilingZoneModel](SiteIntervalId,Type,PilingZoneName,PileType) VALUES ('Default',0,'点库',0)";
    /**
     * tag, path and name pass unchanged to DbComponent; this class supplies only the schema.
     */
    public BaseDbComponent(String tag,String path, String name) {
        super(tag,path, name);
    }
    /**
     * CREATE TABLE IF NOT EXISTS leaves an existing table as it is even when its columns differ,
     * so older tables rely on addSql for new columns.
     */
    @Override
    public void createBaseTable() {
        execSQL(CREATE_USER_TABLE);
        execSQL(CREATE_SYS_TABLE);
        execSQL(CREATE_SITE_TABLE);
        execSQL(CREATE_PILINGZONE_TABLE);
        execSQL(CREATE_PILE_TABLE);
        execSQL(CREATE_PILING_TABLE);
        execSQL(CREATE_RESULT_TABLE);
        execSQL(CREATE_TERMINAL_TABLE);
        execSQL(CREATE_MACHINE_TABLE);
        // Must follow the CREATE statements: each check looks up the table's row in sqlite_master,
        // and on a fresh database that row exists only after the table is created.
        addSql();
    }

    /**
     * Each block checks, then alters, so running this on every start adds a column at most once;
     * ALTER TABLE ADD COLUMN makes SQLite rewrite the stored CREATE text, and the next check finds
     * the column. On freshly created tables all nine checks succeed and no ALTER runs, since the
     * CREATE strings already list these columns.
     */
    private void addSql() {
        boolean gpsQualitylnd1 = checkColumnExists2(mDatebase, "PilingProcessModel", "GpsQualitylnd1");
        if (!gpsQualitylnd1) {
            execSQL("ALTER TABLE PilingProcessModel ADD GpsQualitylnd1 INTEGER");
        }
        boolean altGps = checkColumnExists2(mDatebase, "PilingProcessModel", "altGps");
        if (!altGps) {
            execSQL("ALTER TABLE  PilingProcessModel ADD altGps REAL");
        }
        // The check matches substrings, so once RotationAngle is in the stored text, Angle counts
        // as present too.
        boolean angle = checkColumnExists2(mDatebase, "PilingProcessModel", "Angle");
        if (!angle) {
            execSQL("ALTER TABLE PilingProcessModel ADD Angle REAL");
        }
        boolean rotationAngle = checkColumnExists2(mDatebase, "PilingProcessModel", "RotationAngle");
        if (!rotationAngle) {
            execSQL("ALTER TABLE PilingProcessModel ADD  RotationAngle REAL");
        }

        boolean pileTopElevation = checkColumnExists2(mDatebase, "PilingProcessModel", "PileTopElevation");
        if (!pileTopElevation){
            execSQL("ALTER TABLE PilingProcessModel ADD  PileTopElevation REAL");
        }
        boolean PileTopElevation = checkColumnExists2(mDatebase, "ResultModel", "PileTopElevation");
        if (!PileTopElevation){
            execSQL("ALTER TABLE ResultModel ADD  PileTopElevation REAL");
        }

        boolean PileBottomElevation = checkColumnExists2(mDatebase, "ResultModel", "PileBottomElevation");
        if (!PileBottomElevation){
            execSQL("ALTER TABLE ResultModel ADD  PileBottomElevation REAL");
        }

        boolean HeavyMixingLength = checkColumnExists2(mDatebase, "ResultModel", "HeavyMixingLength");
        if (!HeavyMixingLength){
            execSQL("ALTER TABLE ResultModel ADD  HeavyMixingLength REAL");
        }

        // SQLite's LIKE ignores ASCII case, so a stored PileLength would also satisfy this check
        // for Pilelength.
        boolean Pilelength = checkColumnExists2(mDatebase, "ResultModel", "Pilelength");
        if (!Pilelength){
            execSQL("ALTER TABLE ResultModel ADD  Pilelength REAL");
        }
    }

    /**
     * True when sqlite_master has an entry named tableName whose CREATE text contains columnName
     * anywhere; for PilingProcessModel and altGps the pattern is %altGps%. The column list is not
     * parsed, so a match inside another column name, a type or a default also counts.
     */
    private static boolean checkColumnExists2(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // The % wrappers go into the bound value, so LIKE tests for containment while the
            // table and column names stay out of the SQL text.
            cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[]{tableName, "%" + columnName + "%"});
            if (null != cursor && cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            System.out.print("checkColumnExists2..." + e.getMessage());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }
}
