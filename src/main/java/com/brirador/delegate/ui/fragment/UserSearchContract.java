/*
 * Pairs the view and presenter of the user search screen: the presenter loads offline history or
 * online pages by keyword and clears or updates history, and the view receives each outcome
 * through its matching callback.
 */
package com.brirador.delegate.ui.fragment;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.UserBean;
import com.brirador.delegate.bean.work_order.WOWrapperOrderBean;

import java.util.List;

class UserSearchContract
{
    public interface View extends BaseView
    {
        void onLoadUserSearchOfflineSuccess(List<UserBean> list);

        void onLoadUserSearchOnlineSuccess(WOWrapperOrderBean<UserBean> baseBean);

        void onClearHistoryRecordSuccess();
    }

    public interface Presenter
    {
        void loadUserSearchOffline();

        void loadUserSearchOnline(String key, int pageNum, int pageSize);

        void clearHistoryRecord();

        void updateHistoryRecord(String keyword);
    }
}
