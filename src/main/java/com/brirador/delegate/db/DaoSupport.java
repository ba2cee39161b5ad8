/*
 * Maps beans of one class to a SQLite table by reflection. The constructor collects the class's
 * own @SqlField fields and creates the table if it is absent. insert writes those fields as a row,
 * and select turns the rows of any query back into new beans. Column names equal field names, and
 * the extra id column is never read into a bean.
 */
package com.brirador.delegate.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brirador.delegate.db.annotation.SqlField;
import com.brirador.delegate.db.annotation.SqlTable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the beans of one {@link SqlTable} class in a table named after the class, one column a
 * {@link SqlField} field (int, long, double, boolean or text).
 */
public class DaoSupport<T> {

    private final SQLiteDatabase mDatabase;
    private final Class<T> mClazz;
    /**
     * Holds only fields declared in the class itself, not in its superclasses. They are made
     * accessible once here, and insert and select both use this same list.
     */
    private final List<Field> mFields = new ArrayList<>();

    public DaoSupport(SQLiteDatabase database, Class<T> clazz) {
        mDatabase = database;
        mClazz = clazz;
        StringBuilder sql = new StringBuilder("create table if not exists ")
                .append(clazz.getSimpleName()).append(" (id integer primary key autoincrement");
        for (Field field : clazz.getDeclaredFields()) {
            if (field.getAnnotation(SqlField.class) != null) {
                field.setAccessible(true);
                mFields.add(field);
                sql.append(", ").append(field.getName()).append(" ").append(columnType(field.getType()));
            }
        }
        // For a class Note with @SqlField String title and int count, this runs: create table if
        // not exists Note (id integer primary key autoincrement, title text, count integer). An
        // existing table keeps its old columns.
        mDatabase.execSQL(sql.append(")").toString());
    }

    private static String columnType(Class<?> type) {
        if (type == int.class || type == long.class || type == boolean.class
                || type == Integer.class || type == Long.class || type == Boolean.class) {
            return "integer";
        }
        if (type == double.class || type == float.class || type == Double.class || type == Float.class) {
            return "real";
        }
        // Strings, chars, enums and every other type fall through to text.
        return "text";
    }

    public long insert(T bean) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : mFields) {
                Object value = field.get(bean);
                if (value == null) {
                    // A null field becomes SQL NULL, which select leaves unset.
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    // Booleans are stored as 1 or 0 to match the integer column.
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // Returns the new row id, or -1 if SQLite refused the row.
        return mDatabase.insert(mClazz.getSimpleName(), null, values);
    }

    /**
     * Runs a delete statement of the caller's.
     */
    public void delete(String sql) {
        mDatabase.execSQL(sql);
    }

    /**
     * Runs a query of the caller's and makes one bean a row.
     */
    public List<T> select(String sql) {
        List<T> result = new ArrayList<>();
        Cursor cursor = mDatabase.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                // Needs a no-argument constructor that reflection can reach.
                T bean = mClazz.newInstance();
                for (Field field : mFields) {
                    int index = cursor.getColumnIndex(field.getName());
                    // A column missing from the query, or holding NULL, leaves the field at the
                    // bean's default.
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == int.class || type == Integer.class) {
                        field.set(bean, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(bean, cursor.getLong(index));
                    } else if (type == boolean.class || type == Boolean.class) {
                        // Any non-zero integer reads back as true.
                        field.set(bean, cursor.getInt(index) != 0);
                    } else if (type == double.class || type == Double.class) {
                        field.set(bean, cursor.getDouble(index));
                    } else if (type == float.class || type == Float.class) {
                        field.set(bean, cursor.getFloat(index));
                    } else {
                        field.set(bean, cursor.getString(index));
                    }
                }
                result.add(bean);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            // The cursor is closed even when building a bean throws.
            cursor.close();
        }
        return result;
    }
}
