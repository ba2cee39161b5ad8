/*
 * Keeps the app's settings and signed-in user data in one lazily created instance backed by a
 * private SharedPreferences file, plus a properties file read once from assets. perLoadInfo binds
 * the context and that preferences object, then applies a saved server URL; all other getters and
 * setters read and write through that one object. Most strings pass through storeStringValue,
 * which AES-encrypts and Base64-encodes them with a fixed key and appends a § marker.
 * getStringValue strips the marker, decrypts, and keeps the plain text in an in-memory map so
 * later reads skip the cipher. The account, password and token go through AESHelper instead, with
 * the key that getServerKey picks from the current server URL. logout resets the user fields,
 * removes cookies, renames the database directory and empties the in-memory map, so later reads
 * come from disk again.
 */
package com.brirador.wygljava.agent.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.agent.data.bean.B_ParamType;
import com.brirador.wygljava.agent.data.bean.userInfo.BAccountLogin;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWareEMSAndGZDDataE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeSettingE;
import com.brirador.wygljava.agent.data.entity.phpt.HospitalE;
import com.brirador.wygljava.agent.data.entity.work.WorkMenuE;
import com.brirador.wygljava.agent.util.BadgeUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.agent.util.trace.TraceOperateUtil;
import com.brirador.wygljava.application.Constants;
import com.brirador.wygljava.application.GlobalApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Numbers and booleans are written straight to preferences with commit, which blocks until the
 * write finishes. Only strings routed through storeStringValue are encrypted and mirrored in
 * sSPMap.
 */
public class LocalStoreSingleton {

    public final static boolean IS_DEBUG = true;
    /**
     * Its bytes become the AES key for this class's own encrypt and decrypt. Changing it leaves
     * every §-marked value unreadable: decrypt throws, and getStringValue returns the stripped
     * text.
     */
    private final static String ENCRYPT_DECRYPT_KEY = "01234567890123456789012345678901";

    // SAAS服务器
    public static String ServerUrl = "http://crm.propertycloud.example/newseeserver.aspx";
    /**
     * ServerUrl and Server_ROOT start with these defaults, and perLoadInfo replaces them when a
     * URL was saved through Utils. Being static, a change is seen by every caller, including
     * getServerKey.
     */
    public static String Server_ROOT = "http://crm.propertycloud.example/";

    public static boolean IS_NEED_GETUPDATEINFO_TIP = false;
    public static String VersionKey = "移动物业Android";
    public static String ChargeEasyVersionKey = "收费易POS";

    public static final String SAAS_APP_ID = "SAAS_APP_ID_PLACEHOLDER";

    public static final String SAAS_APP_CLIENT_TYPE = "mb";

    public static final String WeChat_App_ID = "WECHAT_APP_ID_PLACEHOLDER";

    public static boolean IsOnline = true;

    public static int Fetch_PageSize = 20;

    public static final String SYSTEM_SHOW_GUIDE_VERSION = "SYSTEM_SHOW_GUIDE_VERSION";

    // ///////////////////////////////////////////
    public static List<WorkMenuE> lstCustomMenu;
    /**
     * Account and UserId mirror stored values in memory. logout resets both, and getUserId refills
     * UserId from preferences only while it is 0.
     */
    public String Account, UnderLings;
    public int UserId;
    public String FileUpdateTime;
    /**
     * Bound in perLoadInfo and reused by logout and the DatabaseHelper calls, so those calls need
     * perLoadInfo to have run.
     */
    private Context context;
    private final String TAG = "LocalStoreSingleton";
    private SharedPreferences share = null;

    // 物业小区
    public int PrecinctID;
    /**
     * PrecinctID and PrecinctName cache the current precinct. 0 or empty means not loaded, and in
     * that case the getters fall back to preferences.
     */
    public String PrecinctName;
    public String AppVersionName;

    private static LocalStoreSingleton instance;

    /**
     * LoadProperties creates this before it opens the asset. If the open fails, it stays as an
     * empty, non-null object: the load is not retried, and getProperties returns empty strings.
     */
    private static Properties mProperties;

    /**
     * Lazily creates the single instance; synchronized so two threads making the first call cannot
     * create two. The new instance holds no preferences until perLoadInfo is called.
     */
    public static synchronized LocalStoreSingleton getInstance() {

        if (instance == null) {
            instance = new LocalStoreSingleton();
        }
        return instance;
    }

    /**
     * Plain-text cache of string preferences, keyed by preference key. getStringValue and
     * storeStringValue fill it, and clearCache empties it.
     */
    private HashMap<String, Object> sSPMap = new HashMap<String, Object>();

    private LocalStoreSingleton() {

    }

    /**
     * Binds the context and preferences and applies any server URL saved by Utils; Server_ROOT is
     * replaced only together with it. It then loads the stored account and the assets properties.
     */
    public void perLoadInfo(Context context) {

        this.context = context;
        // Every getter and setter on share needs this call to have run first. The file name is
        // used exactly as written, and changing it would leave all stored values behind.
        share = context.getSharedPreferences("Acitivity", Context.MODE_PRIVATE);

        // An empty saved URL keeps the built-in default URLs.
        String _ServerUrl = Utils.getData(context, "ServerUrl");
        if (!_ServerUrl.equals("")) {
            ServerUrl = _ServerUrl;
            Server_ROOT = Utils.getData(context, "Server_ROOT");
        }

        Log.d(TAG, "perLoadInfo LocalStoreSingleton.ServerUrl=" + ServerUrl);

        // 获取MAC
        Utils.getMacAddress(context);

        // getUserAccount decrypts with the key from getServerKey, and that key depends on the URL,
        // so the URL override above has to run first.
        Account = getUserAccount();

        // 载入配置文件
        LoadProperties(context);
    }

    /**
     * 载入assets中的配置文件 system.properties
     *
     * @param context
     */
    public static void LoadProperties(Context context) {

        // The null check makes this a one-time load. Properties.load reads the stream as ISO
        // 8859-1, and getProperties undoes that.
        if (mProperties == null) {
            Properties props = new Properties();
            InputStream in = null;
            try {
                mProperties = new Properties();
                in = context.getAssets().open("system.properties");
                mProperties.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the asset stream whether or not the load succeeded.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 对外提供获取配置文件内容的接口
     *
     * @param key
     * @return
     */
    public static String getProperties(String key) {

        // Returns an empty string, never null, when properties are not loaded or the key is
        // absent.
        if (mProperties != null) {
            String property = mProperties.getProperty(key);
            if (property == null) {
                return "";
            }

            try {
                // Turns the ISO 8859-1 characters back into bytes and decodes them as UTF-8. A CJK
                // character stored as three UTF-8 bytes loads as three Latin-1 characters; those
                // become the same three bytes here and decode to the single original character.
                return new String(property.getBytes("ISO8859-1"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * 获取服务器密钥
     */
    public static String getServerKey() {
        // getServerUrl falls back to preferences when the static field is empty, so this static
        // method also depends on perLoadInfo.
        String serverUrl = LocalStoreSingleton.getInstance().getServerUrl();
        // A URL containing this substring selects the alternate key; every other URL, including an
        // empty one, uses ENCRYPT_DECRYPT_KEY. If the URL switches between the two, the account,
        // password and token written under one key are read back with the other.
        if (!TextUtils.isEmpty(serverUrl) && serverUrl.contains("customerone")) {
            return "AES_KEY_16_CHARS";
        }
        return ENCRYPT_DECRYPT_KEY;
    }

    public String getServerUrl() {

        // Preferences are read only when the field was cleared or is empty, and the result is kept
        // in the field for later calls.
        if (ServerUrl == null || ServerUrl.isEmpty()) {
            ServerUrl = share.getString("ServerUrl", "");
        }

        return ServerUrl;
    }

    public String getServer_ROOT() {

        // Same fallback as getServerUrl. perLoadInfo overwrites Server_ROOT only when a saved
        // ServerUrl exists.
        if (Server_ROOT == null || Server_ROOT.isEmpty()) {
            Server_ROOT = share.getString("Server_ROOT", "");
        }

        return Server_ROOT;
    }

    /**
     * Stores the version code under SYSTEM_SHOW_GUIDE_VERSION; getInstallInfo returns 0 until this
     * is first called.
     */
    public void storeInstallInfo(int versionCode) {

        SharedPreferences.Editor editor = share.edit();
        editor.putInt(SYSTEM_SHOW_GUIDE_VERSION, versionCode);
        editor.commit();
    }

    public int getInstallInfo() {

        return share.getInt(SYSTEM_SHOW_GUIDE_VERSION, 0);
    }

    /***** 是否需要进登录界面 ******/

    /**
     * 判断用户是否登录
     *
     * @return true为已经登录；反之，未登录
     */
    public boolean isLogin() {

        // Login state is only whether the decrypted token is non-empty. logout stores an empty
        // token, so this becomes false once that entry decrypts back to an empty string.
        String token = getUserToken();
        return token.length() > 0;
    }

    /***** 用户基础信息：用户id，用户名称，手机号码，所属物业公司/网格 ******/

    public String getLocation() {

        return null;
    }

    /**
     * Reads the raw ciphertext; an absent or empty entry returns "" without decrypting. Any
     * exception from AESHelper.decrypt is logged and also gives "". This entry bypasses sSPMap and
     * the § marker.
     */
    public String getUserAccount() {

        if (share.getString("UserAccount", "").isEmpty()) {
            return "";
        } else {
            try {
                return AESHelper.decrypt(share.getString("UserAccount", ""), getServerKey());
            } catch (Exception e) {
                Log.e("UserAccount", e.getMessage());
            }
        }
        return "";
    }

    /**
     * Same read-and-decrypt pattern as getUserAccount, with the same empty-string results on
     * absence or failure.
     */
    public String getUserPwd() {

        if (share.getString("UserPassword", "").isEmpty()) {
            return "";
        } else {
            try {
                return AESHelper.decrypt(share.getString("UserPassword", ""), getServerKey());
            } catch (Exception e) {
                Log.e("UserPassword", e.getMessage());
            }
        }
        return "";
    }

    /**
     * Same pattern as getUserAccount. isLogin and logout both depend on this returning "" for a
     * cleared token.
     */
    public String getUserToken() {

        if (share.getString("UserToken", "").isEmpty()) {
            return "";
        } else {
            try {
                return AESHelper.decrypt(share.getString("UserToken", ""), getServerKey());
            } catch (Exception e) {
                Log.e("UserToken", e.getMessage());
            }
        }
        return "";
    }

    /**
     * 获取客户端操作OA系统小区ID
     *
     * @return
     */
    public int getPrecinctID() {

        // 0 counts as not loaded. While the stored id is also 0, every call reads preferences
        // again.
        if (PrecinctID == 0) {
            PrecinctID = share.getInt("PrecinctID", 0);
        }

        return PrecinctID;
    }

    /**
     * 获取客户端操作OA系统小区名称
     *
     * @return
     */
    public String getPrecinctName() {
        // null or empty counts as not loaded, so an empty stored name is looked up again on each
        // call; after the first lookup, sSPMap answers it.
        if (PrecinctName == null || PrecinctName.isEmpty()) {
            PrecinctName = getStringValue("PrecinctName");
        }
        return PrecinctName;
    }

    public String getResPrecinctIDs() {
        return getStringValue("ResIDs");
    }

    public String getResPrecinctNames() {
        return getStringValue("ResNames");
    }

    public String getResPrecinctNamesDetail() {
        return getStringValue("ResNamesDetail");
    }

    /**
     * 获取个人照片
     *
     * @return
     */
    public String getHeadPicUrl() {
        return getStringValue("HeadPicUrl");
    }

    /**
     * 获取个人ID<br/>
     *
     * @return
     */
    public int getUserId() {
        // storeUserId does not touch this field. A non-zero UserId therefore keeps winning over a
        // newer stored id until logout or updateUserInfo resets it.
        if (UserId == 0) {
            UserId = share.getInt("UserId", 0);
        }
        return UserId;
    }

    /**
     * 获取个人用户名称<br/>
     *
     * @return
     */
    public String getUserName() {
        String result = getStringValue("UserName");
        if (result.isEmpty()) {
            return "";
        }
        return result;
    }

    /**
     * 获取下属信息
     *
     * @return
     */
    public String getUnderLings() {
        String result = getStringValue("UnderLings");
        if (result.isEmpty()) {
            return "";
        }
        return result;
    }

    /**
     * 获取个人认证名称<br/>
     *
     * @return
     */
    public String getCertificateName() {
        String result = getStringValue("CertificateName");
        if (result.isEmpty()) {
            return "";
        }
        return result;
    }

    /**
     * 获取部门ID
     *
     * @return
     */
    public String getDepartmentID() {
        return getStringValue("DepartmentID");
    }

    /**
     * 获取用户电话号码<br/>
     *
     * @return
     */
    public String getMobilePhone() {
        String result = getStringValue("MobilePhone");
        if (result.isEmpty()) {
            // An empty number is replaced by display text, so a caller testing this result for
            // emptiness never sees an empty string.
            return "未设置手机账号";
        } else
            return result;
    }

    /**
     * 获取物业公司名称<br/>
     *
     * @return
     */
    public String getBusinessName() {
        // Empty gives the placeholder 无 rather than an empty string. Department name, role and
        // business info below follow the same rule.
        String result = getStringValue("BusinessName");
        if (result.isEmpty()) {
            return "无";
        }
        return result;
    }

    /**
     * 获取部门名称
     *
     * @return
     */
    public String getDepartmentName() {
        String result = getStringValue("DepartmentName");
        if (result.isEmpty()) {
            return "无";
        }
        return result;
    }

    /**
     * 获取角色信息<br/>
     *
     * @return
     */
    public String getCurrentRole() {
        String result = getStringValue("CurrentRole");
        if (result.isEmpty()) {
            return "无";
        }
        return result;
    }

    /**
     * 获取业务信息<br/>
     *
     * @return
     */
    public String getCurrentBusiness() {
        String result = getStringValue("CurrentBusiness");
        if (result.isEmpty()) {
            return "无";
        }
        return result;
    }

    /**
     * 获取推送服务的客户端ID<br/>
     *
     * @return
     */
    public String getPushClientID() {
        return getStringValue("PushClientID");
    }

    /**
     * 获取手机设备号<br/>
     *
     * @return
     */
    public String getMacAddress() {
        // Read from preferences as stored, without getStringValue, so no decryption or caching
        // applies. An empty or missing entry gives fallback text.
        String result = share.getString("mac_address", "");
        if (result.length() == 0) {
            return "未取得该手机的设备号";
        }

        return result;
    }

    /**
     * 获取用户和手机组合的唯一串<br/>
     *
     * @return
     */
    public String getUserIDMac() {
        // Joins the id and the device string. For example, user 42 with no stored device string
        // gives "42_" followed by the fallback text from getMacAddress.
        return getUserId() + "_" + getMacAddress();
    }

    /**
     * 获取分机号
     *
     * @return
     */
    public String getExtID() {

        // The default applies only while the key is absent from both sSPMap and preferences. After
        // updateExtID(""), the key holds an encrypted empty string that decrypts to "", so the
        // default no longer applies.
        return getStringValue("ExtID", "2015");

    }

    // 推送是否开启
    public boolean getIsPushNotify() {
        // An absent key means enabled; only a stored false turns it off.
        if (share.contains("IsPushNotify"))
            return share.getBoolean("IsPushNotify", true);
        return true;
    }

    // 表示文件的版本，用以鉴别是否有更新
    public String getLogoVersion() {

        return getStringValue("LogoVersion");

    }

    // 是否第一次启动
    public boolean getIsFirstRun() {
        // An absent key means first run. Once storeIsFirstRun writes a value, that value is
        // returned.
        if (share.contains("IsFirstRun"))
            return share.getBoolean("IsFirstRun", false);
        return true;
    }

    // 是否新的qg管理
    public int getIsNewServiceManagement() {
        // 0 when absent; storeIsNewServiceManagement documents 0 as no and 1 as yes.
        if (share.contains("IsNewServiceManagement"))
            return share.getInt("IsNewServiceManagement", 0);
        return 0;
    }

    /**
     * 保存登录用户名及密码<br/>
     *
     * @param account
     * @param password
     */
    public void storeLoginUserInfo(String account, String password) {

        SharedPreferences.Editor editor = share.edit();
        // Encrypts with AESHelper and the URL-dependent key, not with encrypt. These entries carry
        // no § marker and are never read through getStringValue or cached in sSPMap.
        editor.putString("UserAccount", AESHelper.encrypt(account, getServerKey()));
        editor.putString("UserPassword", AESHelper.encrypt(password, getServerKey()));
        editor.commit();
    }

    /**
     * 保存登录用户Token<br/>
     *
     * @param UserToken
     */
    public void storeLoginUserToken(String UserToken) {

        SharedPreferences.Editor editor = share.edit();
        editor.putString("UserToken", AESHelper.encrypt(UserToken, getServerKey()));
        editor.commit();
    }

    /**
     * 认证后保存个人照片<br/>
     *
     * @param headPicUrl
     */
    public void storeLoginHeadPicUrl(String headPicUrl) {
        storeStringValue("HeadPicUrl", headPicUrl);
    }

    /**
     * 认证后保存用户ID<br/>
     *
     * @param UserId
     */
    public void storeUserId(int UserId) {
        // Writes preferences only. The UserId field is refreshed from here only when it is 0.
        SharedPreferences.Editor editor = share.edit();
        editor.putInt("UserId", UserId);
        editor.commit();
    }

    /**
     * 认证后保存用户名称和电话<br/>
     *
     * @param UserName
     * @param MobilePhone
     */
    public void storeUserName(String UserName, String MobilePhone) {
        storeStringValue("UserName", UserName);
        storeStringValue("MobilePhone", MobilePhone);
    }

    /**
     * 保存认证电话<br/>
     *
     * @param MobilePhone
     */
    public void storeMobilePhone(String MobilePhone) {
        storeStringValue("MobilePhone", MobilePhone);
    }

    /**
     * 保存物业名称<br/>
     *
     * @param BusinessName
     */
    public void storeBusinessName(String BusinessName) {
        storeStringValue("BusinessName", BusinessName);
    }

    /**
     * 保存部门名称<br/>
     *
     * @param DepartmentName
     */
    public void storeDepartmentName(String DepartmentName) {
        storeStringValue("DepartmentName", DepartmentName);
    }

    /**
     * 保存职责信息<br/>
     *
     * @param CurrentRole
     */
    public void storeCurrentRole(String CurrentRole) {
        storeStringValue("CurrentRole", CurrentRole);
    }

    /**
     * 保存业务信息<br/>
     *
     * @param CurrentBusiness
     */
    public void storeCurrentBusiness(String CurrentBusiness) {
        storeStringValue("CurrentBusiness", CurrentBusiness);
    }

    /**
     * 保存部门ID<br/>
     *
     * @param DepartmentID
     */
    public void storeDepartmentID(String DepartmentID) {
        storeStringValue("DepartmentID", DepartmentID);
    }

    /**
     * 保存下属信息
     *
     * @param UnderLings
     */
    public void storeUnderLings(String UnderLings) {
        storeStringValue("UnderLings", UnderLings);
    }

    /**
     * 保存认证用户名称<br/>
     *
     * @param CertificateName
     */
    public void storeCertificateName(String CertificateName) {
        storeStringValue("CertificateName", CertificateName);
    }

    /**
     * 保存推送服务的客户端ID<br/>
     *
     * @param PushClientID
     */
    public void storePushClientID(String PushClientID) {
        storeStringValue("PushClientID", PushClientID);
    }

    /**
     * 保存推送通知是否开启<br/>
     *
     * @param IsPushNotify
     */
    public void storeIsPushNotify(boolean IsPushNotify) {
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean("IsPushNotify", IsPushNotify);
        editor.commit();
    }

    // 表示文件的版本，用以鉴别是否有更新
    public void storeLogoVersion(String LogoVersion) {
        storeStringValue("LogoVersion", LogoVersion);
    }

    /**
     * 保存是否首次运行<br/>
     *
     * @param isFirstRun
     */
    public void storeIsFirstRun(boolean isFirstRun) {
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean("IsFirstRun", isFirstRun);
        editor.commit();
    }

    /**
     * 保存服务管理是否为新的<br/>
     *
     * @param IsNewServiceManagement 0->否 ，1->是
     */
    public void storeIsNewServiceManagement(int IsNewServiceManagement) {
        SharedPreferences.Editor editor = share.edit();
        editor.putInt("IsNewServiceManagement", IsNewServiceManagement);
        editor.commit();
    }

    /**
     * 设置角标需要的数量
     *
     * @param BadgeCount 0为隐藏
     */
    public void storeBadgeCount(int BadgeCount) {
        SharedPreferences.Editor editor = share.edit();
        editor.putInt("BadgeCount", BadgeCount);
        editor.commit();
    }

    /**
     * 获取角标需要的数量
     *
     * @return
     */
    public int getBadgeCount() {
        if (share.contains("BadgeCount"))
            return share.getInt("BadgeCount", 0);
        return 0;
    }

    /**
     * 保存是否显示开始运行<br/>
     *
     * @param isShowStartTask
     */
    public void storeIsShowStartTask(int isShowStartTask) {
        SharedPreferences.Editor editor = share.edit();
        editor.putInt("IsShowStartTask", isShowStartTask);
        editor.commit();
    }

    /**
     * 获取是否显示开始运行<br/>
     *
     * @return
     */
    public int getIsShowStartTask() {
        if (share.contains("IsShowStartTask"))
            return share.getInt("IsShowStartTask", 0);
        return 0;
    }

    /***********************************************************
     * 保存选择app设置
     *************************************************/
    public void storeAppSetting(String appSetting) {
        storeStringValue("AppSetting", appSetting);
    }

    /**
     * 获取选择app设置
     *
     * @return
     */
    public String getAppSetting() {
        return getStringValue("AppSetting");
    }

    /**
     * 获取某项app设置
     *
     * @return
     */
    public int getAppSettingByIndex(int index) {

        // Each character of the stored setting string is one digit-valued setting. For "1021",
        // index 2 returns 2, while index 4 (past the end) or -1 returns 0. A non-digit character
        // at the index makes Integer.valueOf throw NumberFormatException.
        int result = 0;

        String settings = getAppSetting();

        if (!TextUtils.isEmpty(settings) && index >= 0 && index < settings.length()) {
            result = Integer.valueOf(settings.charAt(index) + "");
        }

        return result;
    }

    /**
     * 获取某项app设置（服务器序号从1开始）
     *
     * @return
     */
    public int getAppSettingByIndexWithServerIndex(int index) {

        // Server numbering starts at 1, so server index 1 reads character 0. Server index 0 maps
        // to -1 and returns 0.
        return getAppSettingByIndex(index - 1);
    }

    /**
     * 保存公司ID
     *
     * @param CompanyID
     */
    public void storeCompanyID(String CompanyID) {
        storeStringValue("CompanyID", CompanyID);
    }

    public String getCompanyID() {
        return getStringValue("CompanyID");
    }

    /**
     * 保存控制质量管理（任务巡检上传照片）是否需要开关
     *
     * @param QualityPhotoControl
     */
    public void storeQualityPhotoControl(String QualityPhotoControl) {
        storeStringValue("QualityPhotoControl", QualityPhotoControl);
    }

    /**
     * 获取质量管理（任务巡检上传照片）是否需要开关
     *
     * @return
     */
    public String getQualityPhotoControl() {
        return getStringValue("QualityPhotoControl");
    }

    /**
     * 保存支付方式ID
     *
     * @param PayTypeID
     */
    public void storePayTypeID(int PayTypeID) {
        SharedPreferences.Editor editor = share.edit();
        editor.putInt("PayTypeID", PayTypeID);
        editor.commit();
    }

    public int getPayTypeID() {
        if (share.contains("PayTypeID"))
            return share.getInt("PayTypeID", 0);
        return 0;
    }

    /**
     * 登录成功后，更新用户信息
     *
     * @param bAccountLogin
     */
    public void updateUserInfo(BAccountLogin bAccountLogin) {
        // Sets the in-memory account and id from the login result, reloads the current precinct
        // from preferences, then persists the profile fields. The account string is not persisted
        // here; storeLoginUserInfo writes it.
        Account = bAccountLogin.Account;
        UserId = bAccountLogin.UserId;
        PrecinctID = share.getInt("PrecinctID", 0);
        PrecinctName = getStringValue("PrecinctName");

        // 保存用户信息
        storeUserId(bAccountLogin.UserId);

        // 保存用户名,手机号
        storeUserName(bAccountLogin.UserName, bAccountLogin.MobilePhone);

        // 保存部门名称
        storeDepartmentName(bAccountLogin.DepartmentName);

        // 保存部门ID
        storeDepartmentID(bAccountLogin.DepartmentID);

        // 保存物业公司名
        storeBusinessName(bAccountLogin.BusinessName);

        storeYwxxURL(bAccountLogin.ywxxURL);
        storeYwfkURL(bAccountLogin.ywfkURL);
        storeYwkfURL(bAccountLogin.ywkfURL);
    }

    /**
     * The user's three web links (business news, feedback, service) of the log-in.
     */
    public void storeYwxxURL(String url) {
        // null is mapped to "" here, and storeStringValue treats both alike: it drops the cache
        // entry and stores an encrypted empty string.
        storeStringValue("YwxxURL", url == null ? "" : url);
    }

    public void storeYwfkURL(String url) {
        storeStringValue("YwfkURL", url == null ? "" : url);
    }

    public void storeYwkfURL(String url) {
        storeStringValue("YwkfURL", url == null ? "" : url);
    }

    /**
     * 更新当前操作的小区信息
     *
     * @param precinctID
     * @param precinctName
     */
    public void updatePrecinctID(int precinctID, String precinctName) {
        // The fields change first, so the getters see the new precinct at once. The id is stored
        // as a plain int, while the name goes through storeStringValue and is encrypted.
        PrecinctID = precinctID;
        PrecinctName = precinctName;

        // 保存客户端操作的小区
        SharedPreferences.Editor editor = share.edit();
        editor.putInt("PrecinctID", precinctID);
        editor.commit();

        storeStringValue("PrecinctName", precinctName);

    }

    /**
     * 更新保修对象所在的小区信息
     *
     * @param precinctID
     * @param precinctName
     * @param subDBConfigID
     */
    public void updatePrecinctForServices(int precinctID, String precinctName, int subDBConfigID) {

        // 保存客户端操作的小区
        SharedPreferences.Editor editor = share.edit();
        // Uses separate keys from the current precinct, so choosing the service precinct leaves
        // PrecinctID and PrecinctName untouched.
        editor.putInt("PrecinctIDServices", precinctID);
        editor.putInt("SubDBConfigIDServices", subDBConfigID);
        editor.commit();

        storeStringValue("PrecinctNameServices", precinctName);

    }

    /**
     * Keeps sSPMap in step with what is written: empty or null values drop their cache entry, and
     * other values are cached as plain text. PKCS5 padding means even "" is stored as a
     * 24-character Base64 block plus the marker.
     */
    private void storeStringValue(String key, String value) {

        if (TextUtils.isEmpty(value)) {
            removeFromMapCache(key);
            // Replacing null with "" stops encrypt from calling getBytes on null.
            value = "";

        } else {
            updateMapCache(key, value);
        }

        // 加密后追加 "§" 作为已加密标识
        value = encrypt(value, ENCRYPT_DECRYPT_KEY) + "§";

        // The § suffix never appears in Base64 output. getStringValue uses it to tell these
        // encrypted entries from plain strings written elsewhere.
        SharedPreferences.Editor editor = share.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 获取物业小区ID
     *
     * @return
     */
    public int getPrecinctIDServices() {
        return share.getInt("PrecinctIDServices", 0);
    }

    /**
     * 获取物业小区名称
     *
     * @return
     */
    public String getPrecinctNameServices() {
        return getStringValue("PrecinctNameServices");
    }

    /**
     * 获取物业小区所在数据库配置ID
     *
     * @return
     */
    public int getSubDBConfigIDServices() {
        return share.getInt("SubDBConfigIDServices", 0);
    }

    private String getStringValue(String key) {
        return getStringValue(key, "");
    }

    private String getStringValue(String key, String defaultValue) {
        // A cache hit returns plain text immediately; a null in the cache counts as a miss.
        String value = (String) getFromMapCache(key);

        if (value != null) {
            return value;
        }

        try {

            // defaultValue comes back only when the key is missing from preferences.
            value = share.getString(key, defaultValue);
            Log.d("TAG", "--->sp main en r key = " + key);
            // Only §-marked values are decrypted; other stored strings and the default pass
            // through unchanged. replace removes every §, but Base64 text never contains one, so
            // only the marker goes.
            if (!TextUtils.isEmpty(value) && value.endsWith("§")) {
                value = value.replace("§", "");
                value = decrypt(value, ENCRYPT_DECRYPT_KEY);
            }
            Log.d("TAG", "--->sp main de r key = " + key);
            // Caches whatever was found, including the default. A later call with a different
            // default for the same key gets the first value back until the cache is cleared.
            updateMapCache(key, value);

        } catch (Exception e) {

            // If decryption throws, value still holds the stripped Base64 text; that text is
            // returned and not cached.
            Log.d("TAG", "--->sp main r key = " + key);

        }

        return value;
    }

    private void updateMapCache(String key, Object value) {
        sSPMap.put(key, value);
    }

    private Object getFromMapCache(String key) {
        return sSPMap.get(key);
    }

    private void removeFromMapCache(String key) {
        sSPMap.remove(key);
    }

    /**
     * Called by clearCache after logout's writes, so every later string read goes back to
     * preferences.
     */
    private void clearMapCache() {
        sSPMap.clear();
    }

    /**
     * 更新分机号
     */
    public void updateExtID(String ExtID) {
        storeStringValue("ExtID", ExtID);
    }

    /**
     * 更新操作小区ID集合
     *
     * @param resPrecinctIDs
     * @param resPrecinctNames
     * @param resPrecinctNamesDetail
     */
    public void updateResPrecinctIDs(String resPrecinctIDs, String resPrecinctNames, String resPrecinctNamesDetail) {
        // Each of the three values is stored separately; logout passes empty strings to clear all
        // three.
        storeStringValue("ResIDs", resPrecinctIDs);
        storeStringValue("ResNames", resPrecinctNames);
        storeStringValue("ResNamesDetail", resPrecinctNamesDetail);
    }

    /**
     * 用户登出
     */
    public void logout() {

        // 登录账号
        Account = "";
        // 个人ID<br/>
        UserId = 0;
        // 用户token
        storeLoginUserToken("");
        // 个人照片
        storeLoginHeadPicUrl("");

        // 当前操作的小区信息
        updatePrecinctID(0, "");
        // 保修对象所在的小区信息
        storeServicePrecinct(0, "");

        // 操作小区集合
        updateResPrecinctIDs("", "", "");

        // Cookies are removed through the application context, while the badge and trace calls
        // below use the context saved by perLoadInfo. The empty values stored above replace user
        // data in preferences, and clearCache then empties sSPMap.
        clearWebViewCache(GlobalApplication.getInstance());
        // 清除APP缓存
        clearCache();
        // 清除应用桌面消息数
        BadgeUtils.setAppIconCount(context, 0);

        //注销埋点信息
        TraceOperateUtil.getInstance(context).exit();
    }

    /**
     * Removes every cookie held by the app's web views. The sync manager instance is created
     * before the cookie manager is used.
     */
    private void clearWebViewCache(Context context) {
        // webview清除缓存
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * Resets the logo version, moves the database directory aside and empties sSPMap, in that
     * order.
     */
    private void clearCache() {

        // 清空logo版本
        LocalStoreSingleton.getInstance().storeLogoVersion("");

        // 将旧数据库目录重命名为带时间戳的备份
        String oldPath = Constants.getDB_PATH();
        File oldFile = new File(oldPath);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");

        // The substring drops the path's last character. For example, "/x/db/" is renamed to
        // "/x/db_" followed by a timestamp in the pattern yyyyMMdd_HHmmss.
        oldFile.renameTo(new File(Constants.getDB_PATH().substring(0, oldPath.length() - 1) + "_" + sdf.format(new Date(System.currentTimeMillis()))));

        // Runs after the rename and after every store in logout, so no cached string outlives the
        // logout.
        clearMapCache();
    }

    /**
     * 保存参数类型<br/>
     *
     * @param listParamType
     */
    public void storeParamTypeToNative(List<B_ParamType> listParamType) {
        // Delegates to DatabaseHelper with the context saved by perLoadInfo; the read below works
        // the same way.
        DatabaseHelper.getInstance(context).storeParamTypeToNative(listParamType);
    }

    /**
     * 读取参数类型<br/>
     *
     * @param updateType
     * @param key
     * @param isListMore
     */
    public List<B_ParamType> getParamTypeFromNative(String updateType, String key, boolean isListMore) {
        return DatabaseHelper.getInstance(context).getParamTypeFromNative(updateType, key, isListMore);
    }

    /**
     * 开始界面的图片信息<br/>
     *
     * @param Start_HomePage_StartDate
     * @param Start_HomePage_EndDate
     * @param Start_HomePage_PicURL
     */
    public void storeGuidePicInfo(String Start_HomePage_StartDate, String Start_HomePage_EndDate,
                                  String Start_HomePage_PicURL) {
        storeStringValue("Start_HomePage_StartDate", Start_HomePage_StartDate);
        storeStringValue("Start_HomePage_EndDate", Start_HomePage_EndDate);
        storeStringValue("Start_HomePage_PicURL", Start_HomePage_PicURL);
    }

    /**
     * 开始界面的图片信息<br/>
     *
     * @return
     */
    public String getStart_HomePage_StartDate() {
        return getStringValue("Start_HomePage_StartDate");
    }

    /**
     * 开始界面的图片信息<br/>
     *
     * @return
     */
    public String getStart_HomePage_EndDate() {
        return getStringValue("Start_HomePage_EndDate");
    }

    /**
     * 开始界面的图片信息<br/>
     *
     * @return
     */
    public String getStart_HomePage_PicURL() {
        return getStringValue("Start_HomePage_PicURL");
    }

    /**
     * 打印信息<br/>
     *
     * @param Name
     * @param Add
     */
    public void storePrintInfo(String Name, String Add) {
        storeStringValue("Print_Name", Name);
        storeStringValue("Print_Address", Add);
    }

    /**
     * 打印名称<br/>
     *
     * @return
     */
    public String getPrint_Name() {
        return getStringValue("Print_Name");
    }

    /**
     * 打印地址<br/>
     *
     * @return
     */
    public String getPrint_Address() {
        return getStringValue("Print_Address");
    }

    /**
     * 设置是否开启指纹<br/>
     *
     * @param flag
     */
    public void storefigner(boolean flag) {
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean("isOpen_Figner", flag);
        editor.commit();
    }

    /**
     * 获取是否开启指纹<br/>
     *
     * @return
     */
    public boolean getIsOpenFigner() {
        return share.getBoolean("isOpen_Figner", false);
    }

    /**
     * 设置手势密码<br/>
     *
     * @param Gesturenum
     */
    public void storeGestureNum(String Gesturenum) {
        storeStringValue("Gesture_num", Gesturenum);
    }

    /**
     * 获取手势密码<br/>
     *
     * @return
     */
    public String getGestureNum() {
        // Default null. Both a missing key and an empty stored value come back as null, because an
        // empty store decrypts to "".
        String gesture_num = getStringValue("Gesture_num", null);
        if (TextUtils.isEmpty(gesture_num))
            return null;
        return gesture_num;
    }

    /**
     * 设置服务器时间<br/>
     *
     * @param serverDatetime
     */
    public void storeServerDatetime(String serverDatetime) {
        storeStringValue("ServerDatetime", serverDatetime);
    }

    public String getServerDatetime() {
        // Returns null only while the key was never stored. Once it is stored, even as empty, this
        // returns "".
        return getStringValue("ServerDatetime", null);
    }

    /**
     * 保存照相机闪光灯开启状态
     */
    public void storeCameraFlashMode(int CameraFlashMode) {
        SharedPreferences.Editor editor = share.edit();
        editor.putInt("CameraFlashMode", CameraFlashMode);
        editor.commit();
    }

    /**
     * 开始界面的上线提示信息<br/>
     *
     * @return
     */
    public Long getStart_NeeddoCheck_Date() {
        // 0 when never stored; stored with putLong by storeNeeddoCheck_Date.
        return share.getLong("NeeddoCheck_Date", 0);
    }

    /**
     * 获取闪光灯开启信息
     */
    public int getCameraFlashMode() {
        // 闪光灯默认关闭
        if (share.contains("CameraFlashMode"))
            return share.getInt("CameraFlashMode", 0);
        return 0;
    }

    /**
     * 开始界面的上线提示信息<br/>
     *
     * @param NeeddoCheck_PromptInfo
     */
    public void storeNeeddoCheck_Date(Long NeeddoCheck_PromptInfo) {
        SharedPreferences.Editor editor = share.edit();
        editor.putLong("NeeddoCheck_Date", NeeddoCheck_PromptInfo);
        editor.commit();
    }

    /**
     * 获取是否开启待办模块的横向显示
     *
     * @return
     */
    public boolean getIsWebViewFlowTodoOrientationHorizontal() {
        if (share.contains("IsWebViewFlowTodoOrientationHorizontal"))
            return share.getBoolean("IsWebViewFlowTodoOrientationHorizontal", false);
        return false;
    }

    /**
     * 保存待办模块的横向标识
     *
     * @param IsWebViewFlowTodoOrientationHorizontal
     */
    public void storeIsWebViewFlowTodoOrientationHorizontal(boolean IsWebViewFlowTodoOrientationHorizontal) {
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean("IsWebViewFlowTodoOrientationHorizontal", IsWebViewFlowTodoOrientationHorizontal);
        editor.commit();
    }

    /**
     * 保存SubDBConfigID
     *
     * @param SubDBConfigID
     */
    public void storeSubDBConfigID(int SubDBConfigID) {
        SharedPreferences.Editor editor = share.edit();
        editor.putInt("SubDBConfigID", SubDBConfigID);
        editor.commit();
    }

    /**
     * 获取SubDBConfigID
     *
     * @return
     */
    public int getSubDBConfigID() {
        return share.getInt("SubDBConfigID", 0);
    }

    /**
     * 保存CityName
     *
     * @param CityName
     */
    public void storeCityName(String CityName) {
        storeStringValue("CityName", CityName);
    }

    /**
     * 获取CityName
     *
     * @return
     */
    public String getCityName() {
        return getStringValue("CityName");
    }

    /**
     * 保存JavaApiURL
     *
     * @param JavaApiURL
     */
    public void storeJavaApiURL(String JavaApiURL) {
        storeStringValue("JavaApiURL", JavaApiURL);
    }

    /**
     * 获取JavaApiURL
     *
     * @return
     */
    public String getJavaApiURL() {
        return getStringValue("JavaApiURL");
    }

    /**
     * 保存AccountForThirdSystem
     *
     * @param AccountForThirdSystem
     */
    public void storeAccountForThirdSystem(String AccountForThirdSystem) {
        storeStringValue("AccountForThirdSystem", AccountForThirdSystem);
    }

    /**
     * 获取AccountForThirdSystem
     *
     * @return
     */
    public String getAccountForThirdSystem() {
        return getStringValue("AccountForThirdSystem");
    }

    /**
     * 保存YaZhuShouSessionKeyInfo
     *
     * @param yaZhuShouE
     */
    public void storeYaZhuShouAccessToken(YaZhuShouHelper.YaZhuShouE yaZhuShouE) {
        // A null argument stores empty strings for all four parts, which clears them.
        if (yaZhuShouE == null) {
            yaZhuShouE = new YaZhuShouHelper.YaZhuShouE();
        }
        storeStringValue("YaZhuShouAccessToken", yaZhuShouE.accessToken == null ? "" : yaZhuShouE.accessToken);
        storeStringValue("YaZhuShouSessionKey", yaZhuShouE.session_key == null ? "" : yaZhuShouE.session_key);
        storeStringValue("YaZhuShouSessionSecret", yaZhuShouE.session_secret == null ? "" : yaZhuShouE.session_secret);
        storeStringValue("YaZhuShouApiUrl", yaZhuShouE.apiUrl == null ? "" : yaZhuShouE.apiUrl);
    }

    /**
     * 获取YaZhuShouSessionKeyInfo
     *
     * @return
     */
    public YaZhuShouHelper.YaZhuShouE getYaZhuShouAccessToken() {
        // Builds a new object on each call; missing parts come back as empty strings.
        YaZhuShouHelper.YaZhuShouE yaZhuShouE = new YaZhuShouHelper.YaZhuShouE();
        yaZhuShouE.accessToken = getStringValue("YaZhuShouAccessToken");
        yaZhuShouE.session_key = getStringValue("YaZhuShouSessionKey");
        yaZhuShouE.session_secret = getStringValue("YaZhuShouSessionSecret");
        yaZhuShouE.apiUrl = getStringValue("YaZhuShouApiUrl");
        return yaZhuShouE;
    }

    public int getWarehouseID() {
        return share.getInt("WarehouseID", 0);
    }

    /**
     * 保存仓库ID
     *
     * @param WarehouseID
     */
    public void storeWarehouseID(int WarehouseID) {
        SharedPreferences.Editor editor = share.edit();
        editor.putInt("WarehouseID", WarehouseID);
        editor.commit();
    }

    /**
     * 保存仓库名称
     *
     * @param WarehouseName
     */
    public void storeWarehouseName(String WarehouseName) {
        storeStringValue("WarehouseName", WarehouseName);
    }

    /**
     * 获取仓库名称
     *
     * @return
     */
    public String getWarehouseName() {
        return getStringValue("WarehouseName");
    }

    /**
     * 清空审批设置
     */
    public void clearAuditSetting() {
        // Resets all six audit settings: the department and names become encrypted empty strings,
        // and the two user ids become 0.
        storeAuditObjectDepartmentID("");
        storeAuditObjectDepartmentName("");
        storeAuditCorrectionUserID(0);
        storeAuditCorrectionUserName("");
        storeAuditLeaderUserID(0);
        storeAuditLeaderUserName("");
    }

    /**
     * 保存审批设置-人员所在部门ID
     *
     * @param AuditObjectDepartmentID
     */
    public void storeAuditObjectDepartmentID(String AuditObjectDepartmentID) {
        storeStringValue("AuditObjectDepartmentID", AuditObjectDepartmentID);
    }

    public String getAuditObjectDepartmentID() {
        return getStringValue("AuditObjectDepartmentID");
    }

    /**
     * 保存审批设置-人员所在部门名称
     *
     * @param AuditObjectDepartmentNanme
     */
    public void storeAuditObjectDepartmentName(String AuditObjectDepartmentNanme) {
        storeStringValue("AuditObjectDepartmentName", AuditObjectDepartmentNanme);
    }

    public String getAuditObjectDepartmentName() {
        return getStringValue("AuditObjectDepartmentName");
    }

    /**
     * 保存审批设置-校正人ID
     *
     * @param storeAuditCorrectionUserID
     */
    public void storeAuditCorrectionUserID(long storeAuditCorrectionUserID) {
        SharedPreferences.Editor editor = share.edit();
        editor.putLong("CorrectionUserID", storeAuditCorrectionUserID);
        editor.commit();
    }

    public long getAuditCorrectionUserID() {
        return share.getLong("CorrectionUserID", 0);
    }

    /**
     * 保存审批设置-校正人名称
     *
     * @param storeAuditCorrectionUserName
     */
    public void storeAuditCorrectionUserName(String storeAuditCorrectionUserName) {
        storeStringValue("CorrectionUserName", storeAuditCorrectionUserName);
    }

    public String getAuditCorrectionUserName() {
        return getStringValue("CorrectionUserName");
    }

    /**
     * 保存审批设置-负责人ID
     *
     * @param AuditLeaderUserID
     */
    public void storeAuditLeaderUserID(long AuditLeaderUserID) {
        SharedPreferences.Editor editor = share.edit();
        editor.putLong("AuditLeaderUserID", AuditLeaderUserID);
        editor.commit();
    }

    public long getAuditLeaderUserID() {
        return share.getLong("AuditLeaderUserID", 0);
    }

    /**
     * 保存审批设置-负责人名称
     *
     * @param AuditLeaderUserName
     */
    public void storeAuditLeaderUserName(String AuditLeaderUserName) {
        storeStringValue("AuditLeaderUserName", AuditLeaderUserName);
    }

    public String getAuditLeaderUserName() {
        return getStringValue("AuditLeaderUserName");
    }

    /**
     * 保存重要消息提示
     *
     * @param SpecialMessageHasShown
     */
    public void storeSpecialMessageHasShown(String SpecialMessageHasShown) {
        storeStringValue("SpecialMessageHasShown", SpecialMessageHasShown);
    }

    /**
     * 获取重要消息提示
     * @return
     */
    public String getSpecialMessageHasShown(){
        return getStringValue("SpecialMessageHasShown");
    }

    /**
     * 是否更新用户住址信息
     * @return
     */
    public boolean getIsUpdatedLCAddress() {
        if (share.contains("IsUpdateLCAddress"))
            return share.getBoolean("IsUpdateLCAddress", false);
        return false;
    }

    /**
     * 是否更新用户住址信息
     * @param IsUpdatedLCAddress
     */
    public void storeIsUpdateLCAddress(boolean IsUpdatedLCAddress) {
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean("IsUpdateLCAddress", IsUpdatedLCAddress);
        editor.commit();
    }

    /**********************
     * 物业收费设置
     ******************/

    /**
     * 收费设置
     *
     * @return
     */
    public ChargeSettingE getChargeSetting() {
        // Stored as fastjson text. With nothing stored, the default is null, and a null parse
        // result is replaced by a new ChargeSettingE.
        ChargeSettingE chargeSettingE = JSON.parseObject(getStringValue("ChargeSetting", null), ChargeSettingE.class);
        if (chargeSettingE == null) {
            chargeSettingE = new ChargeSettingE();
        }
        return chargeSettingE;
    }

    /**
     * 收费设置
     * @param chargeSettingE
     */
    public void storeChargeSetting(ChargeSettingE chargeSettingE) {
        storeStringValue("ChargeSetting", JSON.toJSONString(chargeSettingE));
    }
    /**********************
     * 公卫健康医院登录步骤
     ******************/

    /**
     * 获取公卫登录数据实体
     * @return
     */
    public BAccountLogin getPHLogin() {
        // Same pattern as getChargeSetting: a null parse result becomes a new BAccountLogin.
        BAccountLogin bAccountLogin = JSON.parseObject(getStringValue("PHLogin", null), BAccountLogin.class);
        if (bAccountLogin == null) {
            bAccountLogin = new BAccountLogin();
        }
        return bAccountLogin;
    }

    /**
     * 保存PH登录数据
     * @param bAccountLogin
     */
    public void storePHLogin(BAccountLogin bAccountLogin) {
        storeStringValue("PHLogin", JSON.toJSONString(bAccountLogin));
    }

    /**
     * 保存公卫uuid
     * @param uuid
     */
    public void storePHUUID(String uuid) {
        storeStringValue("PHUUID", uuid);
    }

    /**
     * 获取公卫uuid
     * @return
     */
    public String getPHUUID() {
        return getStringValue("PHUUID");
    }

    /**
     * 获取公卫选中的医院
     * @return
     */
    public HospitalE getPHHospital() {
        // Unlike the other JSON getters, a missing hospital gives null.
        HospitalE hospitalE = JSON.parseObject(getStringValue("Hospital", null), HospitalE.class);
        if (hospitalE == null) {
            return null;
        }
        return hospitalE;
    }

    /**
     * 保存公卫选中的医院
     * @param hospital
     */
    public void storePHHospital(HospitalE hospital) {
        storeStringValue("Hospital", JSON.toJSONString(hospital));
    }

    /**
     * 保存机构ID
     * @param Pid
     */
    public void storeHomePID(int Pid) {
        SharedPreferences.Editor editor = share.edit();
        editor.putInt("HOMEPID", Pid);
        editor.commit();
    }
    /**
     * 获取机构ID
     * @return
     */
    public int getHomePID() {
        // -1 when never stored, which keeps "never stored" apart from a stored id of 0.
        return share.getInt("HOMEPID", -1);
    }
    /**
     * 保存是否是第一次登录
     * @param isFirst
     */
    public void storeIsFirstLogin(boolean isFirst) {
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean("isFirstLogin", isFirst);
        editor.commit();
    }
    /**
     * 获取是否是第一次登录
     * @return
     */
    public boolean getIsFirstLogin() {
        // true until storeIsFirstLogin writes a value.
        return share.getBoolean("isFirstLogin", true);
    }


    /**
     * 保存下载时服务器的更新时间
     *
     * @param updateTime
     */
    public void saveFileUpdateTime(String updateTime) {
        storeStringValue("FileUpdateTime", updateTime);
    }

    /**
     * 获取下载时服务器的更新时间
     * @return
     */
    public String  getFileUpdateTime( ) {
        return getStringValue("FileUpdateTime");
    }

    /**
     * 保存外网apk下载的版本名称
     *
     * @param dowVersionName
     */
    public void  storeVersionName( String dowVersionName ) {
        storeStringValue("versionName",dowVersionName);
    }
    /**
     * 获取外网的版本号
     * @return
     */
    public String getVersionName(  ) {

        return getStringValue("versionName");
    }


    /**
     * 获取EMS
     *
     * @return
     */
    public List<AssetsWareEMSAndGZDDataE> getEMS() {
        // The parsed list is reversed before it is returned, while storeEMS writes the list as
        // given. Storing [A, B, C] reads back as [C, B, A], so each read-then-store cycle flips
        // the order.
        List<AssetsWareEMSAndGZDDataE> assetsWareEMSAndGZDDataEList = JSON.parseArray(getStringValue("AssetsWareEMSAndGZDDataE", null), AssetsWareEMSAndGZDDataE.class);
        if (assetsWareEMSAndGZDDataEList == null) {
            assetsWareEMSAndGZDDataEList = new ArrayList<>();
        }else{
            //翻转成正序
            Collections.reverse(assetsWareEMSAndGZDDataEList);
        }
        return assetsWareEMSAndGZDDataEList;
    }

    /**
     * 保存EMS
     */
    public void storeEMS(List<AssetsWareEMSAndGZDDataE> emsList) {
        storeStringValue("AssetsWareEMSAndGZDDataE", JSON.toJSONString(emsList));
    }

    /************************品质管控**************************************************/
    /**
     * 1 表示品质管控，2 安防管控
     * @return
     */
    public String getAuthorityControlID() {
        // Defaults to "1" until a value is stored, and that default is also cached in sSPMap.
        return getStringValue("TYPE_VALUE","1");
    }


    /**
     * 根据配置类型 保存不同担保使其类型 1 表示品质管控，2 安防管控
     * @param Type_ValueName
     */
    public void storeAuthorityControlID(String Type_ValueName) {
        storeStringValue("TYPE_VALUE", Type_ValueName);
    }


    /**
     * 保存保修服务的物业小区
     *
     * @param precinctID
     * @param precinctName
     */
    public void storeServicePrecinct(int precinctID, String precinctName) {
        // The id is a plain int and the name is encrypted through storeStringValue. logout clears
        // both with 0 and "".
        SharedPreferences.Editor editor = share.edit();
        editor.putInt("ServicePrecinctID", precinctID);
        editor.commit();
        storeStringValue("ServicePrecinctName", precinctName);
    }

    /**
     * 获取保修服务的物业小区ID
     *
     * @return
     */
    public int getServicePrecinctId() {
        return share.getInt("ServicePrecinctID", 0);
    }

    /**
     * 获取保修服务的物业小区名称
     *
     * @return
     */
    public String getServicePrecinctName() {
        return getStringValue("ServicePrecinctName");
    }


    public ChargePayOrderSubmitE getChargePayOrderSubmitE(){

        // Uses an empty-string default rather than null; in either case a null parse result
        // becomes a new object.
        ChargePayOrderSubmitE chargeSettingE = JSON.parseObject(getStringValue("ChargePayOrderSubmitE"), ChargePayOrderSubmitE.class);

        if( chargeSettingE == null ){

            chargeSettingE = new ChargePayOrderSubmitE();
        }
        return chargeSettingE;

    }

    public void storeChargePayOrderSubmitE( ChargePayOrderSubmitE ChargePayOrderSubmit) {

        storeStringValue("ChargePayOrderSubmitE", JSON.toJSONString( ChargePayOrderSubmit ));
    }


    /**
     * 加密
     * @param str
     * @param password
     * @return
     */
    private String encrypt(String str, String password) {

        // AES in ECB mode with PKCS5 padding, keyed by the password's bytes, so the password must
        // give 16, 24 or 32 bytes. Padding always adds bytes: "" becomes one 16-byte block (24
        // Base64 characters), and a 16-byte input becomes 32 bytes.
        byte[] result = null;
        String encryptedStrBase64String = "";
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(password.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            // getBytes uses the platform default charset, which matches the new String call in
            // decrypt.
            result = cipher.doFinal(str.getBytes());
        } catch (Exception e) {

            Log.d("encrypt", e.toString());
        }

        encryptedStrBase64String = new String(Base64.encodeToString(result, Base64.DEFAULT));
        return encryptedStrBase64String;

    }

    /**
     * 解密
     * @param encrypted
     * @param password
     * @return
     * @throws Exception
     */
    private String decrypt(String encrypted, String password) throws Exception {
        // Reverses encrypt: Base64-decode, AES-decrypt, then decode the bytes with the default
        // charset. A wrong key or damaged text makes doFinal throw, and getStringValue catches
        // that.
        byte[] encryptedStrByte = Base64.decode(encrypted, Base64.DEFAULT);
        SecretKeySpec skeySpec = new SecretKeySpec(password.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] original = cipher.doFinal(encryptedStrByte);
        String originalStr = new String(original);

        return originalStr;
    }

}
