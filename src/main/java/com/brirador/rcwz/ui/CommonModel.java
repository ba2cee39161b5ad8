/*
 * Thin model layer that turns each screen request into a call on the shared ApiRetrofit client.
 * Every method follows the same path: it builds the request from its arguments, passes it through
 * RxHelper.transformer(), and subscribes the caller's Observer. Results, errors and the
 * subscription handle therefore all reach that Observer, and no method returns anything. One
 * method chains two calls, logging in first and loading the menu only after the login emits; every
 * other method sends a single request. The class holds no state, so calls may be made in any order
 * and repeated.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.bean.MaterialApplyBean;
import com.brirador.rcwz.http.ApiRetrofit;
import com.brirador.rcwz.http.observer.RxHelper;
import com.brirador.rcwz.mvp.IMvpModel;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Implements the MVP model role. It has no fields, so one instance can serve several presenters,
 * and each call opens its own independent request.
 */
public class CommonModel implements IMvpModel {

    /**
     * OA登录
     */
    public void getMenuListWithLoginOA(final String userName, final String password, final String orgName, final String systemCode, Observer observer) {
        // The login response value is ignored and serves only as the trigger for the menu request.
        // The Observer therefore receives menu data, never the login result.
        ApiRetrofit.getInstance()
                .loginOA(userName, password,orgName)
                .compose(RxHelper.transformer())
                .flatMap(new Function<Object, ObservableSource<?>>() {
                    // flatMap runs this once for each item the login stream emits. If login fails,
                    // the error goes straight to the Observer and no menu request is sent.
                    @Override
                    public ObservableSource<?> apply(Object o) throws Exception {
                        // The inner request gets the same transformer, so the chained menu call is
                        // handled exactly like a standalone getMenuList call.
                        return ApiRetrofit.getInstance().getMenuList(systemCode).compose(RxHelper.transformer());
                    }
                })
                .subscribe(observer);
    }

    /**
     * 获取目录
     */
    public void getMenuList(final String systemCode, Observer observer) {
        // Sends the same menu request as the login variant, without the login step in front of it.
        ApiRetrofit.getInstance()
                .getMenuList(systemCode)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * Paging is driven by the caller: pageIndex and pageSize go to the server unchanged, so
     * fetching the next page means calling again with a larger index.
     */
    public void getMaterialReceiveList(long billActionId, int orderStatus, String billNo, long receiveId, String fastFilter, String fastFilterEnd, int pageIndex, int pageSize, Observer observer) {
        ApiRetrofit.getInstance()
                .getMaterialReceiveList(billActionId, orderStatus, billNo, receiveId, fastFilter, fastFilterEnd, pageIndex, pageSize)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * Deletion is identified only by the bill id. The Observer learns the outcome from whatever
     * the server sends back through the transformer.
     */
    public void onDelData(long billId, Observer observer) {
        ApiRetrofit.getInstance()
                .onDelData(billId)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * Takes a long page index together with the bill number and forwards both exactly as given.
     */
    public void getMaterialReceiveListDetail(long pageIndex, String billNo, Observer observer) {
        ApiRetrofit.getInstance()
                .getMaterialReceiveListDetail(pageIndex, billNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * The four filter strings are forwarded in order, so callers must keep the argument order
     * matching the ApiRetrofit signature.
     */
    public void getAssetsList(String wzAssetTypeID, String receiverName, String useOrgan, String functionName, Observer observer) {
        ApiRetrofit.getInstance()
                .getAssetsList(wzAssetTypeID, receiverName, useOrgan, functionName)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * Takes the same four filters as getAssetsList but calls the separate return-list endpoint.
     */
    public void loadReturnList(String wzAssetTypeID, String receiverName, String useOrgan, String functionName, Observer observer) {
        ApiRetrofit.getInstance()
                .loadReturnList(wzAssetTypeID, receiverName, useOrgan, functionName)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void getAssetsDetailById(int assetDetailID, Observer observer) {
        ApiRetrofit.getInstance()
                .getAssetsDetailById(assetDetailID)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * baseHeadID picks the record, billActionId the action to apply, and content the text sent
     * with it, all forwarded unchanged.
     */
    public void auditAssets(long baseHeadID, int billActionId, String content, Observer observer) {
        ApiRetrofit.getInstance()
                .auditAssets(baseHeadID, billActionId, content)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void addComplete(String makeDate, Observer observer) {
        ApiRetrofit.getInstance()
                .addComplete(makeDate)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * Like addComplete, but it also sends the reason text together with the date string.
     */
    public void addReturn(String makeDate, String returnReason, Observer observer) {
        ApiRetrofit.getInstance()
                .addReturn(makeDate, returnReason)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * Both dictionary getters call getDataDictionary and differ only in the fixed key string they
     * pass. Adding another dictionary list means adding a method with its own key.
     */
    public void getAssetsTypeList(Observer observer) {
        ApiRetrofit.getInstance()
                .getDataDictionary("3050520501")
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * Calls the same dictionary endpoint as getAssetsTypeList, with a different fixed key.
     */
    public void getMaterialUse(Observer observer) {
        ApiRetrofit.getInstance()
                .getDataDictionary("3050200515")
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * parentID is passed through, so walking the organization tree means calling again with a
     * child's id.
     */
    public void getOrganization(String parentID, Observer observer) {
        ApiRetrofit.getInstance()
                .getOrganization(parentID)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void loadProcess(String balanceTypes, String linkUserID, String billTypes, String planTimeDayEnd, Observer observer) {
        ApiRetrofit.getInstance()
                .loadProcess(balanceTypes, linkUserID, billTypes, planTimeDayEnd)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void getAssetsDetailList(String areaID, String PlanName, String BuildingID, Observer observer) {
        ApiRetrofit.getInstance()
                .getAssetsDetailList(areaID, PlanName, BuildingID)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void applyAssets(int orderID, String codeNo, String wzAssetList, String tel, String remark, int isPrint, String useOrgan, Observer observer) {
        ApiRetrofit.getInstance()
                .applyAssets(orderID, codeNo, wzAssetList, tel, remark, isPrint, useOrgan)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void getAssetsByCode(long CostID, String Code, String Name, Observer observer) {
        ApiRetrofit.getInstance()
                .getAssetsByCode(CostID, Code, Name)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * Combines a free-text where filter with paging and two int switches, all forwarded exactly as
     * the caller supplies them.
     */
    public void getUserList(String where, int pageIndex, int pageSize, String parentID, int showDeparmentName, int haveChild, Observer observer) {
        ApiRetrofit.getInstance()
                .getUserList(where, pageIndex, pageSize, parentID, showDeparmentName, haveChild)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void getUserListByKeyword(String keyword, Observer observer) {
        ApiRetrofit.getInstance()
                .getUserListByKeyword(keyword)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void getCostDepartmentList(String costName, String kindID, Observer observer) {
        ApiRetrofit.getInstance()
                .getCostDepartmentList(costName, kindID)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void getWarehouseList(Observer observer) {
        ApiRetrofit.getInstance()
                .getWarehouseList()
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * Overloaded with getMaterialTypeList(int, int). Java picks this one whenever the second
     * argument is a String: for example, getMaterialTypeList(5, "bolt", obs) widens 5 to long,
     * while two ints select the other overload.
     */
    public void getMaterialTypeList(long parentID, String name, Observer observer) {
        ApiRetrofit.getInstance()
                .getMaterialTypeList(parentID, name)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void getMaterialDetail(long ID, String Code, String StouckName, long StorehouseID, Observer observer) {
        ApiRetrofit.getInstance()
                .getMaterialDetail(ID, Code, StouckName, StorehouseID)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void getMaterialList(long ID, long StorehouseID, String KeyWord, long pageIndex, long pageSize, int fastFilter, String minNum, String maxNum, Observer observer) {
        ApiRetrofit.getInstance()
                .getMaterialList(ID, StorehouseID, KeyWord, pageIndex, pageSize, fastFilter, minNum, maxNum)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * The list of MaterialApplyBean items is handed to ApiRetrofit unchanged, together with the
     * storehouse and receiver ids.
     */
    public void applyMaterial(long StorehouseID, long LQRID, String LQReason, List<MaterialApplyBean> list, Observer observer) {
        ApiRetrofit.getInstance()
                .applyMaterial(StorehouseID, LQRID, LQReason, list)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void getAssetsInventoryList(String useOrgan, String code, String beginDate, String endDate, Observer observer){
        ApiRetrofit.getInstance()
                .getAssetsInventoryList(useOrgan,code,beginDate,endDate)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void getAssetsInventoryDetail(String planId, String blnFinish, String useOrgan, String fastFilter,Observer observer){
        ApiRetrofit.getInstance()
                .getAssetsInventoryDetail(planId, blnFinish, useOrgan, fastFilter)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void postAssetsInventoryMsg(String detailID, String companyID, int companyType, Observer observer){
        ApiRetrofit.getInstance()
                .postAssetsInventoryMsg(detailID,companyID,companyType)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void getMaterialInventoryList(String yearAndMonth, String keyword, String yearAndMonthEnd, String type,String storehouseID, Observer observer){
        ApiRetrofit.getInstance()
                .getMaterialInventoryList(yearAndMonth, keyword, yearAndMonthEnd, type,storehouseID)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * This int/int overload forwards a storehouse id and an inventory order id. Passing a long
     * here would instead resolve to the (long, String) version only if a String follows.
     */
    public void getMaterialTypeList(int storehouseID, int pdOrderID, Observer observer){
        ApiRetrofit.getInstance()
                .getMaterialTypeList(storehouseID, pdOrderID)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void getMaterialTypeDetail( int stockID, int pdOrderID, String keyword, String beginDate, String endDate,Observer observer){
        ApiRetrofit.getInstance()
                .getMaterialTypeDetail(stockID, pdOrderID,keyword, beginDate, endDate)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * realDataList is passed as one prebuilt string, so the caller must serialize the counted data
     * before calling.
     */
    public void postMaterial(int type,String realDataList,String creatDate, Observer observer){
        ApiRetrofit.getInstance()
                .postMaterial(type,realDataList,creatDate)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * Takes no parameters, so each call simply issues a fresh request for the current to-do list.
     */
    public void getTodoMattersList(Observer observer){
        ApiRetrofit.getInstance()
                .getTodoMattersList()
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }
}
