/*
 * Stores quality re-inspection data in SQLite: header rows in QualityRecord_Review and detail rows
 * in QualityRecord_Review_Detail, linked through the detail's RecordID. The first constructor
 * opens a writable database and keeps it in db, which the delete, save and update methods use
 * inside transactions. The count and list reads go through the inherited rawQuery, and every
 * method reports its outcome through a ReturnCodeE, with 100 for success and -100 after a caught
 * exception. The upload callbacks set IsUpLoad on the details and IsReview on the header.
 */
package com.brirador.wygljava.agent.data.bean.qualityRecord;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordReviewDetailE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordReviewE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.List;

public class B_QualityRecord_Review_Sql  extends DatabaseHelperBase
{
    /**
     * The file name is looked up in the Constants map under this key.
     */
    private final static String DB_NAME = Constants.ALL_Sqlite_DB.get("quality_record_review");
    /**
     * onUpgrade is empty, so raising this number leaves existing tables unchanged.
     */
    private final static int version = 1; // 数据库版本
    SQLiteDatabase db = null;
    Context CONTEXT;
    @Override
    public void onCreate(SQLiteDatabase paramSQLiteDatabase)
    {
        // The asset script is split on every ';', so no single statement in it may contain a
        // semicolon; a Code of 0 or below counts as failure.
        ReturnCodeE returnCodeE = exeSQL(paramSQLiteDatabase, getFromAssets("quality_record_review.sql").split(";"));
        if(returnCodeE.Code <= 0)
            Toast.makeText(CONTEXT, returnCodeE.Summary, Toast.LENGTH_LONG).show();
    }
    public B_QualityRecord_Review_Sql(Context context)
    {
        super(context, DB_NAME, null, version);
        // Assigned before getWritableDatabase, because the first open can run onCreate, which
        // needs a context for its Toast.
        CONTEXT = context;
        db = super.getWritableDatabase();
    }

    /**
     * This constructor leaves db and CONTEXT unset, so the methods that use db need the first
     * constructor.
     */
    public B_QualityRecord_Review_Sql(Context context, String name, SQLiteDatabase.CursorFactory factory,int version)
    {
        super(context, name, factory, version);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
    /**
     * Condition is appended after "where 1=1" and must be empty or start with "and". For example,
     * " and a.RecordID = 5" counts that record's details; the result is 0 when the query fails.
     */
    public int getReviewDetailCountByQuery(GetListByQueryE param, ReturnCodeE returncode){
        int reviewDetailCount = 0;
        // The default order is written back into param, so the caller's object is changed.
        if (param.OrderStr == null || param.OrderStr.isEmpty()) param.OrderStr = " a.rowID ";
        Cursor cursor = rawQuery(String.format("select count(*) from QualityRecord_Review_Detail a where 1=1 %s order by %s",
                param.Condition, param.OrderStr), returncode);
        //2：操作数据库
        if (returncode.Code > 0 && cursor != null)
        {
            // count(*) always yields exactly one row, so one moveToNext reaches it.
            cursor.moveToNext();
            reviewDetailCount = cursor.getInt(0);
            cursor.close();
        }
        return reviewDetailCount;
    }

    // 把item list 查回来
    public List<QualityRecordReviewE> GetByQuery(GetListByQueryE param, ReturnCodeE returncode ){
        List<QualityRecordReviewE> lst = null;
        if (param.OrderStr == null || param.OrderStr.isEmpty()) param.OrderStr = " a.rowID ";
        Cursor cursor = rawQuery(String.format("select a.* from QualityRecord_Review a " +
                        " where 1=1 %s order by %s limit %s offset %s",
                param.Condition, param.OrderStr, param.PageSize, param.PageSize * param.PageIndex), returncode);
        //2：操作数据库
        if (returncode.Code > 0 && cursor != null)
        {
            lst = ConvertHelper.cursor2VOList(cursor, QualityRecordReviewE.class);
        }
        if (lst == null)lst = new ArrayList<>();
        return lst;
    }
    /**
     * Same paging and defaults as GetByQuery, but on the detail table.
     */
    public List<QualityRecordReviewDetailE> GetByQueryDetail(GetListByQueryE param, ReturnCodeE returncode ){
        List<QualityRecordReviewDetailE> lst = null;
        if (param.OrderStr == null || param.OrderStr.isEmpty()) param.OrderStr = " a.rowID ";
        Cursor cursor = rawQuery(String.format("select a.* from QualityRecord_Review_Detail a " +
                        " where 1=1 %s order by %s limit %s offset %s",
                param.Condition, param.OrderStr, param.PageSize, param.PageSize * param.PageIndex), returncode);
        //2：操作数据库
        if (returncode.Code > 0 && cursor != null)
        {
            lst = ConvertHelper.cursor2VOList(cursor, QualityRecordReviewDetailE.class);
        }
        if (lst == null)lst = new ArrayList<>();
        return lst;
    }
    /**
     * The header and its details are deleted in one transaction; if either statement throws,
     * endTransaction runs without success being marked and both deletes roll back.
     */
    public ReturnCodeE deleteQualityReview(long recordId, ReturnCodeE returncode) {
        returncode.Code = 100;// 初始 了 状态码 Code
        try
        {
            db.beginTransaction();
            try {
            String sql = "delete from QualityRecord_Review where ID = " + recordId;
            db.execSQL(sql);
            String sql1 = "delete from QualityRecord_Review_Detail where RecordID = " + recordId;
            db.execSQL(sql1);
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }catch (IllegalArgumentException ex)
        {
            returncode.Code = -100;
            returncode.Summary = ex.getMessage() + ex.getStackTrace();
        }
        catch (Exception ex)
        {
            returncode.Code = -100;
            returncode.Summary = ex.getMessage() + ex.getStackTrace();
        }
        return returncode;
    }
    // 保存质量复检信息
    public ReturnCodeE saveQualityRecordReviewDetail(List<QualityRecordReviewDetailE> records, QualityRecordReviewE QualityRecordReview, ReturnCodeE returncode){
        returncode.Code = 100;// 初始 了 状态码 Code
        try
        {
            db.beginTransaction();
            try {

            for(QualityRecordReviewDetailE record : records)
            {
                record.IsUpload = 1;
                ContentValues values = Utils.Reflect(record);
                db.insert("QualityRecord_Review_Detail", null, values);
            }
            ContentValues values = Utils.Reflect(QualityRecordReview);
            db.insert("QualityRecord_Review", null, values);
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }catch (IllegalArgumentException ex)
        {
            returncode.Code = -100;
            returncode.Summary = ex.getMessage() + ex.getStackTrace();
        }
        catch (Exception ex)
        {
            returncode.Code = -100;
            returncode.Summary = ex.getMessage() + ex.getStackTrace();
        }
        return returncode;
    }
    // 更新数据库表里的字段
    public ReturnCodeE updateQualityRecordReviewDetail(QualityRecordReviewDetailE Item, ReturnCodeE returncode){
        // The result is a new ReturnCodeE; the returncode argument is never modified.
        ReturnCodeE operateSuccess = new ReturnCodeE(100);
        try
        {
            db.beginTransaction();
            try {
            ContentValues values = Utils.Reflect(Item);
            // ID is removed so the update does not write the key column; the row is matched
            // through the ID=? argument instead.
            values.remove("ID");
            String[] args = {String.valueOf(Item.ID)};
            db.update("QualityRecord_Review_Detail", values , "ID=?" , args);
            // Runs after the update, so ReviseDate ends up '' whatever value Item carried.
            String sql = "update QualityRecord_Review_Detail set ReviseDate = '' where ID = " + Item.ID;
            db.execSQL(sql);
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }catch (IllegalArgumentException ex)
        {
            operateSuccess.Code = -100;
            operateSuccess.Summary = ex.getMessage() + ex.getStackTrace();
        }
        catch (Exception ex)
        {
            operateSuccess.Code = -100;
            operateSuccess.Summary = ex.getMessage() + ex.getStackTrace();
        }
        return operateSuccess;
    }
    public ReturnCodeE Callback_Upload(List<QualityRecordReviewDetailE.ReviewDetailSaveE> paraArr)
    {
        String ID = "";
        for (QualityRecordReviewDetailE.ReviewDetailSaveE item : paraArr) {
            // Builds a comma-separated ID list, e.g. items 3 and 7 give "3,7" and the clause
            // "in(3,7)".
            ID += (ID.length() > 0 ? "," : "") + item.ID;
        }
        return exeSQL("Update QualityRecord_Review_Detail set IsUpLoad=1 where ID in(" + ID + ")");
    }
    public ReturnCodeE Callback_Upload(List<QualityRecordReviewDetailE.ReviewDetailSaveE> paraArr, QualityRecordReviewE QualityRecordReview)
    {
        // The details are flagged first; the returned code is the one from the header update that
        // follows.
        ReturnCodeE returncode = Callback_Upload(paraArr);
        returncode = exeSQL("Update QualityRecord_Review set IsReview=1 where ID in(" + QualityRecordReview.ID + ")");
        return returncode;
    }
}
