/*
 * Declares the calls between the asset application screen and its presenter: submitting an
 * application with its item IDs and loading its current items, each answered by a view callback.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BaseView;
import com.brirador.rcwz.bean.AssetsBean;

import java.util.List;

public class AddAssetsApplyContract {

    public interface View extends BaseView{

        void onApplyAssetsSuccess();
        void onGetAssetsDetailSuccess(List<AssetsBean> assetsList);

    }

    public interface Presenter{
        void applyAssets(int assetsId,String startDate,String returnDate,String applyDescription,String applyUsePeople,int userId,String relations);
        void loadAssetsDetail(int assetsId);
    }


}
