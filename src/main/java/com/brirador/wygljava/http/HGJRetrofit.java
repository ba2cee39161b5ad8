/*
 * Sends the housekeeper (HGJ) calls as JSON posts and turns each answer into a typed HttpResult.
 * Each public method puts its own arguments into a new HashMap. body() then adds the call code
 * under "NWCode" along with the app id and secret, and serializes the map with Gson. All four
 * Service methods post to the same API_CODE path with the same header, so the server tells the
 * calls apart only by NWCode. The return type of each Service method decides which bean Gson
 * parses the answer into.
 */
package com.brirador.wygljava.http;

import com.google.gson.Gson;
import com.brirador.core.http.RetrofitHelper;
import com.brirador.core.http.result.HttpResult;
import com.brirador.delegate.bean.hui_guan_jia.BleDoorBean;
import com.brirador.delegate.bean.hui_guan_jia.CommunityBean;
import com.brirador.delegate.bean.hui_guan_jia.HouseCustomerBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 管家(HGJ)接口: the housekeeper calls (Bluetooth doors, move-in review), posted like
 * ApiCodeRetrofit's through the app's server setting; each call carries the HGJ app id and secret.
 */
public class HGJRetrofit {

    /**
     * Every method here differs only in its answer type; a new call needs its own method so its
     * result is parsed into the right bean.
     */
    interface Service {
        @Headers(ApiCodeService.SERVICE_TYPE)
        @POST(ApiCodeService.API_CODE)
        Observable<HttpResult<CommunityBean>> getConvertCommunityInfo(@Body RequestBody body);

        @Headers(ApiCodeService.SERVICE_TYPE)
        @POST(ApiCodeService.API_CODE)
        Observable<HttpResult<List<BleDoorBean>>> getBleDoorList(@Body RequestBody body);

        @Headers(ApiCodeService.SERVICE_TYPE)
        @POST(ApiCodeService.API_CODE)
        Observable<HttpResult<List<HouseCustomerBean>>> getHouseCustomerList(@Body RequestBody body);

        @Headers(ApiCodeService.SERVICE_TYPE)
        @POST(ApiCodeService.API_CODE)
        Observable<HttpResult<Object>> startHouseReview(@Body RequestBody body);
    }

    /**
     * Asks RetrofitHelper's Retrofit for a new proxy on every call; no service object is kept in
     * this class.
     */
    private static Service service() {
        return RetrofitHelper.getInstance().getRetrofit().create(Service.class);
    }

    /**
     * Writes the code and credentials into the caller's map, overwriting any entries with the same
     * keys, so a caller must not use "NWCode", "appId" or "appSecret" for its own fields; the key
     * order in the JSON follows HashMap and is not fixed.
     */
    private static RequestBody body(String code, String appId, String appSecret, Map<String, Object> map) {
        map.put("NWCode", code);
        map.put("appId", appId);
        map.put("appSecret", appSecret);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
    }

    /**
     * 小区转换: the HGJ community of a precinct (type) with the given id.
     */
    public static Observable<HttpResult<CommunityBean>> getConvertCommunityInfo(String appId, String appSecret, int type, int id, int relationId) {
        // The screens pass type 1, the stored precinct id as id and the user id as relationId; the
        // communityId in the answer feeds the door and customer calls below.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("id", id);
        map.put("relationId", relationId);
        return service().getConvertCommunityInfo(body("hgj.convertCommunity", appId, appSecret, map));
    }

    /**
     * communityId is a long, taken from the CommunityBean that getConvertCommunityInfo returns, so
     * this call can only run after that one.
     */
    public static Observable<HttpResult<List<BleDoorBean>>> getBleDoorList(String appId, String appSecret, long communityId) {
        Map<String, Object> map = new HashMap<>();
        map.put("communityId", communityId);
        return service().getBleDoorList(body("hgj.bleDoorList", appId, appSecret, map));
    }

    public static Observable<HttpResult<List<HouseCustomerBean>>> getHouseCustomerList(String appId, String appSecret, long communityId) {
        Map<String, Object> map = new HashMap<>();
        map.put("communityId", communityId);
        return service().getHouseCustomerList(body("hgj.houseCustomerList", appId, appSecret, map));
    }

    /**
     * 查验结果: status 1 passes the customer's review, any other value refuses it.
     */
    public static Observable<HttpResult<Object>> startHouseReview(String appId, String appSecret, long customerId, int status) {
        // status is sent as a plain int; the review screen sends only 1 or 2.
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("status", status);
        return service().startHouseReview(body("hgj.houseReview", appId, appSecret, map));
    }
}
