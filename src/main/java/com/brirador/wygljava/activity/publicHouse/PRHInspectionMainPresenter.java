/*
 * Fetches the precinct's inspection overview through CommonModel and passes the result to the
 * view. The first JSON object of the response supplies the three counts, and a null or empty list
 * is reported as an error. Loading is closed on both success and failure, and onFinish tells the
 * view to stop refreshing.
 */
package com.brirador.wygljava.activity.publicHouse;

import com.alibaba.fastjson.JSONObject;
import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.mvpmodule.ui.CommonModel;

import java.util.List;

/**
 * 公租房巡检
 */
public class PRHInspectionMainPresenter extends BasePresenter<PRHInspectionMainContract.View, CommonModel> implements PRHInspectionMainContract.Presenter {
    @Override
    public void loadOverview(long precinctId, long userId) {
        getModel().loadPRHOverview(precinctId, userId, new HttpObserver<List<JSONObject>>() {
            @Override
            public void onSuccess(List<JSONObject> content) {
                getView().closeLoading();
                if (content != null && !content.isEmpty()) {
                    JSONObject jsonObject = content.get(0);
                    // UnCheckCount, PartCompleteCount and CompleteCount map to the needing-check,
                    // in-inspection and completed counts; getIntValue gives 0 for a missing key.
                    getView().onLoadOverviewSuccess(jsonObject.getIntValue("UnCheckCount"), jsonObject.getIntValue("PartCompleteCount"), jsonObject.getIntValue("CompleteCount"));
                } else {
                    getView().showErrorMsg("请求失败 Code");
                }
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(msg, e.getMessage());
            }

            @Override
            public void onFinish() {
                getView().onHttpFinish();
            }
        });
    }
}
