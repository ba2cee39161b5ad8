/*
 * Supplies the paged list of check records assigned to the user to rectify, asking the bean for
 * one page at the given done state.
 */
package com.brirador.wygljava.fragment.QualityRecord;

import com.brirador.wygljava.agent.data.bean.qualityRecord.B_QualityRecord;

import java.util.HashMap;

/**
 * 品质整改：指派给我整改的核查单
 */
public class QualityRectifyFragment extends QualityRecordPageFragment {
    @Override
    protected HashMap<String, String> request(B_QualityRecord bean, int isDone, int pageIndex) {
        return bean.getQualityRecordRectifyList(isDone, pageIndex, 0L, null, null);
    }
}
