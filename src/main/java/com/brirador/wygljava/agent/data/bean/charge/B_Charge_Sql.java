/*
 * Keeps third-party payment results in charge_order.db, one row per order number, holding the
 * status and the whole order as JSON. getInstance shares one helper built on the application
 * context; storeOrder replaces the row, readOrder parses it back, and clearOrder drops it.
 */
package com.brirador.wygljava.agent.data.bean.charge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSyncE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;

/**
 * 收费 - 本地Sql数据库：第三方支付结果在同步到服务端之前先存在本地，订单详情据此补同步
 */
public class B_Charge_Sql extends DatabaseHelperBase {

    private static final String DB_NAME = "charge_order.db";
    private static final int version = 1;
    private static final String TABLE = "Wygl_Charge_Order";
    private static B_Charge_Sql instance;

    private SQLiteDatabase db;

    public B_Charge_Sql(Context context) {
        super(context, DB_NAME, null, version);
        // The database is opened in the constructor, so onCreate runs the first time the helper is
        // built.
        this.db = super.getWritableDatabase();
    }

    public static synchronized B_Charge_Sql getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the shared instance from holding on to an
            // activity.
            instance = new B_Charge_Sql(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // OrderNo as the primary key is what lets the replace in storeOrder overwrite an earlier
        // result for the same order.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (OrderNo TEXT PRIMARY KEY, OrderStatus INTEGER, Data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // 保存订单支付结果（同一订单号覆盖）
    public void storeOrder(ChargePayOrderSyncE order) {
        ContentValues values = new ContentValues();
        values.put("OrderNo", order.OrderNo);
        values.put("OrderStatus", order.OrderStatus);
        values.put("Data", JSON.toJSONString(order));
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // 读取订单支付结果，没有时返回null
    public ChargePayOrderSyncE readOrder(String orderNo) {
        Cursor cursor = db.rawQuery("SELECT Data FROM " + TABLE + " WHERE OrderNo = ?", new String[]{orderNo});
        try {
            // Only the Data column is read, so the status returned is the one inside the JSON, not
            // the OrderStatus column beside it.
            return cursor.moveToFirst() ? JSON.parseObject(cursor.getString(0), ChargePayOrderSyncE.class) : null;
        } finally {
            cursor.close();
        }
    }

    public void clearOrder(String orderNo) {
        db.delete(TABLE, "OrderNo = ?", new String[]{orderNo});
    }
}
