/*
 * Pairs the work order search view with its presenter. The five loaders take the same precinct,
 * keyword, status and paging arguments and differ only in which order list they query. Each one
 * reports a single page, wrapped, through onLoadOrderListSuccess. The history methods load saved
 * keywords, record a keyword and clear the saved keywords; the two history callbacks answer them.
 */
package com.brirador.delegate.ui.fragment;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.work_order.WOWrapperOrderBean;
import com.brirador.delegate.bean.work_order.WorkOrderBean;

import java.util.List;

class OrderSearchContract {

    public interface View extends BaseView {
        void onLoadOrderListSuccess(WOWrapperOrderBean<WorkOrderBean> beans);
        void onLoadHistorySuccess(List<String> records);
        void onClearHistorySuccess();
    }

    public interface Presenter {
        void loadTodoOrderList(long precinctId, String keyword, String status, int pageNum, int pageSize);
        void loadOverviewOrderList(long precinctId, String keyword, String status, int pageNum, int pageSize);
        void loadMyHandleOrderList(long precinctId, String keyword, String status, int pageNum, int pageSize);
        void loadSendToMeOrderList(long precinctId, String keyword, String status, int pageNum, int pageSize);
        void loadBackAccessOrderList(long precinctId, String keyword, String status, int pageNum, int pageSize);
        void loadHistoryRecord();
        void updateHistory(String keyword);
        void clearHistory();
    }

}
