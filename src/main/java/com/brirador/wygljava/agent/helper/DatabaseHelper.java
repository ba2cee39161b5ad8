/*
 * Keeps the server's parameter types in one SQLite table so they can be read back without a
 * request. A single process-wide instance is built lazily on the application context, and the
 * table is created on first open. Its autoincrement ID records insertion order. Storing deletes
 * the rows matching each item's UpdateType and ParamKey, then inserts all items, inside one
 * transaction. Reading filters on the same pair plus the IsListMore flag and returns rows by ID.
 */
package com.brirador.wygljava.agent.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brirador.wygljava.agent.data.bean.B_ParamType;
import com.brirador.wygljava.agent.util.ConvertHelper;

import java.util.List;

/**
 * The local store of the parameter types (LocalStoreSingleton.storeParamTypeToNative and
 * getParamTypeFromNative).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Shared by the whole process; only the synchronized getInstance assigns it.
     */
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, "param_type.db", null, 1);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the singleton does not
            // hold an activity alive.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table ParamType (ID integer primary key autoincrement, UpdateType text, ParamKey text, ParamValue text, IsListMore integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Replaces the stored types of each update group in the list. */
    public void storeParamTypeToNative(List<B_ParamType> listParamType) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // All deletes run before any insert, so several items with the same UpdateType and
            // ParamKey are all kept. Deleting inside the insert loop would remove the earlier item
            // of such a pair.
            for (B_ParamType p : listParamType) {
                db.delete("ParamType", "UpdateType = ? and ParamKey = ?", new String[]{p.UpdateType, p.ParamKey});
            }
            for (B_ParamType p : listParamType) {
                ContentValues cv = new ContentValues();
                cv.put("UpdateType", p.UpdateType);
                cv.put("ParamKey", p.ParamKey);
                cv.put("ParamValue", p.ParamValue);
                cv.put("IsListMore", p.IsListMore);
                db.insert("ParamType", null, cv);
            }
            // Without this mark, endTransaction rolls back. An exception in either loop therefore
            // leaves the old rows in place.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<B_ParamType> getParamTypeFromNative(String updateType, String key, boolean isListMore) {
        // The query's cursor goes to ConvertHelper to become B_ParamType objects. isListMore is
        // passed as "1" or "0", and ordering by ID returns rows in the order they were stored.
        return ConvertHelper.cursor2VOList(getReadableDatabase().rawQuery(
                "select * from ParamType where UpdateType = ? and ParamKey = ? and IsListMore = ? order by ID",
                new String[]{updateType, key, isListMore ? "1" : "0"}), B_ParamType.class);
    }
}
