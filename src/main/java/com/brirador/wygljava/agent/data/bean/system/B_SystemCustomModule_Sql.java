/*
 * Stores the matter-tab work menus in SQLite per signed-in user, with IsCustom telling the user's
 * own set (1) apart from the set the server last gave (0). getMatterWorkMenus first checks through
 * count whether any custom rows exist, then reads that set. saveMatterWorkMenus replaces only the
 * server set, inside one transaction. Every method keys on the user id LocalStoreSingleton holds
 * at call time and reports its outcome in the ReturnCodeE passed in rather than throwing.
 */
package com.brirador.wygljava.agent.data.bean.system;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.work.WorkMenuE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.ConvertHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store of the work menus shown at the top of the matter tab, per user: the menus the
 * server last gave (IsCustom 0) and, once the user has chosen their own, those (IsCustom 1).
 */
public class B_SystemCustomModule_Sql extends DatabaseHelperBase {
    private static final String DB_NAME = "system_custom_module.db";
    private static final String TABLE = "Matter_WorkMenu";
    private static final int version = 1;
    private static B_SystemCustomModule_Sql instance = null;

    private B_SystemCustomModule_Sql(Context context) {
        super(context, DB_NAME, null, version);
    }

    public static synchronized B_SystemCustomModule_Sql getInstance(Context context) {
        if (instance == null) {
            instance = new B_SystemCustomModule_Sql(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (ID integer primary key autoincrement, UserID integer,"
                + " IsCustom integer, MenuID text, MenuName text, IconIndex text, IconUrl text, ImgUrl text, URL text,"
                + " ModuleID text, OrderID integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Read fresh on every call, so a change of signed-in user changes which rows every query and
     * write touches.
     */
    private String userId() {
        return String.valueOf(LocalStoreSingleton.getInstance().getUserId());
    }

    /** Whether the user has chosen their own matter work menus. */
    public boolean getMatterWorkMenusIsCustom(ReturnCodeE rc) {
        return count(rc, "1") > 0;
    }

    private int count(ReturnCodeE rc, String isCustom) {
        try (Cursor c = getReadableDatabase().rawQuery("select count(*) from " + TABLE + " where UserID = ? and IsCustom = ?",
                new String[]{userId(), isCustom})) {
            // Code 1 marks a successful read. On any exception Code becomes -100 with the message
            // in Summary and 0 is returned, so a failed count reads as "not custom".
            rc.Code = 1;
            return c.moveToFirst() ? c.getInt(0) : 0;
        } catch (Exception e) {
            rc.Code = -100;
            rc.Summary = e.getMessage();
            return 0;
        }
    }

    /** The user's menus: their own when chosen, else the ones the server last gave, in order. */
    public List<WorkMenuE> getMatterWorkMenus(ReturnCodeE rc) {
        // This check already sets rc, and the query below overwrites it, so rc ends up reporting
        // the read rather than the check. If the check fails it yields "0", and the server set is
        // read.
        String isCustom = getMatterWorkMenusIsCustom(rc) ? "1" : "0";
        // Ordering by the autoincrement ID returns rows in the order they were inserted, not by
        // OrderID.
        try (Cursor c = getReadableDatabase().rawQuery("select * from " + TABLE + " where UserID = ? and IsCustom = ? order by ID",
                new String[]{userId(), isCustom})) {
            rc.Code = 1;
            List<WorkMenuE> ls = ConvertHelper.cursor2VOList(c, WorkMenuE.class);
            return ls == null ? new ArrayList<WorkMenuE>() : ls;
        } catch (Exception e) {
            rc.Code = -100;
            rc.Summary = e.getMessage();
            return new ArrayList<>();
        }
    }

    /** Replaces the menus the server gave the user with these. */
    public ReturnCodeE saveMatterWorkMenus(List<WorkMenuE> menus, ReturnCodeE rc) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Custom rows (IsCustom 1) are left untouched. The delete and the inserts share one
            // transaction, so a failure on any item also rolls back the delete, leaving the
            // previous server set in place.
            db.delete(TABLE, "UserID = ? and IsCustom = 0", new String[]{userId()});
            for (WorkMenuE item : menus) {
                ContentValues values = new ContentValues();
                values.put("UserID", userId());
                values.put("IsCustom", 0);
                values.put("MenuID", item.MenuID);
                values.put("MenuName", item.MenuName);
                values.put("IconIndex", item.IconIndex);
                values.put("IconUrl", item.IconUrl);
                values.put("ImgUrl", item.ImgUrl);
                values.put("URL", item.URL);
                values.put("ModuleID", item.ModuleID);
                values.put("OrderID", item.OrderID);
                db.insertOrThrow(TABLE, null, values);
            }
            db.setTransactionSuccessful();
            // Success here is 100, not the 1 the reads use. An empty list succeeds and simply
            // clears the server set; a null list throws on iteration and ends as -100.
            rc.Code = 100;
        } catch (Exception e) {
            rc.Code = -100;
            rc.Summary = e.getMessage();
        } finally {
            db.endTransaction();
        }
        return rc;
    }
}
