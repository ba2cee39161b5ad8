/*
 * Fetches to-do menu items through the shared model and reports back to the view. On success it
 * closes the loading indicator and hands over the list. On failure it closes the loading indicator
 * and passes the error code and the exception's message to showErrorMsg.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BasePresenter;
import com.brirador.rcwz.bean.MenuBean;
import com.brirador.rcwz.http.observer.HttpObserver;

import java.util.List;

public class TodoMattersPresenter extends BasePresenter<TodoMattersContract.View, CommonModel> implements TodoMattersContract.Presenter {
    @Override
    public void getTodoMattersList() {
        getModel().getTodoMattersList(new HttpObserver<List<MenuBean>>() {
            @Override
            public void onSuccess(List<MenuBean> data) {
                getView().closeLoading();
                getView().onTodoMattersListSuccess(data);
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, e.getMessage());
            }
        });
    }
}
