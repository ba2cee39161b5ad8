/*
 * Declares the Retrofit interface whose proxy ApiRetrofit calls. Each method POSTs a caller-built
 * RequestBody to one fixed relative path and returns an RxJava Observable of HttpResult, typed
 * with the data it expects. Because the path never changes, only the NWCode inside the body picks
 * the operation, and the return type declared here decides how the reply data is deserialized.
 * Each method carries the serviceType header, and loginOA alone adds serviceLogin. A new operation
 * needs a method here with both annotations and a wrapper in ApiRetrofit that sets its code.
 */
package com.brirador.rcwz.http;

import com.brirador.rcwz.bean.AssetsBean;
import com.brirador.rcwz.bean.AssetsDetailBean;
import com.brirador.rcwz.bean.AssetsInventoryListBean;
import com.brirador.rcwz.bean.AssetsInventoryListDetailBean;
import com.brirador.rcwz.bean.CostDepartmentBean;
import com.brirador.rcwz.bean.DataDictionaryBean;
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
import com.brirador.rcwz.http.result.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * @Description: 请求接口
 */

public interface ApiService {



    /**
     * Relative path resolved against the base URL of the Retrofit instance that built this proxy;
     * it must be a compile-time constant to be used in the annotations, and it is the only path
     * any method here posts to.
     */
    String API_CODE = "apiCode";
    /**
     * Retrofit reads each header string as name, colon, value, so this adds a header named
     * serviceType with value netApiCode; every method lists it, so changing the text changes the
     * header on all requests.
     */
    String SERVICE_TYPE = "serviceType:netApiCode";
    /**
     * Adds a header named serviceLogin with value 1; only loginOA lists it, which sets the login
     * request apart from every other call sharing the same path and serviceType header.
     */
    String SERVICE_LOGIN = "serviceLogin:1";


    /**
     * 登录
     */
    @Headers({SERVICE_TYPE, SERVICE_LOGIN})
    @POST(API_CODE)
    Observable<HttpResult<Object>> loginOA(@Body RequestBody body);

    /**
     * 获取菜单列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<MenuBean>>> getMenuList(@Body RequestBody body);

    /**
     * 获取待领料单列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<MaterialReceiveBean>>> getMaterialReceiveList(@Body RequestBody body);

    /**
     * 删除待领料单列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<Object>> onDelData(@Body RequestBody body);

    /**
     * 获取待领料详情列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<MaterialReceiveDetailBean>>> getMaterialReceiveListDetail(@Body RequestBody body);

    /**
     * 获取物资申请列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<AssetsBean>>> getAssetsList(@Body RequestBody body);
    /**
     * 获取返还单申请列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<ReturnListBean>>> loadReturnList(@Body RequestBody body);
    /**
     * 物资申领审核
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<Object>> auditAssets(@Body RequestBody body);

    /**
     * 物资申领完成
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<Object>> addComplete(@Body RequestBody body);

    /**
     * 物资归还
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<Object>> addReturn(@Body RequestBody body);

    /**
     * 获取数据字典列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<DataDictionaryBean>>> getDataDictionary(@Body RequestBody body);

    /**
     * 获取组织列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<OrganizationBean>>> getOrganization(@Body RequestBody body);

    /**
     * 获取流程列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<Object>> loadProcess(@Body RequestBody body);

    /**
     * 获取资产清单详情列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<AssetsDetailBean>>> getAssetsDetailList(@Body RequestBody body);

    /**
     * 申领单的提交申请
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<AssetsDetailBean>>> applyAssets(@Body RequestBody body);

    /**
     * 扫描资产编码获取资产信息
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<AssetsDetailBean>>> getAssetsByCode(@Body RequestBody body);

    /**
     * 获取人员列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<SelectUserBean>>> getUserList(@Body RequestBody requestBody);

    /**
     * 获取人员核算组织部门列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<CostDepartmentBean>>> getCostDepartmentList(@Body RequestBody body);

    /**
     * 获取仓库列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<WarehouseBean>>> getWarehouseList(@Body RequestBody body);

    /**
     * 获取商品种类列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<MaterialTypeBean>>> getMaterialTypeList(@Body RequestBody body);

    /**
     * 获取商品列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<MaterialDetailBean>>> getMaterialList(@Body RequestBody requestBody);

    /**
     * 申领和领料
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<Object>> applyMaterial(@Body RequestBody body);

    /**
     * 获取物资盘点列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<AssetsInventoryListBean>>> getAssetsInventoryList(@Body RequestBody Body);

    /**
     * 获取物资盘点详情列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<AssetsInventoryListDetailBean>>> getAssetsInventoryDetail(@Body RequestBody Body);

    /**
     * 盘点信息提交
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<Object>> postAssetsInventoryMsg(@Body RequestBody Body);

    /**
     * 获取物资盘点统计列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<MaterialInventoryListBean>>> getMaterialInventoryList(@Body RequestBody Body);
    /**
     *获取物资盘点左栏类型列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<MaterialInventoryTypeListBean>>> getMaterialInventoryTypeList(@Body RequestBody Body);
    /**
     *获取物资盘点右栏物资列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<MaterialInventoryTypeDetailBean>>> getMaterialInventoryTypeDetail(@Body RequestBody Body);

    /**
     *物资盘点数量提交
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<Object>> postMaterial(@Body RequestBody Body);

    /**
     *获取待办列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<MenuBean>>> getTodoMattersList(@Body RequestBody Body);

}
