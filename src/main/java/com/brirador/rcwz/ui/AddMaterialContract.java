package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BaseView;
import com.brirador.rcwz.bean.MaterialDetailBean;
import com.brirador.rcwz.bean.MaterialTypeBean;

import java.util.List;

/**
 * Groups the view callbacks and the presenter requests for adding materials.
 */
public class AddMaterialContract {

    public interface View extends BaseView {

        /**
         * 获取物料List成功
         * 
         * @param list 物料列表
         */
        void onGetMaterialListSuccess(List<MaterialDetailBean> list);

        /**
         * 获取物料类型List成功
         * 
         * @param list 物料类型列表
         */
        void onGetMaterialTypeListSuccess(List<MaterialTypeBean> list);
    }

    public interface Presenter {

        /**
         * 获取物料List
         * 
         * @param iWarehouseId 领用仓库
         * @param iClassID 物料类型ID
         * @param productName 物料名称
         * @param iPageInde pageindex
         * @param iAsserts 是否根据asserts统计物料
         * @param iPageSize pagesize
         * @param isWineGift 是否酒、礼品
         * @param businessFlag 业务标识
         */
        void loadMaterialList(long iWarehouseId, long iClassID, String productName, long iPageInde, long iAsserts,
                int iPageSize, String isWineGift, String businessFlag);

        /**
         * 获取物料类型List
         * 
         * @param projectId 项目ID
         * @param isWineGift 是否酒、礼品
         */
        void loadMaterialTypeList(int projectId, String isWineGift);
    }
}
