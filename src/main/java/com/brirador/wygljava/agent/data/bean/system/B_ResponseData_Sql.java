/*
 * Caches the last reply of each API code in a local SQLite database so it can be read back without
 * the server. Save writes one row per code; because APICode is the primary key and replace is
 * used, a new save overwrites the old one. GetLastest reads that row and rebuilds a
 * BaseResponseData that holds both typed rows and raw JSON rows. The class is a lazily created
 * singleton bound to the application context.
 */
package com.brirador.wygljava.agent.data.bean.system;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The last good reply of each API code (its rows as JSON), kept so that the screens can show it
 * after an offline log-in (LocalTask).
 */
public class B_ResponseData_Sql extends DatabaseHelperBase {

    private static B_ResponseData_Sql instance;

    private B_ResponseData_Sql(Context context) {
        super(context, "response_data.db", null, 1);
        CONTEXT = context;
    }

    public static synchronized B_ResponseData_Sql getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton does not hold a reference to
            // whichever activity first asked for it.
            instance = new B_ResponseData_Sql(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table System_ResponseData (APICode text primary key, Record text, RecordCount integer, SaveTime integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void Save(String apiCode, List<JSONObject> record, Integer recordCount) {
        ContentValues cv = new ContentValues();
        cv.put("APICode", apiCode);
        cv.put("Record", JSON.toJSONString(record));
        // A null count is stored as 0, which GetLastest later returns as RecordCount.
        cv.put("RecordCount", recordCount == null ? 0 : recordCount);
        cv.put("SaveTime", System.currentTimeMillis());
        getWritableDatabase().replace("System_ResponseData", null, cv);
    }

    /** The last reply of the code, its rows read into the class; "数据为空" when there is none. */
    @SuppressWarnings("unchecked")
    public BaseResponseData GetLastest(String apiCode, Class<?> cls) {
        try (Cursor c = getReadableDatabase().rawQuery("select Record, RecordCount from System_ResponseData where APICode = ?", new String[]{apiCode})) {
            if (!c.moveToFirst()) {
                return new BaseResponseData("数据为空");
            }
            JSONArray rows = JSON.parseArray(c.getString(0));
            // The stored array is used twice: it is re-serialised and read into cls objects for
            // the typed list, and its entries are kept as JSONObjects in Record below, so callers
            // can use either view of the same rows.
            BaseResponseData data = new BaseResponseData(new ArrayList<>(JSON.parseArray(rows.toJSONString(), cls)));
            data.Record = new ArrayList<>();
            for (int i = 0; i < rows.size(); i++) {
                data.Record.add(rows.getJSONObject(i));
            }
            data.RecordCount = c.getInt(1);
            return data;
        }
    }
}
