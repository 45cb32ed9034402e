/*
 * Base for row objects that map annotated fields to SQLite columns by reflection. A subclass
 * carries its own table annotation and marks fields with a column name and SQL type. From these
 * the class builds a CREATE TABLE statement, fills ContentValues for writes, and copies a Cursor
 * row back into the fields. getTableField4Reflect supplies the column-to-field map shared by the
 * read and write paths. Each public method logs a failure instead of throwing, returning null or
 * leaving the object partly filled.
 */
package com.tj.cn.commonutils.utils.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The annotation is not inherited, so getTableName4Reflect on a subclass sees only that subclass's
 * own table annotation.
 */
@DateBaseTable(tableName = "DatabaseModel")
public abstract class DatabaseModel {

    private static final String TAG = "DatabaseModel";

    public abstract ContentValues getContentValues();
    public abstract void fromDdCursor(Cursor cur);

    private DateBaseTable getTableName4Reflect() {
        return this.getClass().getAnnotation(DateBaseTable.class);
    }

    private DateBaseField getDataFile4Reflect(Field field) {
        return field.getAnnotation(DateBaseField.class);
    }

    /**
     * Maps column name to field over the fields declared directly on the runtime class, so
     * annotated superclass fields are ignored. Two fields with the same column name leave only the
     * later one, and HashMap order means columns are visited in no fixed order.
     */
    private HashMap<String, Field> getTableField4Reflect() {
        HashMap<String, Field> maps = new HashMap<>();

        Field[] fields = this.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            DateBaseField dateBaseField = getDataFile4Reflect(field);

            if(dateBaseField != null){
                maps.put(dateBaseField.fieldName(), field);
            }
        }

        return maps;
    }

    public void fromDdCursor4Reflect(Cursor cur) {
        try {
            HashMap<String, Field> maps = getTableField4Reflect();

            if(!maps.isEmpty()){
                Set<Map.Entry<String, Field>> entries = maps.entrySet();
                for (Iterator<Map.Entry<String, Field>> iterator = entries.iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, Field> next = iterator.next();
                    String key = next.getKey();
                    Field field = next.getValue();

                    // A column absent from the cursor gives -1, and the read below throws, which
                    // ends the loop with later fields unset.
                    int index = cur.getColumnIndex(key);

                    // Needed because mapped fields may be private.
                    field.setAccessible(true);

                    // Only these types are filled; a field of any other type is left unchanged.
                    if (field.getType() == String.class) {
                        field.set(this, cur.getString(index));
                    } else if (field.getType() == Byte.class) {
                        // Cursor has no byte getter, so the int is narrowed; values outside -128
                        // to 127 wrap, for example 200 becomes -56.
                        field.set(this, (byte) cur.getInt(index));
                    } else if (field.getType() == byte.class) {
                        field.set(this, (byte) cur.getInt(index));
                    } else if (field.getType() == Float.class) {
                        field.set(this, cur.getFloat(index));
                    } else if (field.getType() == float.class) {
                        field.set(this, cur.getFloat(index));
                    } else if (field.getType() == Long.class) {
                        field.set(this, cur.getLong(index));
                    } else if (field.getType() == long.class) {
                        field.set(this, cur.getLong(index));
                    } else if (field.getType() == Double.class) {
                        field.set(this, cur.getDouble(index));
                    } else if (field.getType() == double.class) {
                        field.set(this, cur.getDouble(index));
                    } else if (field.getType() == Short.class) {
                        field.set(this, cur.getShort(index));
                    } else if (field.getType() == short.class) {
                        field.set(this, cur.getShort(index));
                    } else if (field.getType() == Boolean.class) {
                        // Booleans are stored as integers, and any nonzero value reads as true.
                        field.set(this, cur.getInt(index) != 0);
                    } else if (field.getType() == boolean.class) {
                        field.set(this, cur.getInt(index) != 0);
                    } else if (field.getType() == Integer.class) {
                        field.set(this, cur.getInt(index));
                    } else if (field.getType() == int.class) {
                        field.set(this, cur.getInt(index));
                    } else if (field.getType() == Byte[].class) {
                        field.set(this, toBoxed(cur.getBlob(index)));
                    } else if (field.getType() == byte[].class) {
                        field.set(this, cur.getBlob(index));
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "");
        }
    }

    /**
     * Returns null when the class has no table annotation, has no mapped fields, or a value fails
     * to read. Otherwise it returns one entry per mapped field of a supported type, with
     * unsupported types omitted.
     */
    public ContentValues getContentValues4Reflect() {
        ContentValues contentValues = null;
        try {
            DateBaseTable tableName = getTableName4Reflect();
            if(tableName == null) throw new IllegalStateException("this model is not table");
            //获取字段名称
            HashMap<String, Field> maps = getTableField4Reflect();

            if(maps.isEmpty()) throw new IllegalStateException("table no fields");

            contentValues = new ContentValues();

            Set<Map.Entry<String, Field>> entries = maps.entrySet();
            for (Iterator<Map.Entry<String, Field>> iterator = entries.iterator(); iterator.hasNext(); ) {
                Map.Entry<String, Field> next = iterator.next();
                String key = next.getKey();
                Field field = next.getValue();

                // field.get returns primitives boxed, so each cast works for both the primitive
                // and the wrapper form; a null wrapper is stored as a null value.
                if (field.getType() == String.class) {
                    contentValues.put(key, (String) field.get(this));
                } else if (field.getType() == Byte.class || field.getType() == byte.class) {
                    contentValues.put(key, (Byte) field.get(this));
                } else if (field.getType() == Float.class || field.getType() == float.class) {
                    contentValues.put(key, (Float) field.get(this));
                } else if (field.getType() == Long.class || field.getType() == long.class) {
                    contentValues.put(key, (Long) field.get(this));
                } else if (field.getType() == Double.class || field.getType() == double.class) {
                    contentValues.put(key, (Double) field.get(this));
                }  else if (field.getType() == Short.class || field.getType() == short.class) {
                    contentValues.put(key, (Short) field.get(this));
                } else if (field.getType() == Boolean.class || field.getType() == boolean.class) {
                    contentValues.put(key, (Boolean) field.get(this));
                } else if (field.getType() == Integer.class || field.getType() == int.class) {
                    contentValues.put(key, (Integer) field.get(this));
                } else if (field.getType() == byte[].class) {
                    contentValues.put(key, (byte[]) field.get(this));
                } else if (field.getType() == Byte[].class) {
                    // Converted because ContentValues only takes primitive byte arrays.
                    contentValues.put(key, toPrimitive((Byte[]) field.get(this)));
                }
            }

        } catch (Exception ex) {
            Log.e(TAG, "createTable:" + ex.getMessage());
        }

        return contentValues;
    }

    /**
     * A null array stays null; a null element throws when unboxed.
     */
    private static byte[] toPrimitive(Byte[] arr) {
        if (arr == null) return null;
        byte[] out = new byte[arr.length];
        for (int i = 0; i < arr.length; i++) {
            out[i] = arr[i];
        }
        return out;
    }

    /**
     * Inverse of toPrimitive, used for Byte[] fields read from a blob.
     */
    private static Byte[] toBoxed(byte[] arr) {
        if (arr == null) return null;
        Byte[] out = new Byte[arr.length];
        for (int i = 0; i < arr.length; i++) {
            out[i] = arr[i];
        }
        return out;
    }

    /**
     * Returns the CREATE TABLE statement, or null when there is no table annotation or no
     * annotated field. Unlike the other methods it reads getFields, so only public fields,
     * inherited ones included, become columns. For a class shaped like ModelDemo the result is
     * CREATE TABLE IF NOT EXISTS [Demo] ([Id] INTEGER PRIMARY KEY AUTOINCREMENT NOT
     * NULL,[DemoName] TEXT,[DemoValue] INTEGER), with columns in the order getFields returns them.
     */
    public String createTable4Reflect() {
        String retuls = null;
        try {
            DateBaseTable tableName = getTableName4Reflect();
            if(tableName == null) throw new IllegalStateException("this model is not table");
            //获取字段名称
            StringBuilder sb = new StringBuilder();
            Field[] fields = this.getClass().getFields();
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                DateBaseField dateBaseField = field.getAnnotation(DateBaseField.class);

                if(dateBaseField != null){
                    if(sb.length() > 0) sb.append(",");
                    // Names are bracket-quoted while the type text is inserted as written, so
                    // fieldType may carry constraints such as NOT NULL.
                    sb.append("[" + dateBaseField.fieldName() + "]" + " " + dateBaseField.fieldType());
                }
            }

            String fieldsSql = sb.toString();

            if(fieldsSql.equals("")) throw new IllegalStateException("table no fields");

            String tableName1 = tableName.tableName();

            String sql1 = "CREATE TABLE IF NOT EXISTS [" + tableName1 + "] ";
            // An Id column is always added first, so no field should map to a column named Id.
            String sql2 = "([Id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + fieldsSql + ")";

            retuls = sql1 + sql2;

        } catch (Exception ex) {
            Log.e(TAG, "createTable:" + ex.getMessage());
        }

        return retuls;
    }
}
