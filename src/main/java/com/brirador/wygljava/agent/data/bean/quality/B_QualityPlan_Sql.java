/*
 * Local SQLite store for downloaded quality check plans and their check items, where check results
 * wait for upload. Save_DownPlan writes downloaded rows with the upload flag set to 1.
 * savePlanResult clears that flag on the edited plan and item rows, and getByQuery_Upload reads
 * pending plans with their items. Callback_Upload sets the flag again after a successful upload.
 * Queries go through count and list, which report errors into the caller's ReturnCodeE instead of
 * throwing. toValues turns entity objects into column values here and in the other quality stores.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanDetailE;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanDetailE_Save;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanE;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanE_Save;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.application.Constants;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 品质检查 - 本地Sql数据库：下载的计划（Wygl_Quality_Plan）及其检查项（Wygl_Quality_PlanDetail），
 * 检查结果在这里保存，上传后标记为已上传
 */
public class B_QualityPlan_Sql extends DatabaseHelperBase {

    /**
     * Key into the app's database name table; onCreate builds the schema from the quality_plan.sql
     * asset.
     */
    private final static String DB_NAME = Constants.ALL_Sqlite_DB.get("quality_plan");
    private final static int version = 1;
    private static final String PLAN = "Wygl_Quality_Plan";
    private static final String DETAIL = "Wygl_Quality_PlanDetail";

    private static B_QualityPlan_Sql instance;

    /**
     * Writable database opened once in the constructor and used by every query and transaction in
     * this class.
     */
    SQLiteDatabase db = null;

    public static synchronized B_QualityPlan_Sql getInstance(Context context) {
        if (instance == null) {
            instance = new B_QualityPlan_Sql(context.getApplicationContext());
        }
        return instance;
    }

    public B_QualityPlan_Sql(Context context) {
        super(context, DB_NAME, null, version);
        // Must stay before getWritableDatabase, because opening a new database runs onCreate,
        // which shows its error toast with CONTEXT.
        this.CONTEXT = context;
        this.db = super.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs each semicolon-separated statement of the asset script. A Code of 0 or less is
        // shown as a long toast with its summary.
        ReturnCodeE rce = exeSQL(db, getFromAssets("quality_plan.sql").split(";"));
        if (rce.Code <= 0) {
            Toast.makeText(CONTEXT, rce.Summary, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 当前用户在当前项目的计划条件 */
    private String[] userArgs() {
        // Current user ID and project ID as strings, in the order of the placeholders PlanUserID=?
        // and PrecinctID=?.
        return new String[]{LocalStoreSingleton.getInstance().getUserId() + "",
                LocalStoreSingleton.getInstance().getPrecinctID() + ""};
    }

    // 按条件统计计划数
    public int GetByQueryCount(GetListByQueryE param, ReturnCodeE rc) {
        return getCountByQuery(param, rc, PLAN);
    }

    // 本地计划总数
    public int getPlanCount(ReturnCodeE rc) {
        return count("select count(*) from " + PLAN + " a where a.PlanUserID=? and a.PrecinctID=?", userArgs(), rc);
    }

    // 当前用户未检查的计划数，precinctID 为 0 时不分项目
    public int getUnCheckedCount(int precinctID, ReturnCodeE rc) {
        // A precinctID of 0 or below drops the project filter. For example, 5 counts this user's
        // unchecked plans in project 5 only.
        String sql = "select count(*) from " + PLAN + " a where a.PlanUserID=? and a.IsChecked=0";
        String userID = LocalStoreSingleton.getInstance().getUserId() + "";
        if (precinctID > 0) {
            return count(sql + " and a.PrecinctID=?", new String[]{userID, precinctID + ""}, rc);
        }
        return count(sql, new String[]{userID}, rc);
    }

    // 当前用户最近一次未检查的计划，没有时为 null；precinctID 为 0 时不分项目
    public QualityPlanE GetLastPlanLocal(ReturnCodeE rc, int precinctID) {
        String sql = "select a.* from " + PLAN + " a where a.PlanUserID=? and a.IsChecked=0";
        String userID = LocalStoreSingleton.getInstance().getUserId() + "";
        // Newest plan date first, and among plans with the same date the larger ID, so only one
        // row is kept.
        String order = " order by a.PlanDate desc, a.ID desc limit 1";
        List<QualityPlanE> lst = precinctID > 0
                ? list(sql + " and a.PrecinctID=?" + order, new String[]{userID, precinctID + ""}, rc, QualityPlanE.class)
                : list(sql + order, new String[]{userID}, rc, QualityPlanE.class);
        return lst.isEmpty() ? null : lst.get(0);
    }

    /**
     * isChecked 0 未检 1 已检；type 10 不合格，11 不合格且未发起整改，其它为全部
     */
    public List<QualityPlanE> getPlan(ReturnCodeE rc, int isChecked, int type) {
        String sql = "select a.* from " + PLAN + " a where a.PlanUserID=? and a.PrecinctID=? and a.IsChecked=?";
        // Types 10 and 11 only add filters; any other value keeps all plans with the given
        // IsChecked.
        if (type == 10) {
            sql += " and a.NoPassCount>0";
        } else if (type == 11) {
            sql += " and a.NoPassCount>0 and a.IsImprove=0";
        }
        String[] user = userArgs();
        return list(sql + " order by a.PlanEndDate, a.ID", new String[]{user[0], user[1], isChecked + ""}, rc, QualityPlanE.class);
    }

    // 按计划ID取计划
    public QualityPlanE getPlanByID(int id, ReturnCodeE rc) {
        List<QualityPlanE> lst = list("select a.* from " + PLAN + " a where a.ID=?", new String[]{id + ""}, rc, QualityPlanE.class);
        return lst.isEmpty() ? null : lst.get(0);
    }

    // 检查点在某日未检查的计划
    public List<QualityPlanE> getPlanByPoint(int pointID, String planDate, ReturnCodeE rc) {
        // Compares only the first ten characters of both dates as text, so planDate must use the
        // same zero-padded leading date format. A plan matches when planDate lies between its
        // start and end day, inclusive.
        return list("select a.* from " + PLAN + " a where a.PointID=? and a.IsChecked=0 and substr(a.PlanDate,1,10)<=? and substr(a.PlanEndDate,1,10)>=? order by a.ID",
                new String[]{pointID + "", planDate, planDate}, rc, QualityPlanE.class);
    }

    // 计划的检查项
    public List<QualityPlanDetailE> getPlanDetail(int planID, ReturnCodeE rc) {
        return list("select a.* from " + DETAIL + " a where a.PlanID=? order by a.ID", new String[]{planID + ""}, rc, QualityPlanDetailE.class);
    }

    // 删除所有下载的计划
    public ReturnCodeE deletePlan() {
        // Items are deleted first, and plans only when that succeeded, so a failure never leaves
        // items whose plan is gone.
        ReturnCodeE rc = deleteAll(DETAIL);
        return rc.Code > 0 ? deleteAll(PLAN) : rc;
    }

    // 保存下载的计划及检查项，下载的计划无需上传
    public ReturnCodeE Save_DownPlan(List<QualityPlanE> plans, ReturnCodeE rc) {
        List<ContentValues> planValues = new ArrayList<>();
        List<ContentValues> detailValues = new ArrayList<>();
        for (QualityPlanE plan : plans) {
            // Set to 1 so the downloaded rows do not start out pending.
            plan.IsUpload = 1;
            planValues.add(toValues(plan));
            if (plan.PlanDetailList != null) {
                for (QualityPlanDetailE detail : plan.PlanDetailList.toJavaList(QualityPlanDetailE.class)) {
                    // Ties each item to its plan so that getPlanDetail and getByQuery_Upload find
                    // it by PlanID.
                    detail.PlanID = plan.ID;
                    detail.IsUpLoad = 1;
                    detailValues.add(toValues(detail));
                }
            }
        }
        // Inserts both row lists through the base helper. Its result is copied into rc and also
        // returned.
        ReturnCodeE ret = insert(PLAN, planValues, DETAIL, detailValues);
        rc.Code = ret.Code;
        rc.Summary = ret.Summary;
        return ret;
    }

    /**
     * 保存一个计划的检查结果，计划与检查项都置为待上传
     */
    public ReturnCodeE savePlanResult(QualityPlanE plan, List<QualityPlanDetailE> details) {
        ReturnCodeE rc = new ReturnCodeE(100);
        // One transaction: if any update throws, setTransactionSuccessful is skipped,
        // endTransaction rolls back every row, and the error is reported as Code -100.
        db.beginTransaction();
        try {
            // 0 marks the rows as pending. toValues writes this flag along with the other non-null
            // fields, while null fields keep their stored values.
            plan.IsUpload = 0;
            db.update(PLAN, toValues(plan), "ID=?", new String[]{plan.ID + ""});
            for (QualityPlanDetailE detail : details) {
                detail.IsUpLoad = 0;
                db.update(DETAIL, toValues(detail), "ID=?", new String[]{detail.ID + ""});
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

    // 待上传的检查结果
    public List<QualityPlanE_Save> getByQuery_Upload(GetListByQueryE param, ReturnCodeE rc) {
        // The base getByQuery chooses plans by param. Each plan then gets its items from a
        // separate query, whose errors go into the same rc.
        List<QualityPlanE_Save> lst = getByQuery(param, rc, PLAN, QualityPlanE_Save.class);
        for (QualityPlanE_Save plan : lst) {
            plan.PlanDetailList = new ArrayList<>(list("select a.* from " + DETAIL + " a where a.PlanID=? order by a.ID",
                    new String[]{plan.ID + ""}, rc, QualityPlanDetailE_Save.class));
        }
        return lst;
    }

    // 上传成功后标记为已上传
    public ReturnCodeE Callback_Upload(List<QualityPlanE_Save> uploadList) {
        ReturnCodeE rc = new ReturnCodeE(100);
        db.beginTransaction();
        try {
            // Flags each uploaded plan and all its items by PlanID inside one transaction, so
            // either every flag is set or none is.
            for (QualityPlanE_Save plan : uploadList) {
                db.execSQL("update " + PLAN + " set IsUpload=1 where ID=?", new Object[]{plan.ID});
                db.execSQL("update " + DETAIL + " set IsUpLoad=1 where PlanID=?", new Object[]{plan.ID});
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
     * Returns 0 when the query has no row or fails; check rc to tell a failure from a real zero.
     */
    private int count(String sql, String[] args, ReturnCodeE rc) {
        int count = 0;
        try (Cursor cursor = db.rawQuery(sql, args)) {
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception ex) {
            rc.Code = -100;
            rc.Summary = ex.getMessage();
        }
        return count;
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

    /** 对象的公有简单字段（列表字段和请求代码除外），列名即字段名 */
    public static ContentValues toValues(Object o) {
        ContentValues values = new ContentValues();
        // getFields also returns inherited public fields. Each kept value is stored as its
        // toString text; for example, IsUpload 0 becomes "0". Skipping nulls means an update
        // leaves those columns unchanged, and list fields never become columns. Fields that cannot
        // be read are skipped silently.
        for (Field f : o.getClass().getFields()) {
            try {
                Object v = f.get(o);
                if (!Modifier.isStatic(f.getModifiers()) && v != null && !"APICode".equals(f.getName())
                        && !(v instanceof Collection) && !(v instanceof Map)) {
                    values.put(f.getName(), v.toString());
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        return values;
    }
}
