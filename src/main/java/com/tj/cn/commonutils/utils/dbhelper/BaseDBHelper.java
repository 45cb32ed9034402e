package com.tj.cn.commonutils.utils.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.tj.cn.commonutils.utils.dbhelper.db.Column;
import com.tj.cn.commonutils.utils.dbhelper.db.Table;

import java.lang.reflect.Field;

/**
 * Maps models marked with @Table and @Column to table names, cursor rows and ContentValues.
 * Column fields may be String, int, long, float or double.
 */
public class BaseDBHelper {
    private static final String TAG = "BaseDBHelper";

    private static class LazyHolder {
        static BaseDBHelper instance = new BaseDBHelper();
    }

    public static BaseDBHelper getIntance() {
        return LazyHolder.instance;
    }

    /**
     * The @Table name, or the simple class name when there is none.
     */
    public String getTableName(Class entity) {
        Table table = (Table) entity.getAnnotation(Table.class);
        return table != null ? table.name() : entity.getSimpleName();
    }

    /**
     * A new model filled from the cursor's current row; columns the row lacks keep their default.
     */
    public Object cursorfromModel(Cursor cursor, Class entity) {
        try {
            Object model = entity.newInstance();
            for (Class c = entity; c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    int index = column == null ? -1 : cursor.getColumnIndex(column.fieldName());
                    if (index < 0) continue;
                    field.setAccessible(true);
                    Class type = field.getType();
                    if (type == String.class) field.set(model, cursor.getString(index));
                    else if (type == int.class) field.setInt(model, cursor.getInt(index));
                    else if (type == long.class) field.setLong(model, cursor.getLong(index));
                    else if (type == float.class) field.setFloat(model, cursor.getFloat(index));
                    else if (type == double.class) field.setDouble(model, cursor.getDouble(index));
                }
            }
            return model;
        } catch (Exception ex) {
            Log.e(TAG, "cursorfromModel:" + ex.getMessage());
        }
        return null;
    }

    /**
     * Every @Column field of the model, by column name.
     */
    public ContentValues translateContentValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Class c = model.getClass(); c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column == null) continue;
                    field.setAccessible(true);
                    Object value = field.get(model);
                    String name = column.fieldName();
                    if (value == null) values.putNull(name);
                    else if (value instanceof String) values.put(name, (String) value);
                    else if (value instanceof Integer) values.put(name, (Integer) value);
                    else if (value instanceof Long) values.put(name, (Long) value);
                    else if (value instanceof Float) values.put(name, (Float) value);
                    else if (value instanceof Double) values.put(name, (Double) value);
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "translateContentValues:" + ex.getMessage());
        }
        return values;
    }
}
