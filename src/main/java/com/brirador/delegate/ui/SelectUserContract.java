/*
 * Declares the view callback for loaded rows and the two presenter requests, root and by
 * department id, used by the user picker.
 */
package com.brirador.delegate.ui;

import com.brirador.delegate.base.BaseView;

import java.util.List;

public class SelectUserContract {

    public interface View extends BaseView {

        void onLoadRootDepartmentSuccess(List<Object> departmentList);
    }

    public interface Presenter {

        void loadRootDepartment();

        void loadDepartment(long departmentId);
    }
}
