/*
 * Declares the process screen's two requests, loading organizations and starting a process. It
 * also declares the view callbacks each one triggers on success: onGetOrganizationSuccess receives
 * the list, and onGetProcessSuccess receives no data.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BaseView;
import com.brirador.rcwz.bean.OrganizationBean;

import java.util.List;

/**
 * Describe:发起流程 相关功能契约类
 */

public class ProcessContract {

    // View
    public interface View extends BaseView {
        void onGetProcessSuccess();

        void onGetOrganizationSuccess(List<OrganizationBean> result);
    }

    // Presenter
    public interface Presenter {
        void loadProcess(String billNo, String title, String projectCode, String bPMName);

        void loadOrganization(String code);
    }

}
