/*
 * Pairs a view that receives the PublicParamBean list for one parameter type with a presenter that
 * loads it by that type's ID string.
 */
package com.brirador.wygljava.mvpmodule.ui;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.mvpmodule.bean.PublicParamBean;

import java.util.List;

public class PublicParamContract {

    public interface View extends BaseView {
        void onLoadPublicParamSuccess(List<PublicParamBean> data);
    }

    public interface Presenter {
        /**
         * paramTypeId 公共参数类型，如 60203008
         */
        void loadParam(String paramTypeId);
    }
}
