/*
 * Pairs the requests the activity sends to the presenter with the callbacks the presenter invokes
 * once each network call succeeds. Failures are reported through BaseView's error methods.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BaseView;
import com.brirador.rcwz.bean.AssetsDetailBean;

public class ToolsBorrowContract {
    public interface View extends BaseView {
        void onGetAssetsSuccess(AssetsDetailBean data);

        void onApplyAssetsSuccess();
    }

    public interface Presenter {
        void getAssetsByCode(long projID, String assetsCode, String type);

        void applyAssets(int projID, String beginDate, String endDate, String reason, String type, int userID, String assetsIds);
    }
}
