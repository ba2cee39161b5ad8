/*
 * Turns query rows into objects by reflection: cursor2VOList reads every row of a cursor into a
 * new instance of the class, and sql2VO runs a query and keeps only the first result. Each public
 * field that is neither static nor final takes the value of the column with the same name, when
 * that column exists and isn't null.
 */
package com.brirador.wygljava.agent.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the local store to entities: each column fills the public field of the same name.
 */
public class ConvertHelper {

    /**
     * A null cursor gives an empty list. Any other cursor is closed in the finally block, even
     * when a row fails.
     */
    public static <T> List<T> cursor2VOList(Cursor c, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (c == null) {
            return list;
        }
        try {
            while (c.moveToNext()) {
                list.add(row2VO(c, cls));
            }
        } catch (ReflectiveOperationException e) {
            // A class that reflection can't instantiate or fill, such as one without an accessible
            // no-argument constructor, surfaces as an IllegalArgumentException.
            throw new IllegalArgumentException(cls.getName() + " can't be made from a row", e);
        } finally {
            c.close();
        }
        return list;
    }

    /** The first row of the query as an entity, or null when it has none. */
    public static <T> T sql2VO(SQLiteDatabase db, String sql, Class<T> cls) {
        List<T> list = cursor2VOList(db.rawQuery(sql, null), cls);
        return list.isEmpty() ? null : list.get(0);
    }

    private static <T> T row2VO(Cursor c, Class<T> cls) throws ReflectiveOperationException {
        T vo = cls.newInstance();
        for (Field f : cls.getFields()) {
            int index = c.getColumnIndex(f.getName());
            // A field with no matching column keeps the value its constructor gave it.
            if (index < 0 || Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
                continue;
            }
            Class<?> t = f.getType();
            // A NULL column leaves the field at its constructed value, and a field of any type not
            // listed below is never set.
            if (c.isNull(index)) {
                continue;
            }
            if (t == String.class) {
                f.set(vo, c.getString(index));
            } else if (t == int.class || t == Integer.class) {
                f.set(vo, c.getInt(index));
            } else if (t == long.class || t == Long.class) {
                f.set(vo, c.getLong(index));
            } else if (t == short.class || t == Short.class) {
                f.set(vo, c.getShort(index));
            } else if (t == double.class || t == Double.class) {
                f.set(vo, c.getDouble(index));
            } else if (t == float.class || t == Float.class) {
                f.set(vo, c.getFloat(index));
            } else if (t == boolean.class || t == Boolean.class) {
                // Any non-zero integer reads as true, for example 2 gives true and 0 gives false.
                f.set(vo, c.getInt(index) != 0);
            }
        }
        return vo;
    }
}
