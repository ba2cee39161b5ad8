/*
 * Sends two server calls from the view through the shared CommonModel and hands each result back
 * to the view. One call fetches a paged, filtered list of inspection tasks waiting to be taken.
 * The other runs an action on a set of task IDs. Each call gets an anonymous HttpObserver whose
 * callbacks call view methods.
 */
package com.brirador.wygljava.activity.equip;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.agent.data.entity.equip.InspectTaskE;
import com.brirador.wygljava.mvpmodule.ui.CommonModel;

import java.util.List;

public class EquipNeedTakeOnlinePresenter extends BasePresenter<EquipNeedTakeOnlineContract.View, CommonModel> implements EquipNeedTakeOnlineContract.Presenter{
    @Override
    public void loadNeedTakeTaskList(long objectId, long divisionId, String keyWord, int sortType, int taskType, String startTime, String endTime, int systemID, int pageSize, int pageIndex) {
        // All filter and paging arguments go to the model unchanged. The view's onHttpFinish hook
        // is called from the observer's onFinish callback.
        getModel().loadNeedTakeTaskList(objectId, divisionId, keyWord, sortType, taskType, startTime, endTime, systemID, pageSize, pageIndex, new HttpObserver<List<InspectTaskE>>() {
            @Override
            public void onSuccess(List<InspectTaskE> tasks) {
                getView().onLoadTakeTaskSuccess(tasks);
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                getView().showErrorMsg(errorCode,e.getMessage());
            }

            @Override
            public void onFinish() {
                getView().onHttpFinish();
            }
        });
    }

    @Override
    public void doTaskAction(long taskId, final List<Long> takeTaskIDs) {
        // Uses a raw HttpObserver, so the response body is ignored. On success the view gets back
        // the same takeTaskIDs list the caller passed in, which is why it is final. There is no
        // onFinish override, so closeLoading is called in both the success and the failure branch.
        getModel().doTaskAction(taskId, takeTaskIDs, new HttpObserver() {
            @Override
            public void onSuccess(Object o) {
                getView().closeLoading();
                getView().onDoTaskActionSuccess(takeTaskIDs);
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode,e.getMessage());
            }
        });
    }
}
