/*
 * Asks the shared CommonModel whether a room has a meeting going on, and submits a sign-in or
 * sign-out. Each outcome is reported to the view. Both calls close the view's loading indicator on
 * success and on failure, so the caller is expected to have shown it first.
 */
package com.brirador.wygljava.mvpmodule.ui;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;

import java.util.List;

public class ConferenceCenterPresenter extends BasePresenter<ConferenceCenterContract.View, CommonModel> implements ConferenceCenterContract.Presenter {

    @Override
    public void loadMeetingStatus(int roomId, int userId) {
        getModel().getConferenceStatus(roomId, userId, new HttpObserver<List<Object>>() {
            @Override
            public void onSuccess(List<Object> data) {
                getView().closeLoading();
                // Any non-empty list counts as an active meeting. The items themselves are never
                // read.
                getView().onGetMeetingStatusSuccess(!data.isEmpty());
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                getView().closeLoading();
                // Only the exception message reaches the view here. conferenceSign, by contrast,
                // also passes the error code.
                getView().onGetMeetingStatusFailed(e.getMessage());
            }
        });
    }

    @Override
    public void conferenceSign(int MeetingId, int UserId, int InOut, String Code, String Remark) {
        getModel().conferenceSign(MeetingId, UserId, InOut, Code, Remark, new HttpObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                getView().closeLoading();
                getView().onSignSuccess();
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, e.getMessage());
            }
        });
    }
}
