/*
 * Presenter that loads house customers, submits a review decision and converts community info,
 * delegating each call to its model. Every request passes a fixed app id and the secret from
 * Constants.getHGJAppSecret(). Results come back through HttpObserver callbacks that drive the
 * view. The customer-list callbacks close the loading indicator on both success and failure.
 * startHouseReview closes it only on failure. getConvertCommunityInfo never closes it.
 */
package com.brirador.wygljava.mvpmodule.houseReview;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.hui_guan_jia.CommunityBean;
import com.brirador.delegate.bean.hui_guan_jia.HouseCustomerBean;
import com.brirador.wygljava.application.Constants;

import java.util.List;

public class HouseReviewPresenter extends BasePresenter<HouseReviewContract.View, HouseReviewModel> implements HouseReviewContract.Presenter {


    @Override
    public void getHouseCustomerList(long communityId) {
        getModel().getHouseCustomerList("HGJ_APP_ID_PLACEHOLDER", Constants.getHGJAppSecret(), communityId, new HttpObserver<List<HouseCustomerBean>>() {
            @Override
            public void onSuccess(List<HouseCustomerBean> result) {
                // Data is pushed to the view before loading closes, matching the order in the
                // door-list presenter.
                getView().loadHouseCustomerList(result);
                getView().closeLoading();
            }

            @Override
            public void onFailure(String errorMsg, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(errorMsg, throwable.getMessage());
            }
        });
    }

    @Override
    public void startHouseReview(long customerId, int status) {
        // A raw HttpObserver is used because the success result is ignored. Only the status passed
        // in decides which dialog the view shows.
        getModel().startHouseReview("HGJ_APP_ID_PLACEHOLDER", Constants.getHGJAppSecret(), customerId, status, new HttpObserver() {
            @Override
            public void onSuccess(Object result) {
                // The status argument, captured by the callback, picks the dialog. A value of 1
                // pops the pass dialog, and any other value, such as 0 or 2, pops the refuse
                // dialog.
                if (status == 1) {
                    getView().popPassDialog();
                }else {
                    getView().popRefuseDialog();
                }
            }

            @Override
            public void onFailure(String errorMsg, Throwable throwable) {
                // Only the failure path closes loading here. On success, dismissing the indicator
                // is left to the view's dialog handling.
                getView().closeLoading();
                getView().showErrorMsg(errorMsg, throwable.getMessage());
            }
        });
    }

    @Override
    public void getConvertCommunityInfo(int type, int id, int relationId) {
        getModel().getConvertCommunityInfo("HGJ_APP_ID_PLACEHOLDER", Constants.getHGJAppSecret(), type, id, relationId, new HttpObserver<CommunityBean>() {
            @Override
            public void onSuccess(CommunityBean result) {
                getView().convertCommunityId(result);
            }

            @Override
            public void onFailure(String errorMsg, Throwable throwable) {
                // throwable.getMessage() is dereferenced directly, so a null throwable would throw
                // inside this callback.
                getView().showErrorMsg(errorMsg, throwable.getMessage());
            }
        });
    }
}
