/*
 * Keeps the parking inspection items in their own SQLite file. The constructor opens it writable
 * at once, which on first use runs onCreate to build the schema from the asset script. saveItems
 * stores the server's list without touching rows already kept, and the file count update folds its
 * outcome into a result code carried over from the photo save.
 */
package com.brirador.wygljava.agent.data.bean.ParkingInspect;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.parkingInspect.ParkingInspectItemE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;

import java.util.List;

/**
 * 园区巡查 - 本地Sql数据库: the parking inspection items kept on the phone.
 */
public class B_ParkingInspect_Sql extends DatabaseHelperBase {

    private final static String DB_NAME = "parking_inspect.db";
    private final static int version = 1;
    private final static String TABLE = "ParkingInspect_Item";

    SQLiteDatabase db = null;
    Context CONTEXT;

    public B_ParkingInspect_Sql(Context context) {
        super(context, DB_NAME, null, version);
        this.CONTEXT = context;
        // Opening the database here can run onCreate during construction, so CONTEXT has to be set
        // first for the toast.
        this.db = super.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The asset script is split on semicolons and run one statement at a time; a code of zero
        // or less means it failed and its summary is shown.
        ReturnCodeE rce = exeSQL(db, getFromAssets("parking_inspect.sql").split(";"));
        if (rce.Code <= 0) {
            Toast.makeText(CONTEXT, rce.Summary, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 保存巡查项: keeps the items the server lists; an item already kept stays as it is here.
     */
    public void saveItems(List<ParkingInspectItemE> items) {
        for (ParkingInspectItemE item : items) {
            ContentValues values = new ContentValues();
            values.put("ID", item.ID);
            values.put("ItemName", item.ItemName);
            values.put("ItemContent", item.ItemContent);
            values.put("ItemResult", item.ItemResult);
            values.put("ItemRemark", item.ItemRemark);
            values.put("FileCount", item.FileCount);
            values.put("FileID", item.FileID);
            // On a key conflict the insert is skipped, so a kept row's local result, remark and
            // file count survive a reload of the list.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    /**
     * 更新巡查项附件数量; returnCode carries the outcome of the photo save before it and this one.
     */
    public void updateParkingInspectItemFileCount(long id, int fileCount, ReturnCodeE returnCode) {
        ContentValues values = new ContentValues();
        values.put("FileCount", fileCount);
        ReturnCodeE result = update(TABLE, values, id);
        // Only a positive incoming code is overwritten, so an earlier failure is kept: a photo
        // save that returned -100 still reports -100 after a successful update.
        if (returnCode.Code > 0) {
            returnCode.Code = result.Code;
            returnCode.Summary = result.Summary;
        }
    }
}
