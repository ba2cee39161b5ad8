/*
 * Maps integer menu flags to server page paths and titles, and turns relative paths into absolute
 * URLs under the stored server root. When the user is logged in, it appends the session token and
 * an encoded external ID as query parameters. GetOAMenuUrl picks a path template with a "{0}"
 * placeholder, then getUrl and getParam expand it. The GetWebviewIntent overloads wrap the result
 * for WebViewActivity. The file, image and download helpers build query strings ending in
 * SubDBConfigID and pass them through GetAccessUrl or getUrl. Login state, token, server root and
 * config IDs all come from LocalStoreSingleton, and the static selectMenuFlag records the last
 * requested flag.
 */
package com.brirador.wygljava.application;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brirador.wygljava.agent.data.entity.common.MenuE;
import com.brirador.wygljava.agent.helper.AESHelper;
import com.brirador.wygljava.agent.helper.HDZCUtils;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.WebViewActivity;

import java.net.URLEncoder;

/**
 * OA 菜单及访问地址工具类
 */
public class MenuUtils {
    /**
     * These flags are the case labels of the switch in GetOAMenuUrl, so each value must be
     * distinct or the switch will not compile. They need not be contiguous or declared in numeric
     * order.
     */
    public final static int OAMenu_Blank_Page = 0;  // 空白页
    public final static int OAMenu_Flow_Todo = 1;   // 待办流程
    public final static int OAMenu_Flow_Done = 2;   // 经办流程
    public final static int OAMenu_Flow_Start = 3;  // 启动流程
    public final static int OAMenu_Mail = 4;        // 内部邮件
    public final static int OAMenu_News = 5;        // 新闻公告
    public final static int OAMenu_Doc = 6;         // 我的收文
    public final static int OAMenu_Timer = 7;       // 工作提醒
    public final static int OAMenu_WeekPlan = 8;    // 周计划总结
    public final static int OAMenu_WeekPlan2 = 9;   // 周计划总结，不同接口

    public final static int OAMenu_Mail_Add = 10;   // 添加邮件
    public final static int OAMenu_News_Add = 11;   // 添加公告
    public final static int OAMenu_Report = 12;     // 查询报表
    public final static int OAMenu_Service = 13;    // 事务管理


    public final static int OAMenu_Mail_Detail = 14;    // 邮件详情
    public final static int OAMenu_News_Detail = 15;    // 公告详情
    public final static int OAMenu_Doc_Detail = 16;     // 收文详情
    public final static int OAMenu_Equip_Report = 17;       // 设备巡检报表
    public final static int OAMenu_Quality_Report = 18;     // 品质巡检报表
    public final static int OAMenu_Owner_Search = 19;       // 业主查询

    public final static int OAMenu_Flow_Todo_Detail = 20;   // 待办流程详情页

    public final static int OAMenu_Timer_Detail = 21;       // 工作提醒详情页

    public final static int OAMenu_AssetsWarehouse_MoneyCount = 24;    // 盘点审批
    public final static int OAMenu_AssetsWarehouse_ReMoneyCount = 25;    // 盘点审批处理

    public final static int OAMenu_FineReport_Login = 22;   // 内嵌式登陆 FineReport



    public final static int SafetyIncidentReportRead = 101;   // 安全事件 展示
    public final static int SafetyIncidentReportAdd = 102;   // 安全事件 处置


    public final static int OAMenu_Todo_Detail = 23;   // 经办流程详情

    public final static int Op_Guide = 31;  // 操作指引
    public final static int Equip_Report = 30;  // 设备巡检统计
    public final static int Build_Report = 32;  // 建筑巡检统计

    /**
     * Holds the last flag passed to GetOAMenuUrl or to the two-argument GetAccessUrl, and is -1
     * until either is called. It is static, so every caller shares and overwrites it.
     */
    public static int selectMenuFlag = -1;

    /**
     * Passes a null menuUrl, so only flags that ignore menuUrl give a usable path. For
     * OAMenu_Timer_Detail, string concatenation turns the null into a URL beginning with "null".
     */
    public static MenuE GetOAMenuUrl(int flag) {
        selectMenuFlag = flag;
        return GetOAMenuUrl(flag, null);
    }

    /**
     * Works in two steps. The switch sets a path template and a title, then login expansion turns
     * the template into a full URL. Most templates put "{0}" just before any fragment or extra
     * parameter, which is where the session query string lands.
     */
    public static MenuE GetOAMenuUrl(int flag, String menuUrl) {

        MenuE menuE = new MenuE();
        selectMenuFlag = flag;
        switch (flag) {
            case OAMenu_AssetsWarehouse_MoneyCount:
                menuE.WebURL = "/BPMSite/Forms/Post.aspx{0}";
                menuE.MenuName = "盘点审批流程";
                break;
            case OAMenu_AssetsWarehouse_ReMoneyCount:
                menuE.WebURL = "/BPMSite/Forms/Process.aspx{0}&reurl=app.navigation.exit";
                menuE.MenuName = "盘点审批流程";
                break;
            // Unknown flags reach the default label and get the same blank page as flag 0. Because
            // each case ends in break, placing default in the middle of the switch does not affect
            // the other cases.
            case OAMenu_Blank_Page:
            default:
                menuE.WebURL = "about:blank";
                menuE.MenuName = "空白页";
                break;
            case OAMenu_Flow_Todo:
                menuE.WebURL = "/Mobile/IndexForDing.aspx{0}#list_0";
                menuE.MenuName = "待办流程";
                break;
            case OAMenu_Flow_Todo_Detail:
                menuE.WebURL =  "/BPMSite/Forms/Process.aspx{0}&reurl=app.navigation.exit";
                menuE.MenuName = "待办流程";
                break;
            case OAMenu_Timer_Detail:
                menuE.WebURL = menuUrl + "{0}";
                menuE.MenuName = "工作提醒";
                break;
            case OAMenu_Flow_Done:
                menuE.WebURL = "/Mobile/BPMSite/WorkFlow/All.aspx{0}";
                menuE.MenuName = "经办流程";
                break;
            case OAMenu_Flow_Start:
                menuE.WebURL = "/Mobile/BPMSite/WorkFlow/PostRequestAll.aspx{0}";
                menuE.MenuName = "启动流程";
                break;
            case OAMenu_Mail:
                menuE.WebURL = "/Mobile/IndexForDing.aspx{0}#list_1";
                menuE.MenuName = "内部邮件";
                break;
            case OAMenu_News:
                menuE.WebURL = "/Mobile/OfficeManagement/news/index.aspx{0}";
                menuE.MenuName = "新闻公告";
                break;
            case OAMenu_Doc:
                menuE.WebURL = "/Mobile/IndexForDing.aspx{0}#list_5";
                menuE.MenuName = "我的收文";
                break;
            case OAMenu_Timer:
                menuE.WebURL = "/Mobile/IndexForDing.aspx{0}#list_2";
                menuE.MenuName = "工作提醒";
                break;
            case OAMenu_WeekPlan:
                menuE.WebURL = "/OfficeManagement/ProjectManager/WeekPlan/WeekPlanEdit.aspx{0}";
                menuE.MenuName = "周计划总结";
                break;
            case OAMenu_WeekPlan2:
                menuE.WebURL = "/Mobile/OfficeManagement/Weekplan/WeekplanList.html{0}";
                menuE.MenuName = "周计划总结";
                break;
            case OAMenu_Mail_Add:
                menuE.WebURL = "/Mobile/OfficeManagement/Mail/SendMail.aspx{0}";
                menuE.MenuName = "写邮件";
                break;
            case OAMenu_News_Add:
                menuE.WebURL = "/Mobile/OfficeManagement/news/PublishAdd.aspx{0}";
                menuE.MenuName = "发公告";
                break;
            case OAMenu_Report:
                menuE.WebURL = "/Mobile/NewBI/NewBI.aspx{0}";
                menuE.MenuName = "看报表";
                break;
            case OAMenu_Service:
                menuE.WebURL = "/Mobile/CrmManagement/ServiceManagement/ServiceOverview.aspx{0}";
                menuE.MenuName = "事务管理";
                break;
            case OAMenu_Mail_Detail:
                menuE.WebURL = "/Mobile/OfficeManagement/mail/MailDetail.aspx{0}";
                menuE.MenuName = "内部邮件";
                break;
            case OAMenu_News_Detail:
                menuE.WebURL = "/Mobile/OfficeManagement/news/NewsDetail.aspx{0}";
                menuE.MenuName = "新闻公告";
                break;
            case OAMenu_Doc_Detail:
                menuE.WebURL = "/Mobile/OfficeManagement/document/DocumentDetail.aspx{0}";
                menuE.MenuName = "我的收文";
                break;
            case OAMenu_Equip_Report:
                menuE.WebURL = "/Mobile/PropertyManagement/Equip/Report/EquipReportIndex.aspx{0}";
                menuE.MenuName = "设备巡检报表";
                break;
            case Equip_Report:
                menuE.WebURL = "/Mobile/PropertyManagement/Equip/Report/EquipReportIndex.aspx{0}";
                menuE.MenuName = "设备巡检统计";
                break;
            // This template has no "{0}". The replace at login therefore changes nothing, and this
            // page is opened without session parameters.
            case Op_Guide:
                menuE.WebURL = "/Mobile/PropertyManagement/OpGuide/HuaXia/disc/page1.html";
                menuE.MenuName = "操作指引";
                break;
            case Build_Report:
                menuE.WebURL = "/Mobile/PropertyManagement/Build/Report/BuildReportIndex.aspx{0}";
                menuE.MenuName = "建筑巡检统计";
                break;
            case OAMenu_Quality_Report:
                menuE.WebURL = "/Mobile/PropertyManagement/Quality/Report/QualityReportIndex.aspx{0}";
                menuE.MenuName = "品质巡检报表";
                break;
            case OAMenu_Owner_Search:
                menuE.WebURL = "/Mobile/PropertyManagement/Tenement/OwnerSearchlist.html{0}";
                menuE.MenuName = "业主查询";
                break;
            // The title is left empty for this flag.
            case OAMenu_FineReport_Login:
                menuE.WebURL = "/OfficeManagement/RedirectReportWeb.aspx{0}";
                menuE.MenuName = "";
                break;
            case SafetyIncidentReportRead:
                menuE.WebURL = "/BPMSite/Forms/Read.aspx{0}";
                menuE.MenuName = "安全事件上报";
                break;
            case SafetyIncidentReportAdd:
                menuE.WebURL = "/BPMSite/Forms/Post.aspx{0}";
                menuE.MenuName = "安全事件上报";
                break;
            case OAMenu_Todo_Detail:
                menuE.WebURL =  "/BPMSite/Forms/Read.aspx{0}&reurl=app.navigation.exit";
                menuE.MenuName = "经办流程";
                break;
        }

        // 正式登录
        if (LocalStoreSingleton.getInstance().isLogin() && !"about:blank".equals(menuE.WebURL)) {
            String fullUrl = getUrl(menuE.WebURL);
            // getParam looks at the URL before substitution, which has no "?", so it always starts
            // the query with "?". For example,
            // "/BPMSite/Forms/Process.aspx{0}&reurl=app.navigation.exit" with token T and ID E
            // becomes root +
            // "/BPMSite/Forms/Process.aspx?session=T&NWExID=E&reurl=app.navigation.exit".
            menuE.WebURL = fullUrl.replace("{0}", getParam(fullUrl));
        }

        // 不记录带会话令牌的查询参数
        Log.d("GetOAMenuUrl", menuE.WebURL.split("\\?")[0]);

        return menuE;
    }

    /**
     * Copies the URL and title into the "matterUrl" and "matterTitle" extras unchanged, so no
     * login expansion happens here.
     */
    public static Intent GetWebviewIntent(Context context, MenuE menuE) {
        // 跳转页面
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("matterUrl", menuE.WebURL);
        intent.putExtra("matterTitle", menuE.MenuName);
        return intent;
    }

    /**
     * Resolving the flag through GetOAMenuUrl(int) also overwrites selectMenuFlag.
     */
    public static Intent GetWebviewIntent(Context context, int MenuFlag) {
        MenuE menuE = GetOAMenuUrl(MenuFlag);
        // 跳转页面
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("matterUrl", menuE.WebURL);
        intent.putExtra("matterTitle", menuE.MenuName);
        return intent;
    }

    /**
     * Same as the two-argument overload, plus an integer "BusinessKind" extra.
     */
    public static Intent GetWebviewIntent(Context context, int MenuFlag, int BusinessKind) {
        MenuE menuE = GetOAMenuUrl(MenuFlag);
        // 跳转页面
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("matterUrl", menuE.WebURL);
        intent.putExtra("matterTitle", menuE.MenuName);
        intent.putExtra("BusinessKind", BusinessKind);
        return intent;
    }

    /**
     * The path already contains "?", so the session parameters that GetAccessUrl adds start with
     * "&".
     */
    public static String GetImageUrlByID(String imageID) {
        String url = GetAccessUrl("/OfficeManagement/SystemManager/system/imgshow.aspx?ID=" + imageID + "&" + getSubDBConfigIDParam());
        return url;
    }

    /**
     * The long is turned into its decimal text, so 42 becomes "42".
     */
    public static String GetImageUrlByID(long imageID) {
        return GetImageUrlByID(imageID + "");
    }

    /**
     * The ID is encrypted with AESHelper using LocalStoreSingleton.getServerKey(). Only getUrl is
     * applied, so no session parameters or ModuleID are added.
     */
    public static String GetImageUrlByIDEncode(String Encodeid) {
        // 加密ID下载图片 fileid
        String url = getUrl("/OfficeManagement/SystemManager/system/ShowFile.aspx?ID=" + AESHelper.encrypt(Encodeid, LocalStoreSingleton.getServerKey()) + "&" + getSubDBConfigIDParam());
        Log.d("GetAccessUrl", url);
        return url;
    }

    public static String GetImageUrlByIDEncode(long Encodeid) {
        // 加密ID下载图片 fileid
        return GetImageUrlByIDEncode(Encodeid + "");
    }

    public static String GetImageUrlByFileID(String fileID) {
        String url = GetAccessUrl("/OfficeManagement/SystemManager/system/imgshow.aspx?FileID=" + fileID + "&" + getSubDBConfigIDParam());
        return url;
    }

    public static String GetImageUrlByFileID(long fileID) {
        return GetImageUrlByFileID(fileID + "");
    }

    public static String GetDownloadUrlByID(String fileID) {
        String url = GetAccessUrl("/OfficeManagement/SystemManager/system/downLoad.aspx?ID=" + fileID + "&" + getSubDBConfigIDParam());
        return url;
    }

    public static String GetDownloadUrlByID(long fileID) {
        return GetDownloadUrlByID(fileID + "");
    }

    public static String GetDownloadUrlByFileID(String fileID) {
        String url = GetAccessUrl("/OfficeManagement/SystemManager/system/downLoad.aspx?FileId=" + fileID + "&" + getSubDBConfigIDParam());
        return url;
    }

    /**
     * URLEncoder escapes characters such as "+", "/" and "=" so the value survives as one query
     * parameter. Only getUrl is applied, so no session parameters are added.
     */
    public static String GetUrlByEncryptID(String ID) {
        // 传递加密数据 Go.aspx?ID=加密后的ID
        String url = getUrl("/Mobile/Go.aspx?ID=" + URLEncoder.encode(ID) + "&" + getSubDBConfigIDParam());
        Log.d("GetAccessUrl", url);
        return url;
    }

    /**
     * The whole server URL is lowercased, then every occurrence of the literal "newseeserver.aspx"
     * is replaced with url.
     */
    public static String GetServerUrl(String url) {
        // The server URL is lowercased so that the mixed-case "BriradorServer.aspx" matches. For
        // example, ".../shengnei/BriradorServer.aspx" with "a/b" gives ".../shengnei/a/b". The rest
        // of the URL is lowercased too. A URL without that segment comes back unchanged.
        return LocalStoreSingleton.getInstance().getServerUrl().toLowerCase().replace("newseeserver.aspx", url);
    }
    public static String GetJAVAUrl(String url) {

        if (!LocalStoreSingleton.getInstance().getJavaApiURL().equals("")){
            String javaApiUrl = LocalStoreSingleton.getInstance().getJavaApiURL().endsWith("/")?
                    LocalStoreSingleton.getInstance().getJavaApiURL():
                    LocalStoreSingleton.getInstance().getJavaApiURL() + "/";
            return javaApiUrl +url;
        }
        return LocalStoreSingleton.getInstance().getServerUrl().toLowerCase().replace("newseeserver.aspx", url);
    }

    /**
     * The session parameters are appended whole rather than replacing a placeholder. For example,
     * "/a.aspx?ID=5&SubDBConfigID=3", logged in with token T, gives root +
     * "/a.aspx?ID=5&SubDBConfigID=3&session=T&NWExID=E". When isZc() is true, "&ModuleID=NSH" is
     * added even when the user is logged out.
     */
    public static String GetAccessUrl(String url) {
        String fullUrl = getUrl(url);
        String paramUrl = fullUrl + getParam(fullUrl);
        if (HDZCUtils.isZc()){
            // 接入ZC统一认证，需传递 ModuleID
            paramUrl = paramUrl + "&ModuleID=NSH";
        }
        // 不记录带会话令牌的查询参数
        Log.d("GetAccessUrl", fullUrl);
        return paramUrl;
    }

    /**
     * Unlike the single-argument overload, this one records the flag and never adds ModuleID.
     */
    public static String GetAccessUrl(String url, int MenuFlag) {
        selectMenuFlag = MenuFlag;
        String fullUrl = getUrl(url);
        String paramUrl = fullUrl + getParam(fullUrl);
        // 不记录带会话令牌的查询参数
        Log.d("GetAccessUrl", fullUrl);
        return paramUrl;
    }

    public static String getUrl(String url) {
        LocalStoreSingleton localStore = LocalStoreSingleton.getInstance();
        if (!(url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))) {
            String server_root = localStore.getServer_ROOT().endsWith("/") ? localStore.getServer_ROOT().substring(0, localStore.getServer_ROOT().length() - 1)
                    : localStore.getServer_ROOT();

            url = url.startsWith("/") ? url.substring(1, url.length()) : url;
            url = server_root + "/" + url;
        }
        return url;
    }

    /**
     * Returns "" when the user is logged out. Otherwise it picks "&" or "?" depending on whether
     * url already contains "?". Only the external ID is URL-encoded; the token is inserted as
     * stored.
     */
    public static String getParam(String url) {
        LocalStoreSingleton localStore = LocalStoreSingleton.getInstance();
        String result = "";
        // 正式登录
        if (localStore.isLogin()) {
            String Session = localStore.getUserToken();
            String EXTID = localStore.getExtID();
            String beginChar = url.contains("?") ? "&" : "?";
            result = beginChar + String.format("session=%s&NWExID=%s", Session, URLEncoder.encode(EXTID));
        }
        return result;
    }

    /**
     * Returns the parameter with no leading separator, so each caller puts "&" in front of it.
     */
    public static String getSubDBConfigIDParam() {
        return "SubDBConfigID=" + LocalStoreSingleton.getInstance().getSubDBConfigID();
    }
}
