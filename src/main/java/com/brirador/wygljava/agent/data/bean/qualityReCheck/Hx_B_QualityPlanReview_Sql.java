/*
 * Review store over the same rectification table. It reuses every query of
 * Hx_B_QualityPlanRevise_Sql but overrides mine(), so the inherited count and list methods select
 * sheets awaiting this user's review.
 */
package com.brirador.wygljava.agent.data.bean.qualityReCheck;

import android.content.Context;

import com.brirador.wygljava.agent.data.bean.qualityRevise.HX_B_QualityReviseAndReview;
import com.brirador.wygljava.agent.data.bean.qualityRevise.Hx_B_QualityPlanRevise_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;

import java.util.List;

/**
 * 品质复核 - 本地Sql数据库：与整改同表（Hx_Quality_Revise），待复核的是已整改、由我复核且未复核的单
 */
public class Hx_B_QualityPlanReview_Sql extends Hx_B_QualityPlanRevise_Sql {

    private static Hx_B_QualityPlanReview_Sql instance;

    public static synchronized Hx_B_QualityPlanReview_Sql getInstance(Context context) {
        if (instance == null) {
            instance = new Hx_B_QualityPlanReview_Sql(context.getApplicationContext());
        }
        return instance;
    }

    public Hx_B_QualityPlanReview_Sql(Context context) {
        super(context);
    }

    @Override
    protected String mine() {
        // Keeps exactly one placeholder, which the parent's count and list bind to the current
        // user ID.
        return " a.ReviseStatus=2 and a.ReviewStatus<>2 and a.ReviewUserID=?";
    }

    // 待复核数（precinctID 不分项目）
    public int getUnCheckedReviewCount(int precinctID, ReturnCodeE rc) {
        // Runs the parent count, which uses this class's mine().
        return getUnCheckedReviseCount(precinctID, rc);
    }

    // 最近整改的待复核单，没有时为 null
    @Override
    public HX_B_QualityReviseAndReview GetLastPlanLocal(ReturnCodeE rc) {
        // Ordered by ReviseDate instead of the parent's CheckDate.
        List<HX_B_QualityReviseAndReview> lst = list("select a.* from " + REVISE + " a where" + mine() + " order by a.ReviseDate desc limit 1", rc);
        return lst.isEmpty() ? null : lst.get(0);
    }
}
