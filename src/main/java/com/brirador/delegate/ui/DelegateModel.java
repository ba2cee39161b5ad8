/*
 * Wraps the ApiWORetrofit service for the delegate screens. Each method gets a request from the
 * shared ApiWORetrofit instance, passes it through RxHelper.transformer() and subscribes the
 * caller's Observer, so results and errors reach the caller only through that observer. Two
 * methods combine requests: one logs in before loading the precinct list, and one runs the
 * department and member requests together and delivers both. The Observer parameters are raw, so
 * each caller must expect whatever element type its API call produces.
 */
package com.brirador.delegate.ui;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirador.core.http.observer.RxHelper;
import com.brirador.core.mvp.IMvpModel;
import com.brirador.delegate.http.ApiWORetrofit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class DelegateModel implements IMvpModel {

    
    /**
     * Requests the precinct list and subscribes the given observer to it.
     */
    public void loadPrecinctList(Observer observer) {
        ApiWORetrofit.getInstance()
                .loadPrecinctList()
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    
    /**
     * Although it shares its name with the one-argument overload, this logs in first and only then
     * requests the precinct list. flatMap discards the login result, so the observer receives only
     * the list. If login fails, the list is never requested and the error goes to the observer.
     */
    public void loadPrecinctList(String account, String password, final Observer observer) {
        ApiWORetrofit.getInstance()
                .login(account, password)
                .compose(RxHelper.transformer())
                .flatMap(new Function<Object, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Object o) throws Exception {
                        return ApiWORetrofit.getInstance()
                                .loadPrecinctList()
                                .compose(RxHelper.transformer());
                    }
                })
                .subscribe(observer);
    }

    
    /**
     * Loads the houses for one precinct.
     */
    public void loadHouseList(long precinctId, Observer observer) {
        ApiWORetrofit.getInstance()
                .loadHouseList(precinctId)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    
    /**
     * Searches houses by number within a precinct, passing orderType on unchanged.
     */
    public void searchHouse(String number, int orderType, long precinctId, Observer observer) {
        ApiWORetrofit.getInstance()
                    .searchHouse(number, orderType, precinctId)
                    .compose(RxHelper.transformer())
                    .subscribe(observer);
    }

    
    /**
     * Loads the top-level department; loadDepartment below takes an explicit id instead.
     */
    public void loadRootDepartment(Observer observer) {
        ApiWORetrofit.getInstance()
                .loadRootDepartment()
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    
    public void loadDepartment(long departmentId, Observer observer) {
        ApiWORetrofit.getInstance()
                .loadDepartment(departmentId)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    
    /**
     * Loads only the members of a department; loadDepartmentAndMembers also returns the department
     * itself.
     */
    public void loadDepartmentMembers(long departmentId, Observer observer) {
        ApiWORetrofit.getInstance()
                .loadDepartmentMembers(departmentId)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }
    
    /**
     * Runs the department and member requests together and emits one array once both succeed:
     * element 0 is the department JSONObject and element 1 the members JSONArray. If either
     * request fails, the observer gets that error and no array. subscribeOn and observeOn are
     * applied after zip, on top of each request's own transformer.
     */
    public void loadDepartmentAndMembers(long departmentId, Observer observer) {
        Observable.zip(ApiWORetrofit.getInstance().loadDepartment(departmentId).compose(RxHelper.transformer()),
                ApiWORetrofit.getInstance().loadDepartmentMembers(departmentId).compose(RxHelper.transformer()),
                new BiFunction<JSONObject, JSONArray, Object[]>() {
            @Override
            public Object[] apply(JSONObject result1, JSONArray result2) throws Exception {
                return new Object[]{result1, result2};
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    
    /**
     * Paged user search on the server; pageIndex and pageSize are passed to the API unchanged.
     */
    public void searchUserFromServer(String key, int pageIndex, int pageSize, Observer observer) {
        ApiWORetrofit.getInstance()
                .searchUserFromServer(key, pageIndex, pageSize)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    
    /**
     * Fetches one user's details; AddressBookPresenter uses it to find the current user's
     * organization.
     */
    public void loadUserInfoById(long userId, Observer observer) {
        ApiWORetrofit.getInstance()
                .loadUserInfoById(userId)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }
    
    
    /**
     * The five order-list methods take the same parameters and differ only in which API call they
     * make. The filters are boxed Integer so callers can pass null, and every value goes to the
     * API unchanged.
     */
    public void loadTodoOrderList(long userId, String workOrderNo, Integer workOrderSource,
                                      Integer queryDomainTag, Integer mgrQueryType, Integer workOrderType,
                                      Integer workOrderSubType, Integer emergencyDegree, String searchKey,
                                      int pageIndex, int pageSize, Observer observer) {
        ApiWORetrofit.getInstance()
                .loadTodoOrderList(userId, workOrderNo, workOrderSource, queryDomainTag,
                        mgrQueryType, workOrderType, workOrderSubType, emergencyDegree, searchKey,
                        pageIndex, pageSize)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }
    
    
    /**
     * Same parameters as loadTodoOrderList, but calls the overview order list.
     */
    public void loadOverviewOrderList(long userId, String workOrderNo, Integer workOrderSource,
                                      Integer queryDomainTag, Integer mgrQueryType, Integer workOrderType,
                                      Integer workOrderSubType, Integer emergencyDegree, String searchKey,
                                      int pageIndex, int pageSize, Observer observer) {
        ApiWORetrofit.getInstance()
                .loadOverviewOrderList(userId, workOrderNo, workOrderSource, queryDomainTag,
                        mgrQueryType, workOrderType, workOrderSubType, emergencyDegree, searchKey,
                        pageIndex, pageSize)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }
    
    
    /**
     * Same parameters as loadTodoOrderList, but calls the my-handle order list.
     */
    public void loadMyHandleOrderList(long userId, String workOrderNo, Integer workOrderSource,
                                      Integer queryDomainTag, Integer mgrQueryType, Integer workOrderType,
                                      Integer workOrderSubType, Integer emergencyDegree, String searchKey,
                                      int pageIndex, int pageSize, Observer observer) {
        ApiWORetrofit.getInstance()
                .loadMyHandleOrderList(userId, workOrderNo, workOrderSource, queryDomainTag,
                        mgrQueryType, workOrderType, workOrderSubType, emergencyDegree, searchKey,
                        pageIndex, pageSize)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }
    
    
    /**
     * Same parameters as loadTodoOrderList, but calls the send-to-me order list.
     */
    public void loadSendToMeOrderList(long userId, String workOrderNo, Integer workOrderSource,
                                      Integer queryDomainTag, Integer mgrQueryType, Integer workOrderType,
                                      Integer workOrderSubType, Integer emergencyDegree, String searchKey,
                                      int pageIndex, int pageSize, Observer observer) {
        ApiWORetrofit.getInstance()
                .loadSendToMeOrderList(userId, workOrderNo, workOrderSource, queryDomainTag,
                        mgrQueryType, workOrderType, workOrderSubType, emergencyDegree, searchKey,
                        pageIndex, pageSize)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }
    
    
    /**
     * Same parameters as loadTodoOrderList, but calls the back-access order list.
     */
    public void loadBackAccessOrderList(long userId, String workOrderNo, Integer workOrderSource,
                                      Integer queryDomainTag, Integer mgrQueryType, Integer workOrderType,
                                      Integer workOrderSubType, Integer emergencyDegree, String searchKey,
                                      int pageIndex, int pageSize, Observer observer) {
        ApiWORetrofit.getInstance()
                .loadBackAccessOrderList(userId, workOrderNo, workOrderSource, queryDomainTag,
                        mgrQueryType, workOrderType, workOrderSubType, emergencyDegree, searchKey,
                        pageIndex, pageSize)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }
    
    /**
     * Loads the dictionary entries for the given grouping path and subscribes the given observer.
     */
    public void loadDictionary(String groupingPath, Observer observer) {
        ApiWORetrofit.getInstance()
                .loadDictionary(groupingPath)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }
}
