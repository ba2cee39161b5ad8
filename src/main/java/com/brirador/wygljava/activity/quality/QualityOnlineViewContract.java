/*
 * Pairs the presenter's loadQuality request with the view's onGetQualitySuccess callback for the
 * online inspection plan list.
 */
package com.brirador.wygljava.activity.quality;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanE;

import java.util.List;

/**
 * 进入在线巡检
 */
public class QualityOnlineViewContract {
    public interface Presenter {
        void loadQuality(String id);
    }

    public interface View extends BaseView {
        void onGetQualitySuccess(List<QualityPlanE> list);
    }
}
