/*
 * Keeps app-wide settings and session values in key-value storage through SPUtil, behind one
 * lazily created shared instance. init must run before any store or get call, because each call
 * passes mContext to SPUtil. Most values are read straight from storage on every get. The
 * work-order values also keep an in-memory copy: each store method writes storage and then resets
 * its copy to a sentinel, and the next get reloads from storage while the copy still holds that
 * sentinel. logoutWO resets all of those cached values together.
 */
package com.brirador.delegate.globle;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirador.core.utils.SPUtil;
import com.brirador.delegate.bean.work_order.WOStyleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据保持
 * 单例模式
 *
 */

public class LocalManager {
    private static final String SP_SSO_TOKEN = "sp_sso_token";
    private static final String SP_WO_TOKEN = "sp_wo_token";
    private static final String SP_HGJ_TOKEN = "sp_hgj_token";

    //房管家的ID、NAME，分3个版本存
    private static final String SP_COMMUNITY_ID = "sp_community_id";
    private static final String SP_COMMUNITY_NAME = "sp_community_name";
    //分期ID和分期名称
    private static final String SP_COMMUNITY_PHASE_ID = "SP_COMMUNITY_PHASE_ID";
    private static final String SP_COMMUNITY_PHASE_NAME = "SP_COMMUNITY_PHASE_NAME";

    private static final String SP_IS_RANDOM_CHECK = "SP_IS_RANDOM_CHECK";
    private static final String SP_CHECK_HOUSE_USER_ACCOUNT = "SP_CHECK_HOUSE_USER_ACCOUNT";//查房人的account
    private static final String SP_CHECK_HOUSE_USER_ID = "SP_CHECK_HOUSE_USER_ID";//查房人的userId
    private static final String SP_CHECK_HOUSE_IS_NEED_DEAL = "SP_CHECK_HOUSE_IS_NEED_DEAL";//查房过程中是否需要下达整改

    private static final String SUB_DB = "sub_db";//从表库标识

    private static final String SP_YGC_FIRST_INSTALL = "sp_ygc_first_install";

    private static final String SP_MANUFACTURER_PUSH_TOKEN = "sp_manufacturer_push_token";//厂商推送Token
    private static final String SP_MANUFACTURER_TYPE = "SP_MANUFACTURER_TYPE";//厂商的类型

    private static final String SP_CAMERA_MODE = "SP_CAMERA_MODE";      // 相机类型

    //----------------小区维保缓存------------------
    private static final String SP_WO_PRECINCT_ID = "sp_wo_precinct_id";
    private static final String SP_WO_PRECINCT_NAME = "sp_wo_precinct_name";
    private static final String SP_WO_USER_ID = "sp_wo_user_id";
    private static final String SP_WO_USER_NAME = "sp_wo_user_name";
    private static final String SP_WO_SDK_USER_ID = "sp_wo_sdk_user_id";
    private static final String SP_WO_SDK_ACCOUNT = "sp_wo_sdk_account";
    private static final String SP_WO_STYLE = "sp_wo_style";
    private static final String WO_V10_URL = "wo_v10_url";

    /**
     * Sentinel for the long fields. It is both the "nothing stored" default and the marker that
     * tells a getter to reload from storage.
     */
    public static final long INVALID_VAL = -1;
    public static final int INVALID_ID = -1;

    public Context mContext;
    /**
     * volatile lets another thread see a fully built instance once getInstance has published it,
     * as double-checked locking needs.
     */
    private static volatile LocalManager mInstance;

    /**
     * Starts as null. TextUtils.isEmpty treats null as empty, so the first getWOSDKAccount call
     * reads storage.
     */
    private String mWOSDKAccount;
    private long mPrecinctId = -1;
    private String mPrecinctName = "";
    private long mWoUserId = -1;
    private String mWoUserName = "";
    private long mWOSDKUserId = -1;
    /**
     * Holds the parsed style list. An empty list means it has not been loaded yet, so the getter
     * parses the stored JSON again.
     */
    private List<WOStyleBean> mStyleList = new ArrayList<>();
    private String mV10Url = "";

    private LocalManager() {

    }

    public static LocalManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both passed the first check from each creating an instance.
        if (mInstance == null) {
            synchronized (LocalManager.class) {
                if (mInstance == null) {
                    mInstance = new LocalManager();
                }
            }
        }

        return mInstance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's context, so this long-lived
        // singleton does not hold on to a shorter-lived Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * 存储自己账号体系的token
     *
     * @param token token
     */
    public void storeSSOToken(String token) {
        SPUtil.saveData(mContext, SP_SSO_TOKEN, token);
    }

    public String getSSOToken() {
        return (String) SPUtil.getData(mContext, SP_SSO_TOKEN, "");
    }

    /**
     * 清空社区Id信息
     */
    public void clearCommunityId() {
        // Writes -1 into each of the three versioned id keys (1, 2 and 3), so getCommunityId
        // returns INVALID_ID for all of them afterwards. The names are left as they are.
        storeCommunityId(1, INVALID_ID);
        storeCommunityId(2, INVALID_ID);
        storeCommunityId(3, INVALID_ID);
    }


    /**
     * 保存社区id
     */
    public void storeCommunityId(int ehouseId, int communityId) {
        SPUtil.saveData(mContext, SP_COMMUNITY_ID + ehouseId, communityId);
    }

    public int getCommunityId(int ehouseId) {
        // The int cast only works when the value under this key was saved by storeCommunityId as
        // an int. Before anything is saved it returns the INVALID_ID default.
        return (int) SPUtil.getData(mContext, SP_COMMUNITY_ID + ehouseId, INVALID_ID);
    }

    /**
     * 保存社区name
     */
    public void storeCommunityName(int ehouseId, String communityName) {
        SPUtil.saveData(mContext, SP_COMMUNITY_NAME + ehouseId, communityName);
    }

    public String getCommunityName(int ehouseId) {
        return (String) SPUtil.getData(mContext, SP_COMMUNITY_NAME + ehouseId, "");
    }

    /**
     * 保存分期Id和name
     *
     * @param ehouseId
     * @param communityPhaseId
     */
    public void storeCommunityPhaseId(int ehouseId, int communityPhaseId) {
        SPUtil.saveData(mContext, SP_COMMUNITY_PHASE_ID + ehouseId, communityPhaseId);
    }

    public int getCommunityPhaseId(int ehouseId) {
        return (int) SPUtil.getData(mContext, SP_COMMUNITY_PHASE_ID + ehouseId, INVALID_ID);
    }

    public void storeCommunityPhaseName(int ehouseId, String communityPhaseName) {
        SPUtil.saveData(mContext, SP_COMMUNITY_PHASE_NAME + ehouseId, communityPhaseName);
    }

    public String getCommunityPhaseName(int ehouseId) {
        return (String) SPUtil.getData(mContext, SP_COMMUNITY_PHASE_NAME + ehouseId, "");
    }

    //是否开启了随机组队查房
    public void storeRandomCheck(boolean isOk) {
        SPUtil.saveData(mContext, SP_IS_RANDOM_CHECK, isOk);
    }

    public boolean getIsRandomCheck() {
        return (boolean) SPUtil.getData(mContext, SP_IS_RANDOM_CHECK, false);
    }

    //查房人员的account
    public void storeCheckHouseUserAccount(String account) {
        SPUtil.saveData(mContext, SP_CHECK_HOUSE_USER_ACCOUNT, account);
    }

    public String getCheckHouseUserAccount() {
        return (String) SPUtil.getData(mContext, SP_CHECK_HOUSE_USER_ACCOUNT, "");
    }

    //查房人员的userId
    public void storeCheckHouseUserId(long userId) {
        SPUtil.saveData(mContext, SP_CHECK_HOUSE_USER_ID, userId);
    }

    public long getCheckHouseUserId() {
        // The default is written 0L so that it boxes to a Long, the same type that
        // storeCheckHouseUserId saves and that the cast expects.
        return (long) SPUtil.getData(mContext, SP_CHECK_HOUSE_USER_ID, 0L);
    }

    //查房过程中是否需要下达整改
    public void storeCheckHouseIsNeedDeal(boolean isNeedDeal) {
        SPUtil.saveData(mContext, SP_CHECK_HOUSE_IS_NEED_DEAL, isNeedDeal);
    }

    public boolean getCheckHouseIsNeedDeal() {
        return (boolean) SPUtil.getData(mContext, SP_CHECK_HOUSE_IS_NEED_DEAL, false);
    }

    /**
     * 从表库标识
     * @param subDb
     */
    public void storeSubDb(String subDb) {
        SPUtil.saveData(mContext, SUB_DB, subDb);
    }

    public String getSubDb() {
        return (String) SPUtil.getData(mContext, SUB_DB, "");
    }

    public void storeHGJToken(String token) {
        SPUtil.saveData(mContext, SP_HGJ_TOKEN, token);
    }

    public String getHGJToken() {
        return (String) SPUtil.getData(mContext, SP_HGJ_TOKEN, "");
    }

    //是否是第一次安装
    public void updateYGCFirstInstall() {
        // The flag is only ever set to false, never back to true.
        SPUtil.saveData(mContext, SP_YGC_FIRST_INSTALL, false);
    }

    public boolean isYGCFirstInstall() {
        // Defaults to true, so it reports a first install until updateYGCFirstInstall has written
        // false.
        return (boolean) SPUtil.getData(mContext, SP_YGC_FIRST_INSTALL, true);
    }

    /**
     * 存储厂商Push推送的token
     * @param pushToken
     */
    public void storeManufacturerPushToken(String pushToken) {
        SPUtil.saveData(mContext, SP_MANUFACTURER_PUSH_TOKEN, pushToken);
    }

    public String getManufacturerPushToken() {
        return (String) SPUtil.getData(mContext, SP_MANUFACTURER_PUSH_TOKEN, "");
    }

    /**
     * 厂商的类型
     * @param manufacturerType
     */
    public void storeManufacturerType(int manufacturerType) {
        SPUtil.saveData(mContext, SP_MANUFACTURER_TYPE, manufacturerType);
    }

    public int getManufacturerType() {
        return (int) SPUtil.getData(mContext, SP_MANUFACTURER_TYPE, 0);
    }

    /**
     * 相机类型
     * @param cameraMode
     */
    public void storeCameraMode(int cameraMode) {
        SPUtil.saveData(mContext, SP_CAMERA_MODE, cameraMode);
    }

    public int getCameraMode() {
        return (int) SPUtil.getData(mContext, SP_CAMERA_MODE, 0);
    }

    /**
     * 清除维保数据
     */
    public final void logoutWO(){
        // Each setter also resets its in-memory copy, so later getters reload the cleared values.
        // The work-order token under SP_WO_TOKEN is not touched here.
        storeWOPrecinctId(INVALID_VAL);
        storeWOPrecinctName("");
        storeWOUserId(INVALID_VAL);
        storeWoUserName("");
        storeWOSDKUserId(INVALID_VAL);
        storeWOSDKAccount("");
        storeWOStyle(null);
        storeWOV10Url("");
    }

    /**
     * 存储维保的token
     */
    public void storeWOToken(String token) {
        SPUtil.saveData(mContext, SP_WO_TOKEN, token);
    }

    public String getWOToken() {
        return (String) SPUtil.getData(mContext, SP_WO_TOKEN, "");
    }

    public void storeWOPrecinctId(long precinctId) {
        SPUtil.saveData(mContext, SP_WO_PRECINCT_ID, precinctId);
        // The cache is reset rather than set to precinctId, so the next getter call reloads the
        // value from storage.
        mPrecinctId = INVALID_VAL;
    }

    public long getWOPrecinctId() {
        // When the stored value is itself -1, the cache stays at the sentinel and every call reads
        // storage again.
        if (mPrecinctId == INVALID_VAL) {
            mPrecinctId = (long) SPUtil.getData(mContext, SP_WO_PRECINCT_ID, INVALID_VAL);
        }

        return mPrecinctId;
    }

    public void storeWOPrecinctName(String precinctName) {
        SPUtil.saveData(mContext, SP_WO_PRECINCT_NAME, precinctName);
        mPrecinctName = "";
    }

    public String getWOPrecinctName() {
        // An empty name cannot be told apart from "not loaded", so a stored "" is read again on
        // every call.
        if (TextUtils.isEmpty(mPrecinctName)) {
            mPrecinctName = (String) SPUtil.getData(mContext, SP_WO_PRECINCT_NAME, "");
        }

        return mPrecinctName;
    }

    public void storeWOUserId(long userId) {
        SPUtil.saveData(mContext, SP_WO_USER_ID, userId);
        // Uses the literal -1, which equals INVALID_VAL, so getWoUserId reloads on its next call.
        mWoUserId = -1;
    }

    public long getWoUserId() {
        if (mWoUserId == INVALID_VAL) {
            mWoUserId = (long) SPUtil.getData(mContext, SP_WO_USER_ID, INVALID_VAL);
        }

        return mWoUserId;
    }

    public void storeWoUserName(String woUserName) {
        SPUtil.saveData(mContext, SP_WO_USER_NAME, woUserName);
        mWoUserName = "";
    }

    public String getWoUserName() {
        if (TextUtils.isEmpty(mWoUserName)) {
            mWoUserName = (String) SPUtil.getData(mContext, SP_WO_USER_NAME, "");
        }

        return mWoUserName;
    }

    public void storeWOSDKUserId(long woSDKUserId) {
        SPUtil.saveData(mContext, SP_WO_SDK_USER_ID, woSDKUserId);
        mWOSDKUserId = INVALID_VAL;
    }

    public long getWoSDKUserId() {
        if (mWOSDKUserId == INVALID_VAL) {
            mWOSDKUserId = (long) SPUtil.getData(mContext, SP_WO_SDK_USER_ID, INVALID_VAL);
        }

        return mWOSDKUserId;
    }

    public void storeWOSDKAccount(String woSDKAccount) {
        SPUtil.saveData(mContext, SP_WO_SDK_ACCOUNT, woSDKAccount);
        // Resetting to null has the same effect as "" here, because the getter checks the field
        // with TextUtils.isEmpty.
        mWOSDKAccount = null;
    }

    public String getWOSDKAccount() {
        if (TextUtils.isEmpty(mWOSDKAccount)) {
            mWOSDKAccount = (String) SPUtil.getData(mContext, SP_WO_SDK_ACCOUNT, "");
        }

        return mWOSDKAccount;
    }

    public void storeWOStyle(List<WOStyleBean> woStyleBean){
        // A null list is saved as "", which getWOStyle treats as "no styles" and skips parsing.
        if (woStyleBean == null) {
            SPUtil.saveData(mContext, SP_WO_STYLE, "");

        } else {
            // Stores the list as a fastjson JSON array string, which getWOStyle parses back into
            // WOStyleBean objects.
            SPUtil.saveData(mContext, SP_WO_STYLE, JSONObject.toJSONString(woStyleBean));
        }

        // Emptying the cached list makes the next getWOStyle call re-parse whatever was just
        // saved.
        mStyleList.clear();
    }

    public List<WOStyleBean> getWOStyle() {
        // The list is only loaded while the cache is empty. If the saved value is "[]", the cache
        // stays empty and the string is parsed again on every call.
        if (mStyleList.isEmpty()) {
            String styleListStr = (String) SPUtil.getData(mContext, SP_WO_STYLE, "");
            if (!TextUtils.isEmpty(styleListStr)) {
                // addAll fills the existing cached list instead of replacing it. The caller gets
                // this same list object back.
                mStyleList.addAll(JSONArray.parseArray(styleListStr, WOStyleBean.class));
            }
        }

        return mStyleList;
    }

    public void storeWOV10Url(String v10Url) {
        SPUtil.saveData(mContext, WO_V10_URL, v10Url);
        mV10Url = "";
    }

    public String getWOV10Url() {
        // A stored "" leaves the cache empty, so storage is read again on each call, as with the
        // other string getters.
        if (TextUtils.isEmpty(mV10Url)) {
            mV10Url = (String) SPUtil.getData(mContext, WO_V10_URL, "");
        }

        return mV10Url;
    }
}
