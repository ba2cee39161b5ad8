/*
 * Declares how MaterialReceiveFragment and its presenter talk: the presenter loads a filtered,
 * paged list of receive requests and deletes one by id, and the view gets each page or a delete
 * confirmation.
 */
package com.brirador.rcwz.ui.fragment;

import com.brirador.rcwz.base.BaseView;
import com.brirador.rcwz.bean.MaterialReceiveBean;

import java.util.List;

public class MaterialReceiveContract {

    public interface Presenter {
        void loadMaterialReceiveList(long mId, int mUserId, String mBillNo, long mStoreId,String mState,String mSearchContent,int mPageIndex, int mPageSize);

        void onDelData(long mId);
    }

    public interface View extends BaseView {
        void onGetMaterialReceiveSuccess(List<MaterialReceiveBean> mMaterialReceiveBeans);
        void onDelSuccess();
    }
}
