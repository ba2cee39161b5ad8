/*
 * Builds the warehouse requests as flat string maps. Each method sets its API code, takes the
 * getReqData map and adds its fields, turning numbers into decimal text and material lists into
 * one JSON string under MaterialDetail. The outbound bill save and the cost check read the
 * warehouse from LocalStoreSingleton; the other methods that need a warehouse take it as a
 * parameter.
 */
package com.brirador.wygljava.agent.data.bean.warehouse;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.warehouse.ReturnGoodsDetailsBean;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseBillDataWithMaterialE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;
import java.util.List;

/**
 * 仓库：仓库列表（6000101）、扫码取物料（6000107）；出库单的保存（6000320）、单据（6000323）和物料（6000324）；
 * 物料申领单的列表（6000330）、物料（6000331）和保存（6000332）；物料退货单的查询（6000450）、明细（6000451）和保存（6000453）
 */
public class BWarehouseAbout extends BBase {

    /**
     * 仓库列表
     */
    public HashMap<String, String> getWarehouseList() {
        // Only the fields getReqData supplies are sent.
        APICode = "6000101";
        return super.getReqData();
    }

    /**
     * 物料申领单（出库单）列表；ID 大于 0 时只查这一张，ServiceID 大于 0 时只查该工单的
     *
     * @param CheckStatus 审核状态，可逗号分隔多个（如 "0,2"）
     * @param PageSize        0 时不分页
     */
    public HashMap<String, String> getOutStoreBillList(String KeyWord, long ID, long ServiceID, long ServiceType,
                                                       String CheckStatus, String BillNo, String BeginDate, String EndDate,
                                                       long StoreHouseID, long Model, int PageIndex, int PageSize, long DrawUserID) {
        // Code 6000330 is shared with B_Service.getMaterielList. Every filter here is always sent:
        // numbers go as text (PageIndex 1 becomes "1"), and string filters go as given, null
        // included.
        APICode = "6000330";
        HashMap<String, String> params = super.getReqData();
        params.put("KeyWord", KeyWord);
        params.put("ID", ID + "");
        params.put("ServiceID", ServiceID + "");
        params.put("ServiceType", ServiceType + "");
        params.put("CheckStatus", CheckStatus);
        params.put("BillNo", BillNo);
        params.put("BeginDate", BeginDate);
        params.put("EndDate", EndDate);
        params.put("StoreHouseID", StoreHouseID + "");
        params.put("Model", Model + "");
        params.put("PageIndex", PageIndex + "");
        params.put("PageSize", PageSize + "");
        params.put("DrawUserID", DrawUserID + "");
        return params;
    }

    /**
     * 按编码（扫码结果）取仓库中的物料及库存
     */
    public HashMap<String, String> getGoodsListPickData(long StoreHouseID, long ParentID, String QueryCondition,
                                                        int PageIndex, int PageSize) {
        // The warehouse here is the caller's StoreHouseID, not the stored one; QueryCondition is
        // put as given.
        APICode = "6000107";
        HashMap<String, String> params = super.getReqData();
        params.put("StoreHouseID", StoreHouseID + "");
        params.put("ParentID", ParentID + "");
        params.put("QueryCondition", QueryCondition);
        params.put("PageIndex", PageIndex + "");
        params.put("PageSize", PageSize + "");
        return params;
    }

    /**
     * 保存出库单；ID 为 0 时新增
     *
     * @param PickID 领料单ID，-1 表示不是按领料单出库
     */
    public HashMap<String, String> AddNewAndChangedOutStoreBillData(long ID, String BillNo, String InOutOpdate,
                                                                    Long InOutUserID, Long DrawUserID, String DrawDepartmentID,
                                                                    long BusinessFlag, long MaterialUsage,
                                                                    List<WarehouseBillDataWithMaterialE> MaterialDetail,
                                                                    String Remark, String CostDepartmentID, Long PickID,
                                                                    long ServiceID, long ServiceType) {
        APICode = "6000320";
        HashMap<String, String> params = super.getReqData();
        params.put("ID", ID + "");
        params.put("BillNo", BillNo);
        // StoreHouseID is not a parameter; it is the warehouse id LocalStoreSingleton holds when
        // the map is built.
        params.put("StoreHouseID", LocalStoreSingleton.getInstance().getWarehouseID() + "");
        params.put("InOutOpdate", InOutOpdate);
        // InOutUserID and DrawUserID are boxed Longs, so a null one becomes the text "null"
        // through string concatenation rather than a missing key.
        params.put("InOutUserID", InOutUserID + "");
        params.put("DrawUserID", DrawUserID + "");
        params.put("DrawDepartmentID", DrawDepartmentID);
        params.put("BusinessFlag", BusinessFlag + "");
        params.put("MaterialUsage", MaterialUsage + "");
        // The material list becomes one JSON array string, so the whole detail travels in a single
        // field; a null list gives the text "null".
        params.put("MaterialDetail", JSON.toJSONString(MaterialDetail));
        params.put("Remark", Remark);
        params.put("CostDepartmentID", CostDepartmentID);
        // PickID is sent under the key MaterialApllyBillID. The -1 for a bill not based on a pick
        // list goes as "-1", and a null PickID as "null".
        params.put("MaterialApllyBillID", PickID + "");
        params.put("ServiceID", ServiceID + "");
        params.put("ServiceType", ServiceType + "");
        return params;
    }

    /**
     * 出库物料的成本核对（按物料编码和数量）
     */
    public HashMap<String, String> getOutStoreConfirmList(String MaterialCode, String Amount) {
        APICode = "6000321";
        HashMap<String, String> params = super.getReqData();
        // The same stored warehouse as the bill save is used, so the cost check and the save agree
        // as long as the stored id does not change between the two calls.
        params.put("StoreHouseID", LocalStoreSingleton.getInstance().getWarehouseID() + "");
        params.put("MaterialCode", MaterialCode);
        params.put("Amount", Amount);
        return params;
    }

    /**
     * 出库单单据
     */
    public HashMap<String, String> getOutStoreDataByID(int ID) {
        // Takes an int ID, unlike the long ids of the list calls; this and
        // getOutStoreMaterialDataByID both send only the ID, under the same key.
        APICode = "6000323";
        HashMap<String, String> params = super.getReqData();
        params.put("ID", ID + "");
        return params;
    }

    /**
     * 出库单物料
     */
    public HashMap<String, String> getOutStoreMaterialDataByID(int ID) {
        APICode = "6000324";
        HashMap<String, String> params = super.getReqData();
        params.put("ID", ID + "");
        return params;
    }

    /**
     * 物料申领单（领料单）的物料
     */
    public HashMap<String, String> getOutStoreBillDetail(long ID) {
        // The pick list's materials are requested by its long ID alone.
        APICode = "6000331";
        HashMap<String, String> params = super.getReqData();
        params.put("ID", ID + "");
        return params;
    }

    /**
     * 保存物料申领单；ID 为 0 时新增
     */
    public HashMap<String, String> saveGoodsApplyData(int ID, long StoreHouseID, String Usage, long ServiceID, int ServiceType,
                                                      long CheckUserID, String InOutOpdate, String DrawDepartmentID,
                                                      String MaterialApplyClassify, List<WarehouseBillDataWithMaterialE> MaterialDetail) {
        APICode = "6000332";
        HashMap<String, String> params = super.getReqData();
        params.put("ID", ID + "");
        // Unlike the outbound bill save, the warehouse here is the caller's StoreHouseID and is
        // not read from the store.
        params.put("StoreHouseID", StoreHouseID + "");
        params.put("Usage", Usage);
        params.put("ServiceID", ServiceID + "");
        params.put("ServiceType", ServiceType + "");
        params.put("CheckUserID", CheckUserID + "");
        params.put("InOutOpdate", InOutOpdate);
        params.put("DrawDepartmentID", DrawDepartmentID);
        params.put("MaterialApplyClassify", MaterialApplyClassify);
        // Serialised the same way as in AddNewAndChangedOutStoreBillData.
        params.put("MaterialDetail", JSON.toJSONString(MaterialDetail));
        return params;
    }

    /**
     * 物料退货单列表；ID 大于 0 时只查这一张
     */
    public HashMap<String, String> getReturnGoodsListData(long ID, String Condition, int BillType, int IsCheck,
                                                          String UserID, String DrawUserID, String BeginDate, String EndDate,
                                                          int PageIndex, int PageSize) {
        APICode = "6000450";
        HashMap<String, String> params = super.getReqData();
        params.put("ID", ID + "");
        params.put("Condition", Condition);
        params.put("BillType", BillType + "");
        params.put("IsCheck", IsCheck + "");
        // The UserID parameter is sent under the key ReturnUserID, while DrawUserID keeps its own
        // name; both are strings put as given.
        params.put("ReturnUserID", UserID);
        params.put("DrawUserID", DrawUserID);
        params.put("BeginDate", BeginDate);
        params.put("EndDate", EndDate);
        params.put("PageIndex", PageIndex + "");
        params.put("PageSize", PageSize + "");
        return params;
    }

    /**
     * 物料退货单明细
     *
     * @param ID              退货单ID
     * @param StoreHouseBillID 出入库单ID
     */
    public HashMap<String, String> getReturnGoodsDetailsData(long ID, long StoreHouseBillID) {
        APICode = "6000451";
        HashMap<String, String> params = super.getReqData();
        params.put("ID", ID + "");
        // Both ids are always sent as text, so a 0 for either goes as "0".
        params.put("StoreHouseBillID", StoreHouseBillID + "");
        return params;
    }

    /**
     * 保存物料退货单；ID 为 0 时新增
     */
    public HashMap<String, String> saveReturnGoodsData(long ID, String BillNo, String ReturnDate, String Remark,
                                                       List<ReturnGoodsDetailsBean> MaterialDetail) {
        APICode = "6000453";
        HashMap<String, String> params = super.getReqData();
        params.put("ID", ID + "");
        params.put("BillNo", BillNo);
        params.put("ReturnDate", ReturnDate);
        params.put("Remark", Remark);
        // The return lines are ReturnGoodsDetailsBean objects, serialised into one JSON string
        // like the other saves.
        params.put("MaterialDetail", JSON.toJSONString(MaterialDetail));
        return params;
    }
}
