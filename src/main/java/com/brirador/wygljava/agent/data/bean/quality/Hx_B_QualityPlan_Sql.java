/*
 * Local SQLite store for the user's quality check tasks and check points, kept in the database
 * shared with the rectification and review stores. Downloaded tasks replace the whole task table.
 * Downloaded points replace only the shared points, so points added on the device for a task are
 * kept. Reads return empty lists or null and report failures in the caller's ReturnCodeE; rows are
 * written through B_QualityPlan_Sql.toValues.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckPoint;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckPointType;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 品质检查任务 - 本地Sql数据库：我的检查任务（Hx_Quality_Check）和检查点（Hx_Quality_CheckPoint）
 */
public class Hx_B_QualityPlan_Sql extends DatabaseHelperBase {

    /**
     * Same database key and creation script as Hx_B_QualityPlanRevise_Sql, so the script must
     * create the tables both helpers use.
     */
    final static String DB_NAME = Constants.ALL_Sqlite_DB.get("hx_quality");
    final static int version = 1;
    private static final String CHECK = "Hx_Quality_Check";
    private static final String POINT = "Hx_Quality_CheckPoint";

    private static Hx_B_QualityPlan_Sql instance;

    SQLiteDatabase db = null;

    public static synchronized Hx_B_QualityPlan_Sql getInstance(Context context) {
        if (instance == null) {
            instance = new Hx_B_QualityPlan_Sql(context.getApplicationContext());
        }
        return instance;
    }

    public Hx_B_QualityPlan_Sql(Context context) {
        super(context, DB_NAME, null, version);
        this.CONTEXT = context;
        // CONTEXT is assigned first because opening a new database runs onCreate, which may toast
        // with it.
        this.db = super.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ReturnCodeE rce = exeSQL(db, getFromAssets("hx_quality.sql").split(";"));
        if (rce.Code <= 0) {
            Toast.makeText(CONTEXT, rce.Summary, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // 待检查任务数，precinctID 为 0 时不分项目
    public int getUnCheckedCount(int precinctID, ReturnCodeE rc) {
        // IsChecked<>1 counts both pending (0) and in-progress (2) tasks; for example, tasks with
        // states 0, 2 and 1 give 2.
        String sql = "select count(*) from " + CHECK + " a where a.IsChecked<>1";
        String[] args = {};
        if (precinctID > 0) {
            sql += " and a.PrecinctID=?";
            args = new String[]{precinctID + ""};
        }
        int count = 0;
        try (Cursor cursor = db.rawQuery(sql, args)) {
            if (cursor.moveToNext()) count = cursor.getInt(0);
        } catch (Exception ex) {
            rc.Code = -100;
            rc.Summary = ex.getMessage();
        }
        return count;
    }

    // 最近更新的检查任务，没有时为 null
    public HX_B_QualityCheck GetLastPlanLocal(ReturnCodeE rc) {
        // UpdateDate is compared as text, so the newest task comes first only while all dates
        // share one zero-padded format.
        List<HX_B_QualityCheck> lst = list("select a.* from " + CHECK + " a order by a.UpdateDate desc limit 1", new String[]{}, rc, HX_B_QualityCheck.class);
        return lst.isEmpty() ? null : lst.get(0);
    }

    // 全部检查任务
    public List<HX_B_QualityCheck> getCheckList(ReturnCodeE rc) {
        // The expression IsChecked=1 is 0 for open tasks and 1 for finished ones, so open tasks
        // come first. Each group is then ordered by end date, then ID.
        return list("select a.* from " + CHECK + " a order by a.IsChecked=1, a.PlanEndDate, a.ID", new String[]{}, rc, HX_B_QualityCheck.class);
    }

    // 用下载的任务替换本地任务
    public ReturnCodeE saveCheckList(List<HX_B_QualityCheck> checks) {
        List<ContentValues> values = new ArrayList<>();
        for (HX_B_QualityCheck check : checks) {
            values.add(B_QualityPlan_Sql.toValues(check));
        }
        // Old tasks are deleted first, and the new list is inserted only when that delete returned
        // a positive Code.
        ReturnCodeE rc = deleteAll(CHECK);
        return rc.Code > 0 ? insert(CHECK, values) : rc;
    }

    // 更新一个任务
    public ReturnCodeE updateCheck(HX_B_QualityCheck check) {
        // Updates the row whose ID matches check.ID. Null fields are left out of the values and
        // keep their stored data.
        return update(CHECK, B_QualityPlan_Sql.toValues(check), check.ID);
    }

    // 检查点类型
    public List<HxCheckPointType> getPointType(ReturnCodeE rc) {
        // One row per positive PointType; max(PointTypeName) picks a single name when rows of a
        // type disagree.
        return list("select PointType, max(PointTypeName) PointTypeName from " + POINT + " where PointType>0 group by PointType order by PointType",
                new String[]{}, rc, HxCheckPointType.class);
    }

    /**
     * 某类型（0为全部）的检查点：任务通用的点和该任务该项新建的点，排除已存在的点（existPointGuids 以逗号分隔）
     */
    public ArrayList<HxCheckPoint> getPointListByType(String keyword, int pointType, int taskID, int itemID, String existPointGuids, ReturnCodeE rc) {
        // Rows with TaskID null or 0 are shared by all tasks; other rows belong to one task and
        // item.
        StringBuilder sql = new StringBuilder("select a.* from " + POINT + " a where (ifnull(a.TaskID,0)=0 or (a.TaskID=? and a.ItemID=?))");
        List<String> args = new ArrayList<>(Arrays.asList(taskID + "", itemID + ""));
        if (pointType != 0) {
            sql.append(" and a.PointType=?");
            args.add(pointType + "");
        }
        if (!TextUtils.isEmpty(keyword)) {
            sql.append(" and a.CheckPointName like ?");
            args.add("%" + keyword + "%");
        }
        List<HxCheckPoint> lst = list(sql + " order by a.ID", args.toArray(new String[0]), rc, HxCheckPoint.class);
        ArrayList<HxCheckPoint> result = new ArrayList<>();
        // Guids are compared exactly after splitting on commas. For "a, b" the second entry is "
        // b", which does not exclude a point whose guid is "b".
        List<String> exist = TextUtils.isEmpty(existPointGuids) ? new ArrayList<String>() : Arrays.asList(existPointGuids.split(","));
        for (HxCheckPoint point : lst) {
            if (!exist.contains(point.PointGuid)) {
                result.add(point);
            }
        }
        return result;
    }

    // 用下载的检查点替换本地通用检查点
    public ReturnCodeE savePoints(List<HxCheckPoint> points) {
        List<ContentValues> values = new ArrayList<>();
        for (HxCheckPoint point : points) {
            ContentValues v = B_QualityPlan_Sql.toValues(point);
            // ID is removed so stored rows do not take the server's ID values.
            v.remove("ID");
            values.add(v);
        }
        // Only shared points are deleted, so points created on the device for a task survive a
        // download.
        exeSQL("delete from " + POINT + " where ifnull(TaskID,0)=0");
        return insert(POINT, values);
    }

    // 新建检查点（本地）
    public ReturnCodeE addNewPoint(HxCheckPoint point, ReturnCodeE rc) {
        ContentValues values = B_QualityPlan_Sql.toValues(point);
        // Inserted without ID, like downloaded points. The insert result is copied into rc, which
        // is also the returned object.
        values.remove("ID");
        ReturnCodeE ret = insert(POINT, values);
        rc.Code = ret.Code;
        rc.Summary = ret.Summary;
        return rc;
    }

    @SuppressWarnings("unchecked")
    <T> List<T> list(String sql, String[] args, ReturnCodeE rc, Class<T> cls) {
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
