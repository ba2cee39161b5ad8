/*
 * Loads organization data through DelegateModel and turns the JSON into DepartmentBean and
 * UserBean rows for the user picker view. The root request keeps only the child organizations of
 * the first top-level organization. The department request combines sub-organizations and members,
 * departments first, then users. Both report parse failures with a generic error message.
 */
package com.brirador.delegate.ui;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirador.core.http.observer.HttpObserver;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.DepartmentBean;
import com.brirador.delegate.bean.UserBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SelectUserPresenter extends BasePresenter<SelectUserContract.View, DelegateModel> implements SelectUserContract.Presenter {

    @Override
    public void loadRootDepartment() {
        getModel().loadRootDepartment(new HttpObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // Stays empty when organizationVos is empty, so the view is still told to clear
                // its list.
                List<Object> departmentList = new ArrayList<>();
                try {
                    JSONArray array = data.getJSONArray("organizationVos");
                    if (!array.isEmpty()) {
                        // Only the first top-level entry is used; any further entries in
                        // organizationVos are ignored.
                        JSONArray departmentArray = array.getJSONObject(0).getJSONArray("childOrganizations");
                        departmentList.addAll(JSONArray.parseArray(departmentArray.toJSONString(), DepartmentBean.class));
                    }
                    getView().onLoadRootDepartmentSuccess(departmentList);
                } catch (Exception e) {
                    getView().showErrorMsg("response parse error");
                }
            }

            @Override
            public void onFailure(String msg, Throwable t) {
                getView().showErrorMsg(msg, t.getMessage());
            }

            @Override
            public void onFinish() {
                // Loading is closed here rather than in onSuccess or onFailure.
                getView().closeLoading();
                getView().onHttpFinish();
            }
        });
    }

    @Override
    public void loadDepartment(long departmentId) {
        // Receives a two-element array, per the casts below: element 0 a JSONObject with
        // organizationVos, element 1 a JSONArray of members.
        getModel().loadDepartmentAndMembers(departmentId, new Observer<Object[]>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object[] data) {
                LogUtil.d("----0>" + data[0].toString());
                LogUtil.d("----1>" + data[1].toString());

                // Loading and refresh end before parsing, so a parse error still leaves the screen
                // idle.
                getView().closeLoading();
                getView().onHttpFinish();

                List<Object> departmentList = new ArrayList<>();

                try {
                    JSONObject object = (JSONObject) data[0];
                    JSONArray array = object.getJSONArray("organizationVos");

                    if (!array.isEmpty()) {
                        // Departments are added before users, so folders list above people.
                        departmentList.addAll(JSONArray.parseArray(array.toJSONString(), DepartmentBean.class));
                    }
                    JSONArray userArray = (JSONArray) data[1];
                    if (!userArray.isEmpty()) {
                        departmentList.addAll(JSONArray.parseArray(userArray.toJSONString(), UserBean.class));
                    }
                    getView().onLoadRootDepartmentSuccess(departmentList);
                } catch (Exception e) {
                    // A wrong cast or malformed JSON lands here with the generic message.
                    getView().showErrorMsg("response parse error");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors end loading and refresh too, since onNext never ran.
                getView().closeLoading();
                getView().onHttpFinish();
                getView().showErrorMsg(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
