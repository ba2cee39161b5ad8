/*
 * Pairs the to-do list screen with its presenter: the presenter fetches menu items and the view
 * receives the list.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BaseView;
import com.brirador.rcwz.bean.MenuBean;

import java.util.List;

public class TodoMattersContract {

    public interface View extends BaseView {
        void onTodoMattersListSuccess(List<MenuBean> data);
    }

    public interface Presenter {
        void getTodoMattersList();
    }
}
