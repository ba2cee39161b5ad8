/*
 * Pairs the menu screen's view callback with the two presenter requests that feed it, one with
 * login details and one by mode.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BaseView;
import com.brirador.rcwz.bean.MenuBean;

import java.util.List;

public class WZMainContract {
    public interface View extends BaseView {

        void onGetMenuSuccess(List<MenuBean> list);
    }

    public interface Presenter {

        void loadMenu(String account, String password,String token,String mode);
        
        void getMenuList(String mode);
    }
}
