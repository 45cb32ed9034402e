/*
 * Keeps one SQLite database file, stored as path/file.db, and gives subclasses shared helpers for
 * opening, querying and writing it. openDatabase must run before any other call, because every
 * helper reads the shared mDatebase handle, and most of them do nothing or return null/empty while
 * it is closed. openDatabase and closeDatabase count nested opens so that only the first open and
 * the last close touch the file. Write helpers wrap their loops in one transaction and report each
 * row through a DbCallback. Query helpers hand rows to a callback or build DatabaseModel instances
 * from them. Failures are mostly caught and logged or passed to the callback, not thrown.
 */
package com.tj.cn.baseframework.bus.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Pair;

import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.commonutils.utils.dbhelper.DatabaseModel;
import com.tj.cn.commonutils.utils.dbhelper.DateBaseField;
import com.tj.cn.commonutils.utils.dbhelper.DateBaseTable;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.DbCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class DbComponent {

    /**
     * Number of openDatabase calls not yet matched by closeDatabase; the file is opened when it
     * goes from 0 to 1 and closed when it returns to 0.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();
    /**
     * Shared handle used by every helper; it stays null until the first openDatabase call and may
     * hold a closed database after closeDatabase or isClose.
     */
    public SQLiteDatabase mDatebase;
    /**
     * Only returned by getKey; nothing else in this class reads it.
     */
    private String key;
    /**
     * Directory and base name of the database file; openDatabase joins them as path + "/" + file +
     * ".db".
     */
    private String path;
    private String file;
    private static final String TAG = "DbComponent";
    //Sqlite_Java_CONFLICT_VALUES
    private static final String[] CONFLICT_VALUES = new String[]{"", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE "};

    /**
     * Only makes sure the directory exists; the database itself is opened later by openDatabase,
     * so a fresh instance reports isOpen() == false.
     */
    public DbComponent(String key, String path, String file) {
        File df = new File(path);
        if (!df.exists()) {
            // The boolean result of mkdirs is ignored; if the directory cannot be made, the
            // failure only shows up when openDatabase tries to create the file.
            df.mkdirs();
        }
        this.key = key;
        this.path = path;
        this.file = file;
    }

    /**
     * Called from openDatabase right after mDatebase is assigned, and only on the first open of a
     * counting cycle, so implementations can use mDatebase directly.
     */
    public abstract void createBaseTable();

    /**
     * get sqlite database
     *
     * @return
     */
    public SQLiteDatabase getDb() {
        return mDatebase;
    }

    /**
     * 获取key
     *
     * @return
     */
    public String getKey() {
        return key;
    }


    /**
     * open db
     */
    public synchronized void openDatabase() {
        // Reference counting: for example, open, open, close leaves the counter at 1 and the file
        // open; only the second close brings it to 0 and closes it.
        if (mOpenCounter.incrementAndGet() == 1) {
            // For path "/data/x" and file "survey" this opens or creates "/data/x/survey.db".
            mDatebase = SQLiteDatabase.openOrCreateDatabase(this.path + "/" + file + ".db", null);
            createBaseTable();
        }
    }


    /**
     * attach Db
     *
     * @param attachDb
     * @param Alias
     * @return
     */
    public boolean attach(String attachDb, String Alias) {
        // Returns true only when the database is open, the alias is free, and the ATTACH statement
        // ran without an exception.
        boolean result = false;
        try {
            if (isOpen()) {
                result = true;
                // Each Pair from getAttachedDbs holds an alias (first) and a file path (second);
                // any existing entry whose alias equals Alias blocks the attach.
                List<Pair<String, String>> attachedDbs = mDatebase.getAttachedDbs();
                for (Pair<String, String> val : attachedDbs) {
                    if (val.first.equals(Alias)) {
                        System.out.println("别名有被占用:需要解除数据库附加");
                        result = false;
                    }
                }
                if (result) {
                    // The file path is bound as a parameter, while the alias is joined into the
                    // SQL text as it is, because SQLite takes the schema name as an identifier.
                    mDatebase.execSQL("ATTACH DATABASE ? AS " + Alias, new Object[]{attachDb});
                    System.out.println("数据库附加成功");
                    // Reads the list again only to print every alias and path after a successful
                    // attach.
                    attachedDbs = mDatebase.getAttachedDbs();
                    for (Pair<String, String> val : attachedDbs) {
                        System.out.println(val.first + ":" + val.second);
                    }
                }
            }
        } catch (Exception ex) {
            result = false;
            System.out.println("attachDb:" + ex.getMessage());
        }

        return result;
    }

    /**
     * detach Db
     *
     * @param Alias
     * @return
     */
    public boolean detach(String Alias) {
        // Returns false when the database is closed or no attached entry uses Alias; a match leads
        // to a DETACH of that alias.
        boolean result = false;
        try {
            if (isOpen()) {
                List<Pair<String, String>> attachedDbs = mDatebase.getAttachedDbs();
                for (Pair<String, String> val : attachedDbs) {
                    if (val.first.equals(Alias)) {
                        System.out.println("别名有被占用:正在进行数据库附加解除");
                        result = true;
                    }
                }
                if (result) {
                    mDatebase.execSQL("DETACH  " + Alias);
                }

            }

        } catch (Exception ex) {
            System.out.println("detach:" + ex.getMessage());
        }

        return result;
    }


    /**
     * 返回全部表
     *
     * @return
     */
    public List<String> tables() {
        Cursor cur = null;
        List<String> result = null;
        try {
            // Lists user tables in name order and leaves out android_metadata, the table Android
            // adds for locale information.
            String check_table = "select name from sqlite_master where type='table' and name is not 'android_metadata' order by name";
            cur = mDatebase.rawQuery(check_table, null);
            // With no rows the method returns null rather than an empty list, so callers must
            // check for null.
            if (!cur.moveToFirst()) {
                System.out.println("tables:this database is empty");
                return result;
            }
            int count = cur.getCount();
            result = new ArrayList<String>(count);
            String table;
            // Only tables whose whole name is made of digits are kept; for example "1024" is added
            // and "users" or "t1" is skipped. The names are ordered as text, so "10" comes before
            // "9".
            final String regex = "^[0-9]*$";
            Pattern p = Pattern.compile(regex);
            do {
                table = cur.getString(0);
                Matcher m = p.matcher(table);
                if (m.find()) {
                    result.add(table);
                }

            } while (cur.moveToNext());
        } catch (Exception ex) {
            System.out.println("tables:" + ex.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return result;

    }

    public void createTable(SqlParam sqlParam) {

    }

    /**
     * close db
     */
    public synchronized void closeDatabase() {
        // Mirrors openDatabase: the handle is closed only when the counter drops back to exactly
        // 0.
        if (mOpenCounter.decrementAndGet() == 0) {
            mDatebase.close();
        }
    }

    /**
     * Same test as selfCheck; public so callers can check the handle before they call a helper.
     */
    public boolean isOpen() {
        if (mDatebase != null && mDatebase.isOpen()) {
            return true;
        }
        return false;
    }

    /**
     * Closes the handle directly and leaves mOpenCounter as it is, so it does not take part in the
     * counting done by openDatabase/closeDatabase.
     */
    public void isClose() {
        if (mDatebase != null && mDatebase.isOpen()) {
            mDatebase.close();
        }
    }


    /**
     * insert data to db with one message
     *
     * @param sqlParam sql参数,封装表名称,所需值集合，等
     * @param start    开始五一条目
     * @param end      结束条目
     * @param strategy 冲突策略
     * @param callback 跟踪回调
     */
    public void insert(SqlParam sqlParam, int start, int end, Strategy strategy, @Nullable DbCallback callback) {
        // When the database is closed nothing happens, and the callback is not called at all.
        if (selfCheck()) {
            // callback is called here without a null check, so a caller must supply one for this
            // method.
            callback.before();
            mDatebase.beginTransaction();
            try {
                // The range is half-open [start, end): start 2, end 5 inserts rows for indexes 2,
                // 3 and 4, and start == end inserts nothing but still commits an empty
                // transaction.
                if (end < 0 || start < 0) {
                    throw new IllegalArgumentException("end and start must > 0");
                }
                if (end < start) {
                    throw new IllegalArgumentException("end > start is needed");
                }
                long result = 0;
                for (int i = start; i < end; i++) {
                    // callback.insert(i) supplies the ContentValues for index i;
                    // insertWithOnConflict returns -1 when the row was not inserted, which is
                    // reported as notifyMsg(false).
                    result = mDatebase.insertWithOnConflict(sqlParam.table(), null, callback.insert(i), strategy.getType());
                    callback.notifyMsg(result != -1);
                }
                mDatebase.setTransactionSuccessful();
            } catch (Exception ex) {

                // A range error or any failed call lands here; setTransactionSuccessful was not
                // reached, so endTransaction rolls back every row of this call.
                callback.error(sqlParam.table() + " insert Exception:" + ex.getMessage());

            } finally {
                // endTransaction and after() run on both paths, so every before() is paired with
                // one after().
                mDatebase.endTransaction();
                callback.after();
            }
        }

    }

    /**
     * query data to db,return Boolean flag
     *
     * @param sqlParam sql参数,封装表名称,所需值集合，等
     * @param callback 跟踪回调
     */
    public boolean query(SqlParam sqlParam, @Nullable DbCallback callback) {
        // Returns true only when at least one row was found and every row was passed to
        // callback.query without an exception.
        boolean result = false;
        if (selfCheck()) {
            callback.before();
            Cursor cursor = null;
            try {
                // All query parts (columns, selection and its arguments, groupBy, having, orderBy,
                // limit) come from sqlParam; a null part means the clause is left out.
                cursor = mDatebase.query(sqlParam.table(), sqlParam.columns(), sqlParam.selection(), sqlParam.value(), sqlParam.groupBy(), sqlParam.having(), sqlParam.orderBy(), sqlParam.limit());
                // moveToFirst both checks for rows and places the cursor on the first one, which
                // the do-while below needs so that the first row is not skipped.
                if (!cursor.moveToFirst()) {
                    callback.queryEmpty(sqlParam.table() + " is Empty! ");
                } else {
                    long startTime = System.currentTimeMillis();
                    Log.e(TAG, "查询数据条目:" + cursor.getCount());
                    do {
                        // The same cursor is moved for each row, so the callback must read its
                        // values during this call and not keep the cursor.
                        callback.query(cursor);
                    } while (cursor.moveToNext());
                    result = true;
                    Log.e(TAG, "游标转换时间:" + (System.currentTimeMillis() - startTime));
                }


            } catch (Exception ex) {
                callback.error(sqlParam.table() + "query Exception:" + ex.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                callback.after();
            }
        }
        return result;
    }


    /**
     * update data to db
     * <p>
     * ----------------------------------------------------------------------------the end is equivalent to the start----------------------------------------------
     *
     * @param sqlParam sql参数,封装表名称,所需值集合，等
     * @param strategy 冲突策略
     * @param start    开始五一条目
     * @param end      结束条目
     * @param callback 跟踪回调
     */
    public void update(SqlParam sqlParam, Strategy strategy, int start, int end, @Nullable DbCallback callback) {
        // Same range checks and transaction handling as insert; every update uses the same
        // selection and arguments from sqlParam, so each index applies its own ContentValues to
        // the same set of matching rows.
        if (selfCheck()) {
            callback.before();
            mDatebase.beginTransaction();
            try {
                if (end < 0 || start < 0) {
                    throw new IllegalArgumentException("end and start must > 0");
                }

                if (end < start) {
                    throw new IllegalArgumentException("end > start is needed");
                }
                long result = 0;
                // When start equals end exactly one update runs, with callback.updateModel(0); for
                // example start 4, end 4 still uses index 0.
                if (end == start) {
                    result = mDatebase.updateWithOnConflict(sqlParam.table(), callback.updateModel(0), sqlParam.selection(), sqlParam.value(), strategy.getType());
                    // updateWithOnConflict returns the number of rows changed, so notifyMsg(true)
                    // means at least one row matched and was updated.
                    callback.notifyMsg(result > 0);
                } else {
                    // Otherwise the indexes start to end-1 are applied in order, so a later index
                    // can overwrite columns set by an earlier one on the same rows.
                    for (int i = start; i < end; i++) {
                        result = mDatebase.updateWithOnConflict(sqlParam.table(), callback.updateModel(i), sqlParam.selection(), sqlParam.value(), strategy.getType());
                        callback.notifyMsg(result > 0);
                    }
                }
                mDatebase.setTransactionSuccessful();
            } catch (Exception ex) {
                callback.error(sqlParam.table() + "update Exception:" + ex.getMessage());

            } finally {
                mDatebase.endTransaction();
                callback.after();
            }
        }
    }

    /**
     * delete data from db
     *
     * @param sqlParam sql参数,封装表名称,所需值集合，等
     * @param start    开始五一条目
     * @param end      结束条目
     * @param callback 跟踪回调,按条删除没有实际意义
     */
    public void delete(SqlParam sqlParam, int start, int end, @Nullable DbCallback callback) {
        // Unlike insert and update, the callback is optional here and before() is never called.
        if (selfCheck()) {
            mDatebase.beginTransaction();
            try {
                if (end < 0 || start < 0) {
                    throw new IllegalArgumentException("end and start must > 0");
                }

                if (end < start) {
                    throw new IllegalArgumentException("end > start is needed");
                }
                int result;
                for (int i = start; i < end; i++) {
                    // Each pass runs the same delete with the same arguments; with a selection
                    // matching 5 rows and start 0, end 3, the first pass returns 5 and reports
                    // delete(true, 0), and the next two return 0 and report false for indexes 1
                    // and 2.
                    result = mDatebase.delete(sqlParam.table(), sqlParam.selection(), sqlParam.value());
                    if (callback != null) {
                        callback.notifyMsg(result > 0);
                        callback.delete(result > 0, i);
                    }
                }
                mDatebase.setTransactionSuccessful();
            } catch (Exception ex) {
                if (callback != null) {
                    callback.error("insert Exception:" + ex.getMessage());
                }
            } finally {
                mDatebase.endTransaction();
                if (callback != null) {
                    callback.after();
                }

            }
        }
    }

    /**
     * insert data to db
     *
     * @param sqlParam sql参数,封装表名称,所需值集合，等
     * @param strategy 冲突策略
     * @param models
     */
    public void insertAll(SqlParam sqlParam, Strategy strategy, List<PilePointModel> models) {
        // The transaction is started outside the try and there is no selfCheck, so a null or
        // closed handle makes this call throw instead of logging.
        mDatebase.beginTransaction();
        try {
            long startTime = System.currentTimeMillis();
            StringBuffer sb = new StringBuffer();
            // CONFLICT_VALUES is indexed by the Strategy ordinal, so the order of Strategy
            // constants must match the array: ordinal 0 adds nothing, ordinal 4 gives "INSERT  OR
            // IGNORE  INTO ...", ordinal 5 gives OR REPLACE. An ordinal of 6 or more throws, the
            // error is logged, and nothing is committed.
            sb.append("INSERT " + CONFLICT_VALUES[strategy.ordinal()] + " INTO " + sqlParam.table() + "(UUID,PileName,DesignX,DesignY,DesignH,DesignLength,IsFinish,InfactX,InfactY,InfactH,PileDiameter,Material,Row,Sequence,SiteIntervalId,MileValue,DpLength,CpLength,IsFirst,OldUUID,CooileTop,TopHeight,SiteId,AreaId,PilingZoneName,Rid)");
            // There are 26 placeholders, one for each column listed above, and they are bound in
            // the same order as positions 1 to 26.
            sb.append(" VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            // The statement is compiled once and reused for each model, with only the bound values
            // changing between rows.
            SQLiteStatement statement = mDatebase.compileStatement(sb.toString());
            for (int i = 0; i < models.size(); i++) {
                // Errors are caught for each row: a failing model is logged and skipped, and the
                // remaining rows are still committed by the outer transaction.
                try {
                    PilePointModel model = models.get(i);
                    // Clears the previous row's values so that none carry over into this row.
                    statement.clearBindings();
                    // SQLiteStatement.bindString throws on null, so a model with a null UUID,
                    // name, site or zone string is skipped by the catch below instead of being
                    // inserted.
                    statement.bindString(1, model.getUUID());
                    statement.bindString(2, model.getPileName());
                    statement.bindDouble(3, model.getDesignX());
                    statement.bindDouble(4, model.getDesignY());
                    statement.bindDouble(5, model.getDesignH());
                    statement.bindDouble(6, model.getDesignLength());
                    statement.bindLong(7, model.getIsFinish());
                    statement.bindDouble(8, model.getInfactX());
                    statement.bindDouble(9, model.getInfactY());
                    statement.bindDouble(10, model.getInfactH());
                    statement.bindLong(11, model.getPileDiameter());
                    // Material is the one text column that turns null into an empty string, so a
                    // null material does not cause the row to be skipped.
                    statement.bindString(12, model.getMaterial() == null ? "" : model.getMaterial());
                    statement.bindLong(13, model.getRow());
                    statement.bindLong(14, model.getSequence());
                    statement.bindString(15, model.getSiteIntervalId());
                    statement.bindDouble(16, model.getMileValue());
                    statement.bindDouble(17, model.getDpLength());
                    statement.bindDouble(18, model.getCpLength());
                    statement.bindLong(19, model.getIsFirst());
                    // When OldUUID is null the row's own UUID is stored in its place, so the
                    // OldUUID column always holds a value for inserted rows.
                    statement.bindString(20, model.getOldUUID() == null ? model.getUUID() : model.getOldUUID());
                    statement.bindDouble(21, model.getCooileTop());
                    statement.bindDouble(22, model.getTopHeight());
                    statement.bindString(23, model.getSiteId());
                    statement.bindString(24, model.getAreaId());
                    statement.bindString(25, model.getPilingZoneName());
                    statement.bindLong(26, model.getRid());
                    statement.executeInsert();
                } catch (Exception ex) {
                    Log.e(TAG, "" + ex.getMessage());
                }

            }
            Log.e(TAG, "插入耗时:" + (System.currentTimeMillis() - startTime));
            mDatebase.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e(TAG, "" + ex.getMessage());
        } finally {
            mDatebase.endTransaction();
        }
    }

    /**
     * insert data to db
     *
     * @param sqlParam sql参数,封装表名称,所需值集合，等
     * @param start    开始五一条目
     * @param end      结束条目
     * @param strategy
     * @param callback 跟踪回调
     */
    public void insertAll(SqlParam sqlParam, int start, int end, Strategy strategy, @Nullable DbCallback callback) {
        if (selfCheck()) {
            mDatebase.beginTransaction();
            try {
                if (end < 0 || start < 0) {
                    throw new IllegalArgumentException("end and start must > 0");
                }
                if (end < start) {
                    throw new IllegalArgumentException("end > start is needed");
                }
                // Builds and compiles the INSERT from sqlParam.columns(); the statement is
                // compiled once for the whole range.
                SQLiteStatement sqLiteStatement = bindInsertAllSql(sqlParam, strategy);
                // A null statement means there were no columns (or the database had just closed);
                // throwing here skips the loop and nothing is committed.
                if (sqLiteStatement == null) {
                    throw new IllegalArgumentException("SqlParam.column[] have exception,please check it!!!");
                }
                for (int i = start; i < end; i++) {
                    try {
                        sqLiteStatement.clearBindings();
                        // The callback binds the values for index i and returns the statement to
                        // execute; the returned statement is the one cleared and used for the next
                        // index.
                        sqLiteStatement = callback.insertAll(sqLiteStatement, i);
                        // A failure on one index is logged and the loop goes on, so the other
                        // indexes in [start, end) are still committed.
                        sqLiteStatement.executeInsert();
                    } catch (Exception ex) {
                        Log.e(TAG, "" + ex.getMessage());
                    }

                }
                mDatebase.setTransactionSuccessful();
            } catch (Exception ex) {
                Log.e(TAG, "" + ex.getMessage());

            } finally {
                mDatebase.endTransaction();
            }
        }
    }


    /**
     * query data count
     *
     * @param sqlParam sql参数,封装表名称,所需值集合，等
     */
    public int queryCount(SqlParam sqlParam) {
        // Returns 0 when the database is closed or the query fails, so 0 does not always mean that
        // no rows matched.
        int count = 0;
        try {
            if (selfCheck()) {
                StringBuilder builder = new StringBuilder();
                builder.append("Select Count(*) From ").append(sqlParam.table());
                // The WHERE clause is added only when selection arguments exist; a selection with
                // no arguments is dropped and the count covers the whole table.
                if (sqlParam.value() != null) {
                    builder.append(" Where ").append(sqlParam.selection());
                }
                // COUNT(*) gives exactly one row, so the loop below stores its single value.
                Cursor cursor = mDatebase.rawQuery(builder.toString(), sqlParam.value());
                while (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
                cursor.close();
            }

        } catch (Exception ex) {
            Log.e(TAG, "queryCount:" + ex.getMessage());
        }
        return count;
    }

    /**
     * compile an insert statement for the columns of sqlParam, null if there are none
     */
    private SQLiteStatement bindInsertAllSql(SqlParam sqlParam, Strategy strategy) {
        // Returns null when the database is closed or sqlParam has no columns; insertAll treats
        // null as an argument error.
        SQLiteStatement sqLiteStatement = null;
        if (selfCheck()) {
            if (sqlParam.columns() != null && sqlParam.columns().length != 0) {
                StringBuilder builder = new StringBuilder();
                // Here the conflict clause comes from strategy.getValue(), not from
                // CONFLICT_VALUES as in the model-based insertAll.
                builder.append(" INSERT ").append(strategy.getValue()).append(" INTO ").append(sqlParam.table());
                // For columns {"A","B"} the two loops produce " (A,B) " and then " VALUES( ?,?) ",
                // so the number of placeholders always equals the number of columns.
                for (int i = 0; i < sqlParam.columns().length; i++) {
                    if (i == 0) {
                        builder.append(" (");
                    }
                    builder.append(sqlParam.columns()[i]);
                    if (i == sqlParam.columns().length - 1) {
                        builder.append(") ");
                    } else {
                        builder.append(",");
                    }
                }
                for (int i = 0; i < sqlParam.columns().length; i++) {
                    if (i == 0) {
                        builder.append(" VALUES( ");
                    }
                    builder.append("?");
                    if (i == sqlParam.columns().length - 1) {
                        builder.append(") ");
                    } else {
                        builder.append(",");
                    }
                }
                sqLiteStatement = mDatebase.compileStatement(builder.toString());
            }
        }
        return sqLiteStatement;
    }

    /**
     * raw query, each row is passed to the callback
     */
    public void rawQuery(String sql, String[] sql_values, @Nullable DbCallback callback) {
        if (selfCheck()) {
            Cursor cursor = null;
            try {
                cursor = mDatebase.rawQuery(sql, sql_values);
                // A result with zero rows does not enter this branch; it goes to the loop, which
                // then runs no pass and makes no callback call.
                if (cursor.getCount() == -1) {
                    if (callback != null) {
                        callback.queryEmpty("rawQuery is Empty!");
                    }
                } else {
                    // A fresh cursor sits before the first row, so moveToNext visits each row from
                    // the first.
                    while (cursor.moveToNext()) {
                        if (callback != null) {
                            callback.query(cursor);
                        }
                    }
                }
            } catch (Exception ex) {
                if (callback != null) {
                    callback.error("rawQuery Exception:" + ex.getMessage());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
    }

    /**
     * exec sql
     */
    public void execSQL(String sql) {
        // Runs the statement in its own transaction; on failure the error is logged and the
        // transaction is rolled back without committing.
        if (selfCheck()) {
            mDatebase.beginTransaction();
            try {
                mDatebase.execSQL(sql);
                mDatebase.setTransactionSuccessful();
            } catch (Exception ex) {
                Log.e(TAG, "" + ex.getMessage());
            } finally {
                mDatebase.endTransaction();
            }
        }
    }

    /**
     * selfCheck SqLite is open
     */
    private boolean selfCheck() {
        // Guard used by most helpers: the database counts as usable only when the handle exists
        // and is open.
        if (mDatebase != null && mDatebase.isOpen()) {
            return true;
        }
        return false;
    }


    /**
     * db query
     */
    public <T> List<T> query(String sql, String[] sql_values, Class<T> tClass) {
        // models stays null when the database is closed, so this method can return null as well as
        // a list.
        List<T> models = null;
        if (selfCheck()) {
            models = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = mDatebase.rawQuery(sql, sql_values);
                if (cursor.getCount() == -1) {
                    // Returning from inside the try still runs the finally block, so the cursor is
                    // closed on this path too.
                    return null;
                } else {
                    try {
                        // Rows are mapped only when tClass's direct superclass is DatabaseModel;
                        // for any other class the loop is skipped and an empty list is returned.
                        if (tClass.getSuperclass().equals(DatabaseModel.class)) {
                            T result;
                            while (cursor.moveToNext()) {
                                // newInstance needs a public no-argument constructor; if it or
                                // fromDdCursor throws, the loop stops and the rows mapped so far
                                // stay in the list.
                                result = tClass.newInstance();
                                ((DatabaseModel) result).fromDdCursor(cursor);
                                models.add(result);
                            }
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, "Sql Query Exception 1:" + ex.getMessage());
                    }
                }
            } catch (Exception ex) {
                Log.e(TAG, "query Exception:" + ex.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return models;
    }

    /**
     * db query
     */
    public <T> List<T> query(String table, String selection, String[] selectionArgs,
                             String groupBy, String having, String sortOrder, Class<T> tClass) {
        // No selfCheck here: with a null handle the call fails inside the try, is logged, and an
        // empty list is returned.
        List<T> models = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Passing null as the column list selects every column, so fromDdCursor can find any
            // column it reads.
            cursor = mDatebase.query(table, null, selection, selectionArgs, groupBy, having, sortOrder);
            long length = cursor.getCount();
            if (length == -1) {
                return null;
            } else {
                try {
                    if (tClass.getSuperclass().equals(DatabaseModel.class)) {
                        T result;
                        while (cursor.moveToNext()) {
                            result = tClass.newInstance();
                            ((DatabaseModel) result).fromDdCursor(cursor);
                            models.add(result);
                        }
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "Sql Query Exception 2:" + ex.getMessage());
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "query Exception:" + ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return models;
    }

    /**
     * db query
     */
    public <T> List<T> query(String table, String selection, String[] selectionArgs,
                             String groupBy, String having, String orderBy, String limit, Class<T> tClass) {
        List<T> models = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Same as the method above, with a limit clause passed through to
            // SQLiteDatabase.query.
            cursor = mDatebase.query(table, null, selection, selectionArgs, groupBy, having, orderBy, limit);
            long length = cursor.getCount();
            if (length == -1) {
                return null;
            } else {
                try {
                    if (tClass.getSuperclass().equals(DatabaseModel.class)) {
                        T result;
                        while (cursor.moveToNext()) {
                            result = tClass.newInstance();
                            ((DatabaseModel) result).fromDdCursor(cursor);
                            models.add(result);
                        }
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "Sql Query Exception 3:" + ex.getMessage());
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "query Exception:" + ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return models;
    }


    /**
     * raw query, rows are mapped to DatabaseModel subclasses of tClass
     */
    public <T> List<T> rawQuery(String sql, String[] sql_values, Class<T> tClass) {
        // Same mapping as the query overloads with a Class argument, but the SQL text and its
        // arguments come straight from the caller.
        List<T> models = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mDatebase.rawQuery(sql, sql_values);
            long length = cursor.getCount();
            if (length == -1) {
                return null;
            } else {
                try {
                    if (tClass.getSuperclass().equals(DatabaseModel.class)) {
                        T result;
                        while (cursor.moveToNext()) {
                            result = tClass.newInstance();
                            ((DatabaseModel) result).fromDdCursor(cursor);
                            models.add(result);
                        }
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "Sql Query Exception 4:" + ex.getMessage());
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "rawQuery Exception:" + ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return models;
    }

    //-----------------------------------------------------------Reflect Method----------------------------------

    private <T> DateBaseTable getTableName4Reflect(Class<T> cls) {
        // Returns the DateBaseTable annotation on cls, or null when the class has none; callers
        // use null to mean "not a table model".
        return cls.getAnnotation(DateBaseTable.class);
    }


    private DateBaseField getDataFile4Reflect(Field field) {
        // Returns the DateBaseField annotation of a single field, or null when the field is not
        // mapped to a column.
        return field.getAnnotation(DateBaseField.class);
    }


    private <T> HashMap<String, Field> getTableField4Reflect(Class<T> cls) {
        // The map is keyed by each annotation's fieldName(); if two fields use the same name the
        // later one replaces the earlier, and with no annotated fields the map is empty.
        HashMap<String, Field> map = new HashMap<>();
        Field[] fields = cls.getClass().getDeclaredFields();
        DateBaseField dbFields;
        for (Field field : fields) {
            dbFields = getDataFile4Reflect(field);
            if (dbFields != null) {
                map.put(dbFields.fieldName(), field);
            }
        }
        return map;
    }


    public <T> void fromDdCursor4Reflect(Cursor cur, Class<T> clz) {
        try {
            String name;
            int index;
            Field field;
            HashMap<String, Field> map = getTableField4Reflect(clz);
            if (!map.isEmpty()) {
                // HashMap iteration order is not fixed, so fields are handled in no particular
                // order.
                for (Map.Entry<String, Field> val : map.entrySet()) {
                    name = val.getKey();
                    field = val.getValue();
                    // getColumnIndex returns -1 when the cursor has no such column.
                    index = cur.getColumnIndex(name);
                    field.setAccessible(true);
                    if (field.getType() == String.class) {
                        field.set(String.class, cur.getString(index));
                    } else if (field.getType() == Byte.class) {
                        field.set(Byte.class, cur.getInt(index));
                    } else if (field.getType() == byte.class) {
                        field.set(byte.class, cur.getInt(index));
                    } else if (field.getType() == Float.class) {
                        field.set(Float.class, cur.getFloat(index));
                    } else if (field.getType() == float.class) {
                        field.set(float.class, cur.getFloat(index));
                    } else if (field.getType() == Long.class) {
                        field.set(Long.class, cur.getLong(index));
                    } else if (field.getType() == long.class) {
                        field.set(long.class, cur.getLong(index));
                    } else if (field.getType() == Double.class) {
                        field.set(Double.class, cur.getDouble(index));
                    } else if (field.getType() == double.class) {
                        field.set(double.class, cur.getDouble(index));
                    } else if (field.getType() == Short.class) {
                        field.set(Short.class, cur.getShort(index));
                    } else if (field.getType() == short.class) {
                        field.set(short.class, cur.getShort(index));
                    } else if (field.getType() == Boolean.class) {
                        field.set(Boolean.class, cur.getInt(index));
                    } else if (field.getType() == boolean.class) {
                        field.set(boolean.class, cur.getInt(index));
                    } else if (field.getType() == Integer.class) {
                        field.set(Integer.class, cur.getInt(index));
                    } else if (field.getType() == int.class) {
                        field.set(int.class, cur.getInt(index));
                    } else if (field.getType() == Byte[].class) {
                        field.set(Byte[].class, cur.getBlob(index));
                    } else if (field.getType() == byte[].class) {
                        field.set(byte[].class, cur.getBlob(index));
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception ends the whole mapping; fields handled before it keep their values and
            // the log line has no message.
            Log.e(TAG, "");
        }
    }


    public <T> ContentValues getContentValues4Reflect(T t) {
        // Returns null when the class has no DateBaseTable annotation or no mapped fields; both
        // cases throw inside the try and are only logged.
        ContentValues values = null;
        try {
            DateBaseTable dbTable;
            String name;
            Field field;
            dbTable = getTableName4Reflect(t.getClass());
            if (dbTable != null) {
                HashMap<String, Field> map = getTableField4Reflect(t.getClass());
                if (!map.isEmpty()) {
                    values = new ContentValues();
                    for (Map.Entry<String, Field> val : map.entrySet()) {
                        name = val.getKey();
                        field = val.getValue();
                        if (field.getType() == String.class) {
                            values.put(name, (String) field.get(this));
                        } else if (field.getType() == Byte.class || field.getType() == byte.class) {
                            values.put(name, (Byte) field.get(this));
                        } else if (field.getType() == Float.class || field.getType() == float.class) {
                            values.put(name, (Float) field.get(this));
                        } else if (field.getType() == Long.class || field.getType() == long.class) {
                            values.put(name, (Long) field.get(this));
                        } else if (field.getType() == Double.class || field.getType() == double.class) {
                            values.put(name, (Double) field.get(this));
                        } else if (field.getType() == Short.class || field.getType() == short.class) {
                            values.put(name, (Short) field.get(this));
                        } else if (field.getType() == Boolean.class || field.getType() == boolean.class) {
                            values.put(name, (Boolean) field.get(this));
                        } else if (field.getType() == Integer.class || field.getType() == int.class) {
                            values.put(name, (Integer) field.get(this));
                        } else if (field.getType() == Byte[].class || field.getType() == byte[].class) {
                            values.put(name, (byte[]) field.get(this));
                        }
                    }
                } else {
                    throw new IllegalStateException("table no fields");
                }
            } else {
                throw new IllegalStateException("this model is not table");
            }
        } catch (Exception ex) {
            Log.e(TAG, "createTable:" + ex.getMessage());
        }
        return values;

    }

    /**
     * build the CREATE TABLE sql for an annotated model class
     */
    public <T> String createTable4Reflect(Class<T> cls) {
        // Returns null whenever the class is not annotated as a table, no column text is built, or
        // any step throws.
        String createSql = null;
        try {
            DateBaseTable dbTable = getTableName4Reflect(cls);
            if (dbTable != null) {
                StringBuilder builder = new StringBuilder();
                DateBaseField field;
                Field[] fields = getClass().getFields();
                for (int i = 0; i < fields.length; i++) {
                    field = fields[i].getType().getAnnotation(DateBaseField.class);
                    if (field != null) {
                        // Each column is written as "[fieldName] fieldType", for example "[Name]
                        // TEXT".
                        builder.append("[").append(field.fieldName()).append("] ").append(field.fieldType());
                        if (i != fields.length - 1) {
                            builder.append(",");
                        }
                    }
                }
                String params = builder.toString();
                // No column text at all counts as a class without mapped fields, and no SQL is
                // returned.
                if (params.equals("")) {
                    throw new IllegalStateException("table no fields");
                }
                builder.setLength(0);
                String table = dbTable.tableName();
                builder.append("CREATE TABLE IF NOT EXISTS [").append(table).append("] ");
                // Every table built here gets an auto-increment integer primary key named Id in
                // front of the mapped columns.
                builder.append("([Id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL").append(params).append(")");
                createSql = builder.toString();
            } else {
                throw new IllegalStateException("this model is not table");
            }
        } catch (Exception ex) {
            Log.e(TAG, "createTable:" + ex.getMessage());
        }
        return createSql;

    }

}
