package com.brirador.wygljava.fragment.Service;

import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.mvpmodule.ui.CommonModel;

/**
 *  P层
 */

public class ServiceFramePresenter extends BasePresenter<ServiceFrameContract.View, CommonModel> implements ServiceFrameContract.Presenter {

}
