/*
 * Declares the calls for picking assets: loading the asset type dictionary and loading asset items
 * filtered by three type strings, with one success callback each on the view.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BaseView;
import com.brirador.rcwz.bean.AssetsDetailBean;
import com.brirador.rcwz.bean.DataDictionaryBean;

import java.util.List;

public class AddAssetsContract {

    public interface View extends BaseView{
        void onGetAssetsTypeListSuccess(List<DataDictionaryBean> assetsTypeList);
        void onGetAssetsDetailListSuccess(List<AssetsDetailBean> assetsDetailList);
    }

    public interface Presenter{
        void getAssetsTypeList();
        void getAssetsDetailList(String priType,String regionType,String type);
    }


}
