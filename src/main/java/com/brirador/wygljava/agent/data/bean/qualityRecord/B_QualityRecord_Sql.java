/*
 * Local SQLite store for quality record categories and their check items while results wait for
 * upload. Save_Download replaces one category with its items, marked as uploaded. Parent_Update
 * saves edited categories and items, Detail_GetUpload lists items whose flag is 0, and
 * Callback_Upload marks a whole record as uploaded. It has no shared instance; each construction
 * opens its own helper.
 */
package com.brirador.wygljava.agent.data.bean.qualityRecord;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.bean.quality.B_QualityPlan_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordDetailE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordDetailParentE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 品质核查 - 本地Sql数据库：下载的核查分类（QualityRecord_Parent）和检查项（QualityRecord_Detail），
 * 核查结果在这里保存到上传
 */
public class B_QualityRecord_Sql extends DatabaseHelperBase {

    /**
     * The schema comes from the quality_record.sql asset in onCreate.
     */
    private final static String DB_NAME = Constants.ALL_Sqlite_DB.get("quality_record");
    private final static int version = 1;
    private static final String PARENT = "QualityRecord_Parent";
    private static final String DETAIL = "QualityRecord_Detail";

    SQLiteDatabase db = null;

    public B_QualityRecord_Sql(Context context) {
        super(context, DB_NAME, null, version);
        // CONTEXT is set before getWritableDatabase because a new database runs onCreate, which
        // toasts with it.
        this.CONTEXT = context;
        this.db = super.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ReturnCodeE rce = exeSQL(db, getFromAssets("quality_record.sql").split(";"));
        if (rce.Code <= 0) {
            Toast.makeText(CONTEXT, rce.Summary, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // 核查分类
    public List<QualityRecordDetailParentE> Parent_GetByQuery(GetListByQueryE param, ReturnCodeE rc) {
        return getByQuery(param, rc, PARENT, QualityRecordDetailParentE.class);
    }

    // 本地是否已有该分类
    public boolean Parent_Exists(long recordID, long parentID) {
        // Query errors are not caught here and reach the caller. The result is true when at least
        // one row has this record and category.
        try (Cursor cursor = db.rawQuery("select count(*) from " + PARENT + " a where a.RecordID=? and a.ParentID=?",
                new String[]{recordID + "", parentID + ""})) {
            return cursor.moveToNext() && cursor.getInt(0) > 0;
        }
    }

    // 分类下的检查项
    public List<QualityRecordDetailE> Detail_GetByParentID(QualityRecordDetailE.QualityRecordDetailE_GetParentByID param, ReturnCodeE rc) {
        return list("select a.* from " + DETAIL + " a where a.RecordID=? and a.ParentID=? order by a.ID",
                new String[]{param.QualityRecordID + "", param.ParentID + ""}, rc, QualityRecordDetailE.class);
    }

    // 待上传的检查项
    public List<QualityRecordDetailE> Detail_GetUpload(long recordID, ReturnCodeE rc) {
        return list("select a.* from " + DETAIL + " a where a.RecordID=? and a.IsUpload=0 order by a.ID",
                new String[]{recordID + ""}, rc, QualityRecordDetailE.class);
    }

    /**
     * 保存下载的一个分类及其检查项，替换本地原有的
     */
    public ReturnCodeE Save_Download(QualityRecordDetailParentE parent, List<QualityRecordDetailE> details) {
        ReturnCodeE rc = new ReturnCodeE(100);
        // Any throw skips setTransactionSuccessful, so the deletes are rolled back along with the
        // inserts.
        db.beginTransaction();
        try {
            String[] args = {parent.RecordID + "", parent.ParentID + ""};
            // Rows are matched by RecordID and ParentID, so the same download can be saved again
            // without duplicating.
            db.delete(PARENT, "RecordID=? and ParentID=?", args);
            db.delete(DETAIL, "RecordID=? and ParentID=?", args);
            parent.IsUpload = 1;
            ContentValues values = B_QualityPlan_Sql.toValues(parent);
            // The category's ID is left out of the insert, while the items keep theirs.
            values.remove("ID");
            // insertOrThrow makes a failed insert throw, so the transaction rolls back instead of
            // keeping a partial category.
            db.insertOrThrow(PARENT, null, values);
            for (QualityRecordDetailE detail : details) {
                detail.IsUpload = 1;
                db.insertOrThrow(DETAIL, null, B_QualityPlan_Sql.toValues(detail));
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            rc.Code = -100;
            rc.Summary = ex.getMessage();
        } finally {
            db.endTransaction();
        }
        return rc;
    }

    /**
     * 保存分类的核查结果：已核查的检查项随分类的上传状态
     */
    public ReturnCodeE Parent_Update(List<QualityRecordDetailParentE> parents) {
        ReturnCodeE rc = new ReturnCodeE(100);
        db.beginTransaction();
        try {
            for (QualityRecordDetailParentE parent : parents) {
                db.update(PARENT, B_QualityPlan_Sql.toValues(parent), "ID=?", new String[]{parent.ID + ""});
                // RecordDetailList is iterated directly, so each category passed in must have it
                // set.
                for (QualityRecordDetailE detail : parent.RecordDetailList) {
                    // Only checked items follow the category's flag. For example, with a parent
                    // IsUpload of 0, a checked item becomes 0 and is listed by Detail_GetUpload.
                    // Unchecked items keep whatever flag their object holds.
                    if (detail.IsChecked == 1) {
                        detail.IsUpload = parent.IsUpload;
                    }
                    db.update(DETAIL, B_QualityPlan_Sql.toValues(detail), "ID=?", new String[]{detail.ID + ""});
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            rc.Code = -100;
            rc.Summary = ex.getMessage();
        } finally {
            db.endTransaction();
        }
        return rc;
    }

    // 上传成功后标记为已上传
    public ReturnCodeE Callback_Upload(long recordID) {
        ReturnCodeE rc = new ReturnCodeE(100);
        try {
            // Sets the flag on all items and categories of the record, whatever their category.
            db.execSQL("update " + DETAIL + " set IsUpload=1 where RecordID=?", new Object[]{recordID});
            db.execSQL("update " + PARENT + " set IsUpload=1 where RecordID=?", new Object[]{recordID});
        } catch (Exception ex) {
            rc.Code = -100;
            rc.Summary = ex.getMessage();
        }
        return rc;
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> list(String sql, String[] args, ReturnCodeE rc, Class<T> cls) {
        List<T> lst = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            lst = ConvertHelper.cursor2VOList(cursor, cls);
        } catch (Exception ex) {
            rc.Code = -100;
            rc.Summary = ex.getMessage();
        }
        return lst;
    }
}
