/*
 * Keeps building inspection check items in their own SQLite file, each row with a local ClientID
 * beside the server ID. getClientID finds or adds the row for a server item, and SaveReCheck then
 * writes the recheck onto that row and hands its photos to B_Photo_Sql under kind 11. Opening the
 * database in the constructor runs the asset script on first use.
 */
package com.brirador.wygljava.agent.data.bean.equipBuild;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equipBuild.CheckItemInspectE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;

import java.util.List;

/**
 * 楼宇设备巡检 - 本地Sql数据库: the check items of building inspections kept on the phone, with
 * their rechecks. Recheck photos are kept as photo kind 11 of the item.
 */
public class B_InspectTask_Sql extends DatabaseHelperBase {

    private final static String DB_NAME = "equip_build_inspect.db";
    private final static int version = 1;
    private final static String TABLE = "EquipBuild_CheckItemInspect";
    private final static short FILE_KIND_RECHECK = 11;

    SQLiteDatabase db = null;
    Context CONTEXT;

    public B_InspectTask_Sql(Context context) {
        super(context, DB_NAME, null, version);
        this.CONTEXT = context;
        // CONTEXT is set before the database is opened because onCreate, which may run here, needs
        // it for the toast.
        this.db = super.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ReturnCodeE rce = exeSQL(db, getFromAssets("equip_build_inspect.sql").split(";"));
        if (rce.Code <= 0) {
            Toast.makeText(CONTEXT, rce.Summary, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 本地行: the ClientID of the item's row (its server ID), the row added when there is none yet.
     */
    public long getClientID(CheckItemInspectE record) {
        // Looks the item up by its server ID and returns the first match's ClientID.
        Cursor cursor = db.rawQuery("select ClientID from " + TABLE + " where ID = ?", new String[]{String.valueOf(record.ID)});
        try {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("ID", record.ID);
        values.put("InspectPlanID", record.InspectPlanID);
        // The insert's row ID is returned as the ClientID; SQLiteDatabase.insert gives -1 when it
        // fails.
        return db.insert(TABLE, null, values);
    }

    /**
     * 保存复检结果: writes the recheck onto the local row (ClientID) and replaces its recheck photos.
     */
    public ReturnCodeE SaveReCheck(CheckItemInspectE record, List<String> fileNames) {
        ReturnCodeE result = new ReturnCodeE(100);
        ContentValues values = new ContentValues();
        values.put("RecheckStatus", record.RecheckStatus);
        values.put("RecheckUserID", record.RecheckUserID);
        values.put("RecheckRemark", record.RecheckRemark);
        try {
            // The row is matched by ClientID, so getClientID must have filled record.ClientID
            // first; if no row is updated the item is unknown and its photos are left alone.
            if (db.update(TABLE, values, "ClientID=?", new String[]{String.valueOf(record.ClientID)}) == 0) {
                result.Code = -100;
                result.Summary = "巡检项不存在";
                return result;
            }
        } catch (Exception ex) {
            result.Code = -100;
            result.Summary = ex.getMessage();
            return result;
        }

        PhotoE photo = new PhotoE();
        photo.ClientTableID = record.ClientID;
        // The photos carry both the local and the server ID, so they can be read back by either
        // pair of keys.
        photo.ServerTableID = record.ID;
        photo.FileKind = FILE_KIND_RECHECK;
        photo.IsUpLoad = 0;
        // A new B_Photo_Sql opens photo.db; its Save replaces the item's kind 11 photos, and its
        // result replaces the 100 set above.
        return new B_Photo_Sql(CONTEXT).Save(photo, fileNames);
    }
}
