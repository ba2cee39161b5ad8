/*
 * Presenter that sends door-list and community-conversion requests to its model and routes each
 * HTTP result to the view. Every request passes a fixed app id and the secret from
 * Constants.getHGJAppSecret(). Door-list callbacks close the view's loading indicator on both
 * success and failure. Community conversion never touches the loading indicator.
 */
package com.brirador.wygljava.mvpmodule.bleOpenDoor;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.core.mvp.MvpPresenter;
import com.brirador.delegate.bean.hui_guan_jia.BleDoorBean;
import com.brirador.delegate.bean.hui_guan_jia.CommunityBean;
import com.brirador.wygljava.application.Constants;

import java.util.List;

public class BleDoorListPresenter extends MvpPresenter<BleDoorListContract.View, BleDoorListModel> implements BleDoorListContract.Presenter {

    @Override
    public void getBleDoorList(long communityId) {
        getModel().getBleDoorList("HGJ_APP_ID_PLACEHOLDER", Constants.getHGJAppSecret(), communityId, new HttpObserver<List<BleDoorBean>>() {
            @Override
            public void onSuccess(List<BleDoorBean> result) {
                // The list reaches the view before loading is closed, so the view is already
                // populated when the indicator disappears.
                getView().loadBleDoorList(result);
                getView().closeLoading();
            }

            @Override
            public void onFailure(String errorMsg, Throwable throwable) {
                getView().closeLoading();
                // throwable.getMessage() is called directly, so this callback expects a non-null
                // throwable.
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
                // Unlike the door-list failure path, this does not call closeLoading.
                getView().showErrorMsg(errorMsg, throwable.getMessage());
            }
        });
    }
}
