/*
 * Declares the view callback and the presenter request that connect SelectPrecinctActivity and
 * SelectPrecinctPresenter.
 */
package com.brirador.delegate.ui;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.PrecinctBean;

import java.util.List;

public class SelectPrecinctContract {

    public interface View extends BaseView {

        void onLoadPrecinctListSuccess(List<PrecinctBean> precinctList);
    }

    public interface Presenter {

        void loadPrecinctList(String username, String password);
    }
}
