/*
 * Declares the empty view and presenter interfaces for the service frame screen.
 */
package com.brirador.wygljava.fragment.Service;

import com.brirador.delegate.base.BaseView;

/**
 * 契约类
 */

public class ServiceFrameContract {
    public interface View extends BaseView {

    }

    public interface Presenter {
    }
}
