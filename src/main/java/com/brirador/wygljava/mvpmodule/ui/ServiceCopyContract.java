/*
 * Pairs the calls the service-copy screen makes with the callbacks it receives: a list load keyed
 * by user id, and a read-mark keyed by record id, which is echoed back on success.
 */
package com.brirador.wygljava.mvpmodule.ui;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.mvpmodule.bean.ServiceCopyBean;

import java.util.List;

public class ServiceCopyContract {
    public interface Presenter {
        void loadServiceCopyList(int userId);

        void updateServiceRead(int id);
    }

    public interface View extends BaseView {
        void onLoadServiceCopyListSuccess(List<ServiceCopyBean> list);

        void onUpdateServiceCopyUnReadSuccess(int id);
    }
}
