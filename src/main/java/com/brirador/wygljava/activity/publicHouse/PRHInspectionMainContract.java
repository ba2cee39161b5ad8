/*
 * Pairs the presenter's single overview request with the view callback that receives the three
 * plan counts.
 */
package com.brirador.wygljava.activity.publicHouse;

import com.brirador.delegate.base.BaseView;

/**
 * 公租房巡检
 */
class PRHInspectionMainContract {
    public interface Presenter {
        void loadOverview(long precinctId, long userId);
    }

    public interface View extends BaseView {
        void onLoadOverviewSuccess(int needCheckCount, int inInspectionCount, int alreadyCompleteCount);
    }
}
