/*
 * Loads the plans for an id through CommonModel.getQualityOnline and reports back to the view.
 * Both callbacks close the loading indicator first. Success passes the list to
 * onGetQualitySuccess, and failure shows the message along with the throwable's own message.
 */
package com.brirador.wygljava.activity.quality;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanE;
import com.brirador.wygljava.mvpmodule.ui.CommonModel;

import java.util.List;

public class QualityOnlineViewPresenter extends BasePresenter<QualityOnlineViewContract.View, CommonModel>
    implements QualityOnlineViewContract.Presenter {

    @Override
    public void loadQuality(String id) {
        getModel().getQualityOnline(id, new HttpObserver<List<QualityPlanE>>() {
            @Override
            public void onSuccess(List<QualityPlanE> list) {
                getView().closeLoading();
                getView().onGetQualitySuccess(list);
            }

            @Override
            public void onFailure(String message, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(message, e.getMessage());
            }
        });
    }
}
