/*
 * Supplies the page request for QualityRecordPageFragment, choosing between two list requests by
 * the extra_page_type argument.
 */
package com.brirador.wygljava.fragment.QualityRecord;

import com.brirador.wygljava.agent.data.bean.qualityRecord.B_QualityRecord;

import java.util.HashMap;

/**
 * 我发起的整改；参数 extra_page_type 为 2 时是我指派的整改
 */
public class QualityRecordInitiateRectifyFragment extends QualityRecordPageFragment {
    @Override
    protected HashMap<String, String> request(B_QualityRecord bean, int isDone, int pageIndex) {
        // No arguments, or any value other than 2, falls back to the initiated list.
        if (getArguments() != null && getArguments().getInt("extra_page_type") == 2) {
            return bean.getQualityRecordAssignRectifyList(isDone, pageIndex, 0L, null, null);
        }
        return bean.getQualityRecordInitiateRectifyList(isDone, pageIndex, 0L, null, null);
    }
}
