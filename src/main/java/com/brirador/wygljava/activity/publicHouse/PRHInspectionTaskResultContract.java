/*
 * Contract for the result screen: the presenter loads a saved item result or submits a new one
 * with a remark and user ID, and the view reacts to each outcome.
 */
package com.brirador.wygljava.activity.publicHouse;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.activity.publicHouse.bean.PRHTaskResultBean;

class PRHInspectionTaskResultContract {

    public interface View extends BaseView {
        void onLoadResultSuccess(PRHTaskResultBean bean);

        void onSubmitSuccess();
    }

    public interface Presenter {
        void loadResult(long detailId);

        void submitResult(long detailId, int result, String content, long userId);
    }

}
