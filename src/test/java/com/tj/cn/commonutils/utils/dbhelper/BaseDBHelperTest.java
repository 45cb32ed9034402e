/*
 * Maps an annotated model class to SQLite through BaseDBHelper, writing a row and then reading it
 * back. translateContentValues turns each @Column field into a ContentValues entry.
 * cursorfromModel fills a new instance from the columns the cursor actually has. Fields without
 * @Column, or whose column is absent, are left at the model's own values.
 */
package com.tj.cn.commonutils.utils.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tj.cn.commonutils.utils.dbhelper.db.Column;
import com.tj.cn.commonutils.utils.dbhelper.db.FieldType;
import com.tj.cn.commonutils.utils.dbhelper.db.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * SysOperator and the login save a model row by row through these mappings.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDBHelperTest {

    /**
     * The dotted name is split and each part is bracketed, which gives "[Main].[PileRow]".
     */
    @Table(name = "Main.PileRow")
    public static class PileRow {
        @Column(fieldName = "UUID", type = FieldType.TEXT, primaryKey = true)
        private String uuid;
        @Column(fieldName = "DesignX", type = FieldType.REAL)
        private double x;
        @Column(fieldName = "Len", type = FieldType.REAL)
        private float len;
        @Column(fieldName = "Row", type = FieldType.INTEGER)
        public int row;
        @Column(fieldName = "Time", type = FieldType.INTEGER)
        public long time;
        @Column(fieldName = "Note", type = FieldType.TEXT)
        public String note = "kept";
        public String notStored = "x";
    }

    @Test
    public void modelRowRoundTrip() {
        assertEquals("[Main].[PileRow]", new SqlParam.Builder(PileRow.class).build().table());

        // A null path gives an in-memory database that lives only for this test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The table deliberately has no Note column, to show how a model field missing from the
        // table is handled.
        db.execSQL("CREATE TABLE PileRow (UUID TEXT PRIMARY KEY, DesignX REAL, Len REAL, Row INTEGER, Time INTEGER)");
        PileRow row = new PileRow();
        row.uuid = "u1";
        row.x = 3400567.125;
        row.len = 12.5f;
        row.row = 7;
        row.time = 1700000000123L;
        row.note = null;
        android.content.ContentValues values = BaseDBHelper.getIntance().translateContentValues(row);
        // The six entries match the six @Column fields, including Note even though it is null.
        // notStored is not among them.
        assertEquals(6, values.size());
        // The table has no Note column, so leaving the entry in would make insertOrThrow fail.
        values.remove("Note");
        db.insertOrThrow("PileRow", null, values);

        Cursor cursor = db.query("PileRow", null, null, null, null, null, null);
        cursor.moveToFirst();
        // The fields are private, yet they are still filled from the matching columns.
        PileRow read = (PileRow) BaseDBHelper.getIntance().cursorfromModel(cursor, PileRow.class);
        cursor.close();
        assertEquals("u1", read.uuid);
        assertEquals(3400567.125, read.x, 0);
        assertEquals(12.5f, read.len, 0);
        assertEquals(7, read.row);
        assertEquals(1700000000123L, read.time);
        // a column the row lacks keeps the model's own value
        assertEquals("kept", read.note);
        assertNull(values.get("notStored"));
    }
}
