/*
 * Supplies the paged list of check records the user has to review, asking the bean for one page at
 * the given done state.
 */
package com.brirador.wygljava.fragment.QualityRecord;

import com.brirador.wygljava.agent.data.bean.qualityRecord.B_QualityRecord;

import java.util.HashMap;

/**
 * 整改复查：由我复查的核查单
 */
public class QualityRecordReviewListFragment extends QualityRecordPageFragment {
    @Override
    protected HashMap<String, String> request(B_QualityRecord bean, int isDone, int pageIndex) {
        return bean.getQualityRecordReviewList(isDone, pageIndex, 0L, null, null);
    }
}
