/*
 * Keeps a local SQLite history of signed-in accounts behind one shared helper instance. The
 * constructor opens the writable database and keeps it in db, and a new database gets its tables
 * from the system_account.sql asset. Reads return the five latest logins, and saving an account
 * updates its row or inserts one stamped with the current time.
 */
package com.brirador.wygljava.agent.data.bean.system;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.AccountE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.application.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class B_SystemAccount_Sql extends DatabaseHelperBase {
    private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("system_account");
    private static final int version = 1;
    private static volatile B_SystemAccount_Sql instance = null;

    SQLiteDatabase db = null;

    public B_SystemAccount_Sql(Context context) {
        super(context, Constants.PARENT_PATH + "BriraDor" + File.separator, DB_NAME,
                null, version);

        db = super.getWritableDatabase();
    }

    /**
     * Shares the static instance with getInstanceDLC, so the first caller fixes the Context; this
     * one keeps the caller's Context as given.
     */
    public static synchronized B_SystemAccount_Sql getInstance(Context context) {
        if (instance == null) {
            instance = new B_SystemAccount_Sql(context);
        }
        return instance;
    }

    public static final B_SystemAccount_Sql getInstanceDLC(
            Context context) {
        // 双重锁定检查的好处就是既保证了线程同步的时候只初始化一次实例，
        // 同时也依然可以保证并发的效率。
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a helper.
            synchronized (B_SystemAccount_Sql.class) {
                if (instance == null) {
                    instance = new B_SystemAccount_Sql(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Reopens only when db was never set or has been closed; otherwise it returns the same
        // handle.
        if (null == db || !db.isOpen())
            db = getWritableDatabase();
        return db;
    }

    public static synchronized void destroyInstance() {
        instance = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sqlSession = getFromAssets("system_account.sql");
        String[] sql = sqlSession.split(";");
        ReturnCodeE result = exeSQL(db, sql);
        // The asset is split on semicolons and run as separate statements; a Code of zero or below
        // means the run failed, and its Summary is shown as a long Toast.
        if (result.Code <= 0) {
            Toast.makeText(CONTEXT, result.Summary, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    public List<AccountE> getAccountHistory(ReturnCodeE rc) {
        String sql = "select * from Account_History where 1=1 order by LastLoginTime desc limit 5 offset 0";
        Cursor result = rawQuery(sql, rc);
        List<AccountE> AccountList = null;
        if (rc.Code > 0) {
            if (result != null) {
                AccountList = ConvertHelper.cursor2VOList(result, AccountE.class);
                result.close();
            }
        }

        // When the query failed or gave no cursor, the list stays null and an empty list is
        // returned, so callers never receive null.
        if (AccountList == null) {
            return new ArrayList<>();
        }
        return AccountList;
    }

    public ReturnCodeE saveAccountToHistory(String Account, int UserID, String Username, ReturnCodeE rc) {
        String sql = String.format("select * from Account_History where Account = '%s'", escapeSql(Account));
        Cursor result = rawQuery(sql, rc);
        ReturnCodeE rcE = rc;
        // With no cursor, nothing is written and the caller's rc comes back unchanged.
        if (result != null) {
            ContentValues cv = new ContentValues();
            cv.put("Account", Account);
            cv.put("UserID",UserID);
            cv.put("UserName",Username);
            cv.put("LastLoginTime",DataUtils.getNowToFormatLong());
            // An existing row for this account is updated by its ID, which keeps one row per
            // account; otherwise a new row is inserted.
            if(result.moveToFirst()){
                rcE = update("Account_History",cv,result.getInt(result.getColumnIndex("ID")));
            }else{
                rcE = insert("Account_History", cv);
            }
            result.close();
        }
        return rcE;
    }

    public ReturnCodeE deleteAccount(String Account, ReturnCodeE rc){
        String sql = String.format("delete from Account_History where Account =  '%s'", escapeSql(Account));
        return exeSQL(sql);
    }

    // 转义 SQL 字符串字面量中的单引号
    private static String escapeSql(String value) {
        // Doubles single quotes, so o'b becomes o''b and stays inside the quoted literal; null
        // stays null, and %s then writes the text null.
        return value == null ? null : value.replace("'", "''");
    }
}
