/*
 * Reuses the whole list, download and detail flow of its parent, changing only the local store
 * returned by sql() and the title returned by title().
 */
package com.brirador.wygljava.activity.qualityReCheck;

import com.brirador.wygljava.activity.qualityRevise.HXQualityCheckReviseActivity;
import com.brirador.wygljava.agent.data.bean.qualityReCheck.Hx_B_QualityPlanReview_Sql;
import com.brirador.wygljava.agent.data.bean.qualityRevise.Hx_B_QualityPlanRevise_Sql;

/**
 * 品质复核：已整改、待我复核的单；带 ID 打开时显示该单的整改过程
 */
public class HXQualityCheckReviewActivity extends HXQualityCheckReviseActivity {

    @Override
    protected Hx_B_QualityPlanRevise_Sql sql() {
        // This compiles only because the review store's type extends the revise store's type; the
        // parent's bindLocal and onHttpSuccess read and write through whatever this returns.
        return Hx_B_QualityPlanReview_Sql.getInstance(this);
    }

    @Override
    protected String title() {
        return "品质复核";
    }
}
