/*
 * Gives SQLite helpers a shared base that places the database file, reads table scripts from
 * assets, and wraps raw SQL, queries, paged lists, counts, single rows, updates and inserts. Each
 * method opens the database through getWritableDatabase, except the batch overload that takes the
 * caller's database. Failures are caught and reported through a ReturnCodeE with a negative Code
 * and the exception text in Summary. Multi-statement writes run in one transaction, so they apply
 * all or nothing.
 */
package com.brirador.wygljava.agent.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.brirador.core.utils.LogUtil;
import com.brirador.core.utils.PathUtil;
import com.brirador.delegate.utils.DBEncryptionAndDecryptionUtil;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.application.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public abstract class DatabaseHelperBase extends SQLiteOpenHelper {
    public Context CONTEXT;

    /**
     * The database file path is Constants.getDB_PATH() followed directly by name.
     */
    public DatabaseHelperBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, Constants.getDB_PATH() + name, factory, version);

        CONTEXT = context;
    }


    /**
     * Here the path is username followed directly by name, with no separator added.
     */
    public DatabaseHelperBase(Context context, String username, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, username + name, factory, version);

        CONTEXT = context;
    }

    /**
     * Returns the asset's SQL with each line preceded by a newline. For example, a CREATE line
     * then an INSERT line yields a newline, the CREATE line, a newline, the INSERT line. On any
     * exception the returned string is the exception message, not SQL.
     */
    public String getFromAssets(String fileName) {
        BufferedReader bufReader = null;
        String sql = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(CONTEXT.getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            String firstLine = "";
            while ((line = bufReader.readLine()) != null) {
                // Only the first line is tested. If it contains CREATE in any case, the file
                // counts as plain SQL. Otherwise, including an empty first line or an empty file,
                // sql is cleared and the decryption branch runs.
                if (TextUtils.isEmpty(firstLine)) {
                    LogUtil.d("firstLine ---------->" + line);
                    if (line.toUpperCase().contains("CREATE")) {
                        firstLine = line;
                    } else {
                        sql = "";
                        break;
                    }
                }
                sql += "\n" + line;
            }
            if (!TextUtils.isEmpty(sql)) {
                Log.d("TAG", "未加密的sql = " + sql);
            } else {
                // 资源文件不是明文sql时，先解密到外部存储再读取
                Log.d("TAG", "解密sql = " + sql);
                // The decrypted copy goes under BriraDor/sql in external storage with the asset's
                // file name; mkdirs creates the folders on first use.
                String destSqlDir = PathUtil.getExternalStoragePath() + File.separator + "BriraDor" + File.separator + "sql";
                File file = new File(destSqlDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File sqlFile = new File(file, fileName);
                // The asset is opened again here because the first stream was already read. That
                // first reader is closed before bufReader is reused for the decrypted copy, which
                // finally closes.
                DBEncryptionAndDecryptionUtil.decryptionFile(CONTEXT.getResources().getAssets().open(fileName), sqlFile);
                bufReader.close();
                bufReader = new BufferedReader(new FileReader(sqlFile));
                while ((line = bufReader.readLine()) != null) {
                    sql += "\n" + line;
                }
                Log.d("TAG", "解密后拿到的sql = " + sql);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sql = e.getMessage();
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sql;
    }

    /**
     * Runs one statement with no transaction. On failure Code becomes -100. On success the result
     * stays as new ReturnCodeE() built it.
     */
    public ReturnCodeE exeSQL(String sql) {
        ReturnCodeE Result = new ReturnCodeE();

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL(sql);
            Log.d("exeSQL", sql);
        } catch (Exception ex) {
            Result.Code = -100;
            Result.Summary = ex.getMessage() + ex.getStackTrace().toString();

            Log.e("exeSQL", sql + "\n" + ex.getMessage() + "\n" + ex.getStackTrace().toString());
        }

        return Result;
    }

    /**
     * 批量执行sql语句
     *
     * @param sqls 要执行的sql的数组
     * @return 执行结果
     */
    public ReturnCodeE exeSQL(String[] sqls) {
        ReturnCodeE Result = new ReturnCodeE(100);

        SQLiteDatabase db = this.getWritableDatabase();
        // setTransactionSuccessful is reached only if every statement runs, so any failure makes
        // endTransaction roll back the whole batch and report -100.
        db.beginTransaction();

        try {
            for (String sql : sqls) {
                // Empty strings are skipped, while a null element throws inside the try and rolls
                // the batch back.
                if ((!sql.isEmpty()) && sql.length() > 0) {
                    db.execSQL(sql);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Result.Code = -100;
            Result.Summary = ex.getMessage() + ex.getStackTrace();
        } finally {
            db.endTransaction();
        }

        return Result;
    }

    /**
     * Same batch logic on a database the caller already holds, such as the one given to onCreate
     * or onUpgrade, where calling getWritableDatabase again is not allowed.
     */
    public ReturnCodeE exeSQL(SQLiteDatabase db, String[] sqls) {
        ReturnCodeE Result = new ReturnCodeE(100);

        db.beginTransaction();

        try {
            for (String sql : sqls) {
                if ((!sql.isEmpty()) && sql.length() > 0) {
                    db.execSQL(sql);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Result.Code = -100;
            Result.Summary = ex.getMessage() + ex.getStackTrace();
        } finally {
            db.endTransaction();
        }

        return Result;
    }

    /**
     * Returns an open Cursor that the caller must close, or null with Code -100 on failure.
     * Success leaves Result untouched.
     */
    public Cursor rawQuery(String sql, ReturnCodeE Result) {
        Cursor cur = null;

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            cur = db.rawQuery(sql, null);
            Log.d("rawQuery", sql);
        } catch (Exception ex) {
            Result.Code = -100;
            Result.Summary = ex.getMessage() + ex.getStackTrace().toString();

            Log.e("rawQuery", sql + "\n" + ex.getMessage() + "\n" + ex.getStackTrace().toString());
        }

        return cur;
    }

    /**
     * 执行sql，并返回第一行的第一个字段
     *
     * @param sql
     * @param Result
     * @return
     */
    public String exeScalar(String sql, ReturnCodeE Result) {
        // Only the first row's first column is read, and no rows gives null. A Result that is
        // negative after the query, even from before the call, returns the string 0.
        String value = null;

        Cursor cur = rawQuery(sql, Result);
        if (Result.Code < 0) {
            return "0";
        }

        while (cur.moveToNext()) {
            value = cur.getString(0);
            break;
        }
        cur.close();

        return value;
    }

    // region ---列表相关封装--------------------------
    public List getByQuery(GetListByQueryE l, ReturnCodeE Result, String tableName, Class cls) {
        // OrderStr must not be null. An empty one is replaced with " a.ID asc", and the caller's
        // object is changed too.
        if (l.OrderStr.length() <= 0) {
            l.OrderStr = " a.ID asc";
        }
        // Condition is pasted after where 1=1 as raw SQL, so it must be empty or start like " and
        // a.X=1". PageIndex counts from 0: size 20 and index 2 give limit 20 offset 40, which is
        // rows 41 to 60.
        String fmtSql = "select a.* from %s a  where 1=1 %s order by %s limit %s offset %s ";
        String sql = String.format(fmtSql, tableName, l.Condition, l.OrderStr, l.PageSize, l.PageSize * l.PageIndex);
        Log.d("rawQuery", sql);

        Cursor cur = rawQuery(sql, Result);

        List list = new ArrayList();
        // Rows are read only when Code is positive, and rawQuery never sets a success code. So the
        // caller's Result must start positive, and a failure yields an empty list.
        if (Result.Code > 0 && cur != null) {
            list = ConvertHelper.cursor2VOList(cur, cls);
            cur.close();
        }

        return list;
    }

    public int getCountByQuery(GetListByQueryE l, ReturnCodeE Result, String tableName) {
        // Uses the same Condition fragment as getByQuery without paging, so the count matches the
        // rows that paging walks through.
        String fmtSql = "select count(*) Count from " + tableName + " a  where 1=1  " + l.Condition;

        Cursor cur = rawQuery(fmtSql, Result);

        int count = 0;
        if (Result.Code > 0 && cur != null) {
            cur.moveToNext();
            count = cur.getInt(0);
            cur.close();
        }
        return count;
    }

    /**
     * 查询单条记录
     */

    public Object getEntity(long id, ReturnCodeE Result, String tableName, Class cls) {
        String fmtSql = "select * from " + tableName + " a where a.ID=" + id;
        return getEntity(fmtSql, Result, cls);
    }

    /**
     * Maps the query's row to cls through ConvertHelper.sql2VO. On failure Code becomes -9010 and
     * the value returned is the plain new Object(), not null and not a cls instance, so casting it
     * throws ClassCastException.
     */
    public Object getEntity(String fmtSql, ReturnCodeE Result, Class cls) {
        SQLiteDatabase db = this.getWritableDatabase();
        Object obj = new Object();
        try {
            obj = ConvertHelper.sql2VO(db, fmtSql, cls);
            Log.d("rawQuery", fmtSql);
        } catch (Exception ex) {
            Log.e("rawQuery", fmtSql + "\n" + ex.getMessage() + "\n" + ex.getStackTrace().toString());

            Result.Code = -9010;
            Result.Summary = ex.getMessage() + ex.getStackTrace();
        }

        return obj;
    }

    /**
     * 删除此表所有数据
     *
     * @param tableName
     * @return
     */
    public ReturnCodeE deleteAll(String tableName) {
        // Deletes every row through exeSQL, with no WHERE clause and no transaction.
        return exeSQL("delete from  " + tableName);
    }

    public ReturnCodeE update(String tableName, ContentValues values, long ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        ReturnCodeE Result = new ReturnCodeE(100);

        try {
            // ID is bound as a string argument to the id column. The row count from db.update is
            // not checked, so a missing row still reports 100.
            db.update(tableName, values, "id=?", new String[]{"" + ID});
            Log.d("update", "update ?=? " + tableName + " where ID=" + ID);
        } catch (Exception ex) {
            Log.e("update", "update " + tableName + " where ID=" + ID, ex);

            Result.Code = -100;
            Result.Summary = ex.getMessage() + ex.getStackTrace();
        }

        return Result;
    }

    /**
     * 插入一条记录
     */
    public ReturnCodeE insert(String tableName, ContentValues valuesItem) {
        SQLiteDatabase db = this.getWritableDatabase();
        ReturnCodeE Result = new ReturnCodeE(100);

        try {
            // insertOrThrow throws on a constraint failure instead of returning -1, so the catch
            // can report it.
            db.insertOrThrow(tableName, null, valuesItem);
            Log.d("insert", "insert " + tableName + "(?) values(?) ");
        } catch (Exception ex) {
            Result.Code = -100;
            Result.Summary = ex.getMessage() + ex.getStackTrace();

            Log.e("insert", "insert " + tableName + " (?) values(?) \n", ex);
        }
        return Result;
    }

    /**
     * 一次插入多条数据
     */
    public ReturnCodeE insert(String tableName, List<ContentValues> valuesItems) {
        ReturnCodeE Result = new ReturnCodeE(100);

        // 通过getWritbleDatabase()来开启一个数据库。SQLiteDatabase表示一个数据库。
        SQLiteDatabase db = this.getWritableDatabase();
        // One transaction covers every row, so a single failed insert rolls back all of them.
        db.beginTransaction();
        try {

            for (ContentValues contentValues : valuesItems) {

                db.insertOrThrow(tableName, null, contentValues);
            }

            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Result.Code = -100;
            Result.Summary = ex.getMessage() + ex.getStackTrace();
        } finally {
            db.endTransaction();
        }

        return Result;
    }

    /**
     * 插入多条数据到两张表中
     */

    public ReturnCodeE insert(String tableOne, List<ContentValues> valuesItemsOne, String tableDous, List<ContentValues> valuesItemsTwo) {
        ReturnCodeE Result = new ReturnCodeE(100);
        SQLiteDatabase db = this.getWritableDatabase();
        // A failure in the second list also rolls back the rows already inserted into the first
        // table.
        db.beginTransaction();

        try {
            for (ContentValues contentValues : valuesItemsOne) {
                db.insertOrThrow(tableOne, null, contentValues);
            }
            for (ContentValues contentValues : valuesItemsTwo) {
                db.insertOrThrow(tableDous, null, contentValues);
            }

            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Result.Code = -100;
            Result.Summary = ex.getMessage() + ex.getStackTrace();
        } finally {
            db.endTransaction();
        }
        return Result;
    }
}
