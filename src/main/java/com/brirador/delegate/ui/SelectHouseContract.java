/*
 * Declares the house picker's presenter request by parent id and load type, and the view callback
 * that echoes that type.
 */
package com.brirador.delegate.ui;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.HouseBean;

import java.util.List;

public class SelectHouseContract {

    public interface View extends BaseView {
        void onLoadHouseListSuccess(List<HouseBean> houserBeanList, int type);
    }

    public interface Presenter {
        void loadHouseList(long houseId, int type);
    }
}
