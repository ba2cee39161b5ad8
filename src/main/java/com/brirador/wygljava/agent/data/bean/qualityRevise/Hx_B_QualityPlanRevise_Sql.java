/*
 * Local SQLite store for rectification and review sheets, in the same database as the check tasks.
 * The filter for the user's own sheets comes from mine(), which count and list combine with the
 * current user ID. A subclass therefore changes what every query selects by overriding only
 * mine(). Downloads replace the whole table.
 */
package com.brirador.wygljava.agent.data.bean.qualityRevise;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.bean.quality.B_QualityPlan_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 品质整改 - 本地Sql数据库：整改与复核单（Hx_Quality_Revise），待整改的是发给我且未整改的单
 */
public class Hx_B_QualityPlanRevise_Sql extends DatabaseHelperBase {

    /**
     * Same key and asset script as Hx_B_QualityPlan_Sql, so the script must create the tables both
     * helpers use.
     */
    private final static String DB_NAME = Constants.ALL_Sqlite_DB.get("hx_quality");
    private final static int version = 1;
    protected static final String REVISE = "Hx_Quality_Revise";

    /**
     * Holds only this class; the review subclass keeps its own instance.
     */
    private static Hx_B_QualityPlanRevise_Sql instance;

    SQLiteDatabase db = null;

    public static synchronized Hx_B_QualityPlanRevise_Sql getInstance(Context context) {
        if (instance == null) {
            instance = new Hx_B_QualityPlanRevise_Sql(context.getApplicationContext());
        }
        return instance;
    }

    public Hx_B_QualityPlanRevise_Sql(Context context) {
        super(context, DB_NAME, null, version);
        this.CONTEXT = context;
        // CONTEXT is set before opening because onCreate may toast with it.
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

    /** 我的待整改条件 */
    protected String mine() {
        // Starts with a space and has exactly one placeholder, because callers append it right
        // after "where" and count and list bind only the user ID.
        return " a.ReviseStatus<>2 and a.ReviseUserID=?";
    }

    // 待整改数（precinctID 不分项目）
    public int getUnCheckedReviseCount(int precinctID, ReturnCodeE rc) {
        // Counts whatever mine() selects for the current user.
        return count("select count(*) from " + REVISE + " a where" + mine(), rc);
    }

    // 最近检查的待整改单，没有时为 null
    public HX_B_QualityReviseAndReview GetLastPlanLocal(ReturnCodeE rc) {
        // Newest CheckDate first, compared as text.
        List<HX_B_QualityReviseAndReview> lst = list("select a.* from " + REVISE + " a where" + mine() + " order by a.CheckDate desc limit 1", rc);
        return lst.isEmpty() ? null : lst.get(0);
    }

    // 我的待整改单
    public List<HX_B_QualityReviseAndReview> getReviseList(ReturnCodeE rc) {
        return list("select a.* from " + REVISE + " a where" + mine() + " order by a.CheckDate desc", rc);
    }

    // 按ID取整改单，没有时为空单
    public HX_B_QualityReviseAndReview GetRevisePlanByQueryID(int id, ReturnCodeE rc) {
        List<HX_B_QualityReviseAndReview> lst = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("select a.* from " + REVISE + " a where a.ID=?", new String[]{id + ""})) {
            lst = ConvertHelper.cursor2VOList(cursor, HX_B_QualityReviseAndReview.class);
        } catch (Exception ex) {
            rc.Code = -100;
            rc.Summary = ex.getMessage();
        }
        // Never returns null: no row or an error both give a new sheet with ID 0, and rc tells the
        // two apart.
        return lst.isEmpty() ? new HX_B_QualityReviseAndReview() : lst.get(0);
    }

    // 用下载的整改单替换本地的
    public ReturnCodeE saveReviseList(List<HX_B_QualityReviseAndReview> lst) {
        List<ContentValues> values = new ArrayList<>();
        for (HX_B_QualityReviseAndReview e : lst) {
            values.add(B_QualityPlan_Sql.toValues(e));
        }
        // Deletes every sheet, then inserts the download only if the delete returned a positive
        // Code. IDs are kept from the download.
        ReturnCodeE rc = deleteAll(REVISE);
        return rc.Code > 0 ? insert(REVISE, values) : rc;
    }

    /**
     * Binds the current user ID as the only argument, so sql must have exactly one placeholder.
     * Returns 0 on no row or error.
     */
    protected int count(String sql, ReturnCodeE rc) {
        int count = 0;
        try (Cursor cursor = db.rawQuery(sql, new String[]{LocalStoreSingleton.getInstance().getUserId() + ""})) {
            if (cursor.moveToNext()) count = cursor.getInt(0);
        } catch (Exception ex) {
            rc.Code = -100;
            rc.Summary = ex.getMessage();
        }
        return count;
    }

    @SuppressWarnings("unchecked")
    protected List<HX_B_QualityReviseAndReview> list(String sql, ReturnCodeE rc) {
        List<HX_B_QualityReviseAndReview> lst = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, new String[]{LocalStoreSingleton.getInstance().getUserId() + ""})) {
            lst = ConvertHelper.cursor2VOList(cursor, HX_B_QualityReviseAndReview.class);
        } catch (Exception ex) {
            rc.Code = -100;
            rc.Summary = ex.getMessage();
        }
        return lst;
    }
}
