/*
 * Turns typed method arguments into JSON request bodies for one shared server endpoint and returns
 * the typed Observable from the Retrofit ApiService proxy. Each public method fills a fresh map
 * with an NWCode entry, which selects the server operation, plus that operation's named fields. It
 * passes the map through getBody to get a JSON RequestBody and hands it to an ApiService method.
 * The only shared state is the lazily created singleton and its proxy, which is built once from
 * RetrofitHelper's Retrofit instance. Several methods reuse an ApiService method declared for
 * another request, because the code in the body picks the operation and the declared return type
 * only drives parsing.
 */
package com.brirador.rcwz.http;

import com.google.gson.Gson;
import com.brirador.rcwz.bean.AssetsBean;
import com.brirador.rcwz.bean.AssetsDetailBean;
import com.brirador.rcwz.bean.AssetsInventoryListBean;
import com.brirador.rcwz.bean.AssetsInventoryListDetailBean;
import com.brirador.rcwz.bean.CostDepartmentBean;
import com.brirador.rcwz.bean.DataDictionaryBean;
import com.brirador.rcwz.bean.MaterialApplyBean;
import com.brirador.rcwz.bean.MaterialDetailBean;
import com.brirador.rcwz.bean.MaterialInventoryListBean;
import com.brirador.rcwz.bean.MaterialInventoryTypeDetailBean;
import com.brirador.rcwz.bean.MaterialInventoryTypeListBean;
import com.brirador.rcwz.bean.MaterialReceiveBean;
import com.brirador.rcwz.bean.MaterialReceiveDetailBean;
import com.brirador.rcwz.bean.MaterialTypeBean;
import com.brirador.rcwz.bean.MenuBean;
import com.brirador.rcwz.bean.OrganizationBean;
import com.brirador.rcwz.bean.ReturnListBean;
import com.brirador.rcwz.bean.SelectUserBean;
import com.brirador.rcwz.bean.WarehouseBean;
import com.brirador.rcwz.global.LocalManager;
import com.brirador.rcwz.http.result.HttpResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @Description: Api请求
 */

public class ApiRetrofit {
    /**
     * Written under the class lock in getInstance and read outside it; volatile makes the fully
     * constructed instance visible to threads that take the unsynchronized first check.
     */
    private volatile static ApiRetrofit mInstance;
    /**
     * JSON key for the operation code the server dispatches on; getUserList has a parameter with
     * this same name, so it must refer to the key as ApiRetrofit.NWCode.
     */
    private static final String NWCode = "NWCode";
    /**
     * Retrofit-generated proxy, assigned once in the constructor and afterwards only read, so
     * every request method shares it.
     */
    private ApiService mApiService;

    private ApiRetrofit() {
        // The proxy's base URL, converters and call adapter all come from the Retrofit instance
        // RetrofitHelper supplies, so that instance must be ready before the first getInstance
        // call.
        mApiService = RetrofitHelper.getInstance().getRetrofit().create(ApiService.class);
    }

    /**
     * Returns the one shared instance, creating it on first use.
     */
    public static ApiRetrofit getInstance() {
        if (mInstance == null) {
            synchronized (ApiRetrofit.class) {
                // Checked again under the lock so that two threads that both saw null at the outer
                // check build only one instance.
                if (mInstance == null) {
                    mInstance = new ApiRetrofit();
                }
            }
        }
        return mInstance;
    }

    /**
     * Serializes the parameter map with a new Gson into a body typed
     * application/json;charset=UTF-8; a null map becomes an empty object, so the result is never a
     * missing body.
     */
    private RequestBody getBody(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Under Gson's default settings, map entries whose value is null are left out, so a null
        // String argument means the field is absent rather than sent as null; getWarehouseList's
        // map, for example, becomes {"NWCode":"6000101"}.
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
    }

    /**
     * 登录
     */
    public Observable<HttpResult<Object>> loginOA(String username, String password, String jwtToken) {
        // Besides the credentials and token, adds the device MAC address from LocalManager;
        // ApiService.loginOA also attaches the serviceLogin header, which no other request sends.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "1");
        maps.put("Account", username);
        maps.put("PassWord", password);
        maps.put("JWTToken", jwtToken);
        maps.put("Mac", LocalManager.getInstance().getMac());
        return mApiService.loginOA(getBody(maps));
    }

    /**
     * 获取菜单列表
     */
    public Observable<HttpResult<List<MenuBean>>> getMenuList(String mode) {
        // Mode is passed through unchanged; the reply parses as MenuBean, the same element type
        // getTodoMattersList uses.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000111");
        maps.put("Mode", mode);
        return mApiService.getMenuList(getBody(maps));
    }

    /**
     * 获取待领料单列表
     */
    public Observable<HttpResult<List<MaterialReceiveBean>>> getMaterialReceiveList(long StoreHouseID, int Model, String BillNo, long ID, String TaskCheckStatus, String KeyWord, int PageIndex, int PageSize) {
        // Paging is left to the caller: PageIndex and PageSize go out exactly as given, numeric
        // arguments become JSON numbers, and null string filters drop out of the body.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000330");
        maps.put("StoreHouseID", StoreHouseID);
        maps.put("Model", Model);
        maps.put("BillNo", BillNo);
        maps.put("ID", ID);
        maps.put("TaskCheckStatus", TaskCheckStatus);
        maps.put("KeyWord", KeyWord);
        maps.put("PageIndex", PageIndex);
        maps.put("PageSize", PageSize);
        return mApiService.getMaterialReceiveList(getBody(maps));
    }

    /**
     * 删除待领料单列表
     */
    public Observable<HttpResult<Object>> onDelData(long ID) {
        // Deletes by ID alone; the reply has no typed payload, so it is declared as
        // HttpResult<Object>.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000334");
        maps.put("ID", ID);
        return mApiService.onDelData(getBody(maps));
    }

    /**
     * 获取待领料详情列表
     */
    public Observable<HttpResult<List<MaterialReceiveDetailBean>>> getMaterialReceiveListDetail(long ID, String BillNo) {
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000331");
        maps.put("ID", ID);
        maps.put("BillNo", BillNo);
        return mApiService.getMaterialReceiveListDetail(getBody(maps));
    }


    /**
     * 获取物资申请列表
     */
    public Observable<HttpResult<List<AssetsBean>>> getAssetsList(String keyword, String checkStatus, String applyDateStart, String applyDateEnd) {
        // The status and date-range filters are plain strings passed through without formatting,
        // so callers supply them in whatever form the server reads.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000501");
        maps.put("KeyWord", keyword);
        maps.put("CheckStatus", checkStatus);
        maps.put("ApplyDateStart", applyDateStart);
        maps.put("ApplyDateEnd", applyDateEnd);
        return mApiService.getAssetsList(getBody(maps));
    }

    /**
     * 获取返还单列表
     */
    public Observable<HttpResult<List<ReturnListBean>>> loadReturnList(String keyword, String checkStatus, String applyDateStart, String applyDateEnd) {
        // Same four filters as getAssetsList, but with operation 6000513 and a ReturnListBean
        // result.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000513");
        maps.put("KeyWord", keyword);
        maps.put("CheckStatus", checkStatus);
        maps.put("ApplyDateStart", applyDateStart);
        maps.put("ApplyDateEnd", applyDateEnd);
        return mApiService.loadReturnList(getBody(maps));
    }

    /**
     * 获取申领详情表
     */
    public Observable<HttpResult<List<AssetsBean>>> getAssetsDetailById(int id) {
        // Reuses the getAssetsList service method, because only the NWCode (6000505 here instead
        // of 6000501) selects the operation; the reply is therefore parsed as a list of
        // AssetsBean.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000505");
        maps.put("ID", id);
        return mApiService.getAssetsList(getBody(maps));
    }

    /**
     * 物资申领审核
     */
    public Observable<HttpResult<Object>> auditAssets(long id, int checkStatus, String remake) {
        // CheckStatus is an int here, while getAssetsList and addReturn send it as a string; the
        // remake argument goes out under the Remark key.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000504");
        maps.put("ID", id);
        maps.put("CheckStatus", checkStatus);
        maps.put("Remark", remake);
        return mApiService.auditAssets(getBody(maps));
    }

    /**
     * 物资申领完成
     */
    public Observable<HttpResult<Object>> addComplete(String ids) {
        // The ids string is sent as one value under ID, so the caller passes any set of records
        // already combined into that single string.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000511");
        maps.put("ID", ids);
        return mApiService.addComplete(getBody(maps));
    }

    /**
     * 物资返还
     */
    public Observable<HttpResult<Object>> addReturn(String ids, String checkStatus) {
        // Same single-string ID as addComplete, with CheckStatus added as a string.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000512");
        maps.put("ID", ids);
        maps.put("CheckStatus", checkStatus);
        return mApiService.addReturn(getBody(maps));
    }



    /**
     * 获取数据字典列表
     */
    public Observable<HttpResult<List<DataDictionaryBean>>> getDataDictionary(String ParamTypeID) {
        // ParamTypeID selects which group of dictionary entries comes back.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "9904");
        maps.put("ParamTypeID", ParamTypeID);
        return mApiService.getDataDictionary(getBody(maps));
    }

    /**
     * 获取集团列表
     */

    public Observable<HttpResult<List<OrganizationBean>>> getOrganization(String strCode) {
        // Only two inputs are handled: "6000116" sends that operation with an empty KeyWord, and
        // "" sends operation 6000114 with no other fields. Any other value leaves the map empty,
        // so the body is {} with no NWCode, and a null strCode throws NullPointerException at the
        // equals call.
        Map<String, Object> maps = new HashMap<>();
        if (strCode.equals("6000116")) {
            maps.put(NWCode, "6000116");
            maps.put("KeyWord", "");
        } else if (strCode.equals("")) {
            maps.put(NWCode, "6000114");
        }
        return mApiService.getOrganization(getBody(maps));
    }

    /**
     * 获取流程列表
     */
    public Observable<HttpResult<Object>> loadProcess(String billNo, String title, String projectCode, String bpmName) {
        // All four filters are strings; the reply is declared HttpResult<Object>, so its data is
        // not parsed into a bean here.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000115");
        maps.put("BillNo", billNo);
        maps.put("Title", title);
        maps.put("ProjectCode", projectCode);
        maps.put("BPMName", bpmName);
        return mApiService.loadProcess(getBody(maps));
    }

    /**
     * 获取资产详情列表
     */
    public Observable<HttpResult<List<AssetsDetailBean>>> getAssetsDetailList(String keyword, String assetsClass, String assetsStatus) {
        // Keyword, class and status filters are all strings and drop out of the body when null.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000503");
        maps.put("KeyWord", keyword);
        maps.put("AssetsClass", assetsClass);
        maps.put("AssetsStatus", assetsStatus);
        return mApiService.getAssetsDetailList(getBody(maps));
    }

    /**
     * 申领单的提交申请
     */
    public Observable<HttpResult<List<AssetsDetailBean>>> applyAssets(int id, String startDate, String returnDate, String applyDescription, String checkStatus, int startUserID, String assetsIds) {
        // The numeric ID and StartUserID go out as JSON numbers and assetsIds as one string; the
        // declared result reuses AssetsDetailBean.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000502");
        maps.put("ID", id);
        maps.put("StartDate", startDate);
        maps.put("ReturnDate", returnDate);
        maps.put("ApplyDescription", applyDescription);
        maps.put("CheckStatus", checkStatus);
        maps.put("StartUserID", startUserID);
        maps.put("AssetsIDs", assetsIds);
        return mApiService.applyAssets(getBody(maps));
    }

    /**
     * 扫描资产编码获取资产信息
     */
    public Observable<HttpResult<List<AssetsDetailBean>>> getAssetsByCode(long id, String assetsCode, String assetsStatus) {
        // ID and AssetsStatus are sent alongside the scanned code, and the match comes back as an
        // AssetsDetailBean list.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000500");
        maps.put("ID", id);
        maps.put("AssetsCode", assetsCode);
        maps.put("AssetsStatus", assetsStatus);
        return mApiService.getAssetsByCode(getBody(maps));
    }

    /**
     * 获取人员列表
     */
    public Observable<HttpResult<List<SelectUserBean>>> getUserList(String NWCode, int userId, int ShowKind, String DepartmentID, int PageIndex, int PageSize) {
        Map<String, Object> maps = new HashMap<>();
        // The parameter NWCode holds the operation code chosen by the caller and hides the class
        // constant; qualifying the key puts that code under "NWCode" instead of using the code
        // string itself as the key.
        maps.put(ApiRetrofit.NWCode, NWCode);
        maps.put("UserID", userId);
        maps.put("ShowKind", ShowKind);
        maps.put("DepartmentID", DepartmentID);
        maps.put("PageIndex", PageIndex);
        maps.put("PageSize", PageSize);
        return mApiService.getUserList(getBody(maps));
    }

    /**
     * 根据输入的值获取人员列表
     */
    public Observable<HttpResult<List<SelectUserBean>>> getUserListByKeyword(String UserName) {
        // Uses the same service method as getUserList, with fixed operation 900601 and only a
        // UserName filter, so both replies parse as SelectUserBean lists.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "900601");
        maps.put("UserName", UserName);
        return mApiService.getUserList(getBody(maps));
    }

    /**
     * 获取人员核算组织部门列表
     */
    public Observable<HttpResult<List<CostDepartmentBean>>> getCostDepartmentList(String DepartmentID, String StoreHouseID) {
        // Both IDs are strings here, unlike the long StoreHouseID used by the receive and material
        // calls.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000456");
        maps.put("DepartmentID", DepartmentID);
        maps.put("StoreHouseID", StoreHouseID);
        return mApiService.getCostDepartmentList(getBody(maps));
    }

    /**
     * 获取仓库列表
     */
    public Observable<HttpResult<List<WarehouseBean>>> getWarehouseList() {
        // No filters, so the body carries only the operation code.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000101");
        return mApiService.getWarehouseList(getBody(maps));
    }

    /**
     * 获取商品种类列表
     */
    public Observable<HttpResult<List<MaterialTypeBean>>> getMaterialTypeList(long StoreHouseID, String ParentID) {
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000102");
        maps.put("ParentID", StoreHouseID);
        maps.put("IsWineGift", ParentID);
        return mApiService.getMaterialTypeList(getBody(maps));
    }

    /**
     * 通过ID、商品编码或商品条码获取对应的商品详情
     */
    public Observable<HttpResult<List<MaterialDetailBean>>> getMaterialDetail(long StoreHouseID, String MaterialCode, String MaterialBarCode, long ID) {
        // Reuses the getMaterialList service method with operation 6000104, so the detail reply is
        // parsed as a MaterialDetailBean list.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000104");
        maps.put("ID", StoreHouseID);
        maps.put("MaterialCode", MaterialCode);
        maps.put("MaterialBarCode", MaterialBarCode);
        maps.put("StoreHouseID", ID);
        return mApiService.getMaterialList(getBody(maps));
    }

    /**
     * 获取商品列表
     */
    public Observable<HttpResult<List<MaterialDetailBean>>> getMaterialList(long StoreHouseID, long ParentID, String KeyWord, long Model, long ShowAssets, int HideZeroStock,String IsWineGift,String BusinessFlag) {
        // Every filter is always put in the map; numeric flags such as ShowAssets and
        // HideZeroStock go out as JSON numbers, and the two string flags are dropped when null.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000103");
        maps.put("StoreHouseID", StoreHouseID);
        maps.put("ParentID", ParentID);
        maps.put("KeyWord", KeyWord);
        maps.put("Model", Model);
        maps.put("ShowAssets", ShowAssets);
        maps.put("HideZeroStock", HideZeroStock);
        maps.put("IsWineGift", IsWineGift);
        maps.put("BusinessFlag", BusinessFlag);
        return mApiService.getMaterialList(getBody(maps));
    }

    /**
     * 申领和领料
     */
    public Observable<HttpResult<Object>> applyMaterial(long ID, long StoreHouseID, String CostDepartmentID, List<MaterialApplyBean> MaterialDetail) {
        // MaterialDetail is a list of beans that Gson writes as a nested JSON array of objects
        // inside the same body; an empty list is sent as [] and a null list is omitted.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000332");
        maps.put("ID", ID);
        maps.put("StoreHouseID", StoreHouseID);
        maps.put("CostDepartmentID", CostDepartmentID);
        maps.put("MaterialDetail", MaterialDetail);
        return mApiService.applyMaterial(getBody(maps));
    }


    /**
     * 获取物资盘点列表
     */
    public Observable<HttpResult<List<AssetsInventoryListBean>>> getAssetsInventoryList(String Keyword, String InventoryType, String SchemeStatus, String PlanDate) {
        // All four filters are strings passed through unformatted, and PlanDate is sent as given.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000507");
        maps.put("KeyWord", Keyword);
        maps.put("InventoryType", InventoryType);
        maps.put("SchemeStatus", SchemeStatus);
        maps.put("PlanDate", PlanDate);
        return mApiService.getAssetsInventoryList(getBody(maps));
    }

    /**
     * 获取物资盘点详情列表
     */
    public Observable<HttpResult<List<AssetsInventoryListDetailBean>>> getAssetsInventoryDetail(String Keyword, String ID, String DepartmentID, String SchemeStatus) {
        // The ID argument is sent under the PlanID key, not ID.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000508");
        maps.put("KeyWord", Keyword);
        maps.put("PlanID", ID);
        maps.put("DepartmentID", DepartmentID);
        maps.put("SchemeStatus", SchemeStatus);
        return mApiService.getAssetsInventoryDetail(getBody(maps));
    }

    /**
     * 盘点信息提交
     */
    public Observable<HttpResult<Object>> postAssetsInventoryMsg(String InventoryPlanDetailID, String InventoryDiffentRemark, int InventoryResult) {
        // InventoryResult goes out as a number while the detail ID and remark are strings; the
        // remark key is sent with exactly the spelling InventoryDiffentRemark.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000509");
        maps.put("InventoryPlanDetailID", InventoryPlanDetailID);
        maps.put("InventoryDiffentRemark", InventoryDiffentRemark);
        maps.put("InventoryResult", InventoryResult);
        return mApiService.postAssetsInventoryMsg(getBody(maps));
    }

    /**
     * 物资盘点统计列表
     */
    public Observable<HttpResult<List<MaterialInventoryListBean>>> getMaterialInventoryList(String Keyword, String InventoryType, String SchemeStatus, String PlanBeginDate, String PlanEndDate) {
        // PageIndex is fixed at 0 and no PageSize is sent, so this method gives the caller no
        // control over paging.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000460");
        maps.put("KeyWord", Keyword);
        maps.put("InventoryType", InventoryType);
        maps.put("SchemeStatus", SchemeStatus);
        maps.put("PlanBeginDate", PlanBeginDate);
        maps.put("PlanEndDate", PlanEndDate);
        maps.put("PageIndex", 0);
        return mApiService.getMaterialInventoryList(getBody(maps));
    }

    /**
     * 物资盘点左栏类型列表
     */
    public Observable<HttpResult<List<MaterialInventoryTypeListBean>>> getMaterialTypeList(int ID, int ParentID) {
        // Overloads getMaterialTypeList(long, String) but targets a different operation and result
        // type; Java picks the overload from the argument types, so two int arguments land here.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000461");
        maps.put("ID", ID);
        maps.put("ParentID", ParentID);
        return mApiService.getMaterialInventoryTypeList(getBody(maps));
    }

    /**
     * 物资盘点右栏物资列表
     */
    public Observable<HttpResult<List<MaterialInventoryTypeDetailBean>>> getMaterialTypeDetail(int ID, int MaterialClassID, String InventoryResult, String MaterialName, String MaterialCode) {
        // Also pins PageIndex to 0; the InventoryResult, MaterialName and MaterialCode string
        // filters are dropped from the body when null.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000462");
        maps.put("ID", ID);
        maps.put("MaterialClassID", MaterialClassID);
        maps.put("InventoryResult", InventoryResult);
        maps.put("MaterialName", MaterialName);
        maps.put("MaterialCode", MaterialCode);
        maps.put("PageIndex", 0);
        return mApiService.getMaterialInventoryTypeDetail(getBody(maps));
    }

    /**
     * 物资盘点数量提交
     */
    public Observable<HttpResult<Object>> postMaterial(int ID, String PhysicsInventorySum, String Remark) {
        // PhysicsInventorySum is sent as a string under the inventoryAmount key, with ID as a
        // number.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000463");
        maps.put("ID", ID);
        maps.put("inventoryAmount", PhysicsInventorySum);
        maps.put("Remark", Remark);
        return mApiService.postMaterial(getBody(maps));
    }

    /**
     * 待办列表
     */
    public Observable<HttpResult<List<MenuBean>>> getTodoMattersList() {
        // Only the operation code is sent; the reply shares MenuBean with getMenuList.
        Map<String, Object> maps = new HashMap<>();
        maps.put(NWCode, "6000113");
        return mApiService.getTodoMattersList(getBody(maps));
    }
}
