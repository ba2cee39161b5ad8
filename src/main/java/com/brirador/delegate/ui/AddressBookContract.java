/*
 * Pairs the address book screen with its presenter: the presenter's two load methods report back
 * through the two View callbacks, while updateCommonUseUser has no callback.
 */
package com.brirador.delegate.ui;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.UserBean;

import java.util.List;

public class AddressBookContract {

    public interface View extends BaseView {
        void onLoadCommonUseUserSuccess(List<UserBean> result);
        void onLoadUserInfoSuccess(UserBean bean);
    }

    public interface Presenter {
        void loadCommonUseUser();
        void updateCommonUseUser(UserBean bean);
        void loadUserInfo(long woUserId);
    }
}
