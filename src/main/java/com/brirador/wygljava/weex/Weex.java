/*
 * Sends the app either to a Weex page or to a native warehouse screen. getPath maps an integer
 * page id to a bundle path relative to the Weex bundle root. The startActivity and
 * startActivityForResult overloads all end in a final overload that builds an intent for
 * WeexRenderActivity through putData. putData copies the caller's extras, then the url's query
 * values, then the url itself. The newPage query flag, or an explicit boolean, decides whether an
 * activity already on top is reused. getCallback and doCallback hand a JS callback, parked
 * statically in WXOnPageEventModule, back to the script exactly once.
 */
package com.brirador.wygljava.weex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.brirador.wygljava.activity.warehouse.GoodsApplyAddActivity;
import com.brirador.wygljava.activity.warehouse.ReturnGoodsApplyAddActivity;
import com.brirador.wygljava.activity.warehouse.WarehouseInAddAndChangeActivity;
import com.brirador.wygljava.activity.warehouse.WarehouseOutAddAndChangeActivity;
import com.brirador.wygljava.weex.core.WeexRenderActivity;
import com.brirador.wygljava.weex.module.WXOnPageEventModule;
import com.taobao.weex.bridge.JSCallback;

import java.util.Set;

public class Weex {
    
    /**
     * 开发中
     */
    public static final int DEVELOPING = -1;
    
    /**
     * 主页面
     */
    public static final int INDEX = 0;
    
    /**
     * 员工基本信息
     */
    public static final int STAFF_SELF_SERVICE_USER_INFO = 1;
    
    /**
     * 员工自助服务 我的工资
     */
    public static final int STAFF_SELF_SERVICE_MY_SALARY = 2;
    
    /**
     * 员工自助服务 员工卡日期
     */
    public static final int STAFF_SELF_SERVICE_MY_CARD_DATE = 3;
    
    /**
     * 员工自助服务 员工收入证明
     */
    public static final int STAFF_SELF_SERVICE_COMMON_INCOME = 4;

    /**
     * 员工自助服务 常见问题FAQ
     */
    public static final int STAFF_SELF_SERVICE_FAQ = 5;
    
    /**
     * 员工自助服务 我的事务
     */
    public static final int STAFF_SELF_SERVICE_MY_BUSINESS = 6;
    
    /**
     * 员工自助服务 我的Q2
     */
    public static final int STAFF_SELF_SERVICE_Q2 = 7;
    
    /**
     * 员工自助服务 我的福利
     */
    public static final int STAFF_SELF_SERVICE_MY_WELFARE = 8;
    
    /**
     * 员工自助服务 我的分数
     */
    public static final int STAFF_SELF_SERVICE_Q4 = 9;
    
    /**
     * 仓库 物品详情
     */
    public static final int WARE_HOUSE_GOODS_DETAIL = 10;

    /**
     * 仓库 入库单详情
     */
    public static final int WARE_HOUSE_IN_STORE_DETAIL = 11;

    /**
     * 仓库 出库单详情
     */
    public static final int WARE_HOUSE_OUT_STORE_DETAIL = 12;
    
    /**
     * 忘记密码
     */
    public static final int OA_LOGIN_FORGET_PASSWORD = 13;
    
    /**
     * 雅筑手 授权记录
     */
    public static final int YAZHUSHOU_AUTHORIZATION_HISTORY_LIST = 14;
    
    /**
     * 雅筑手 授权二维码扫描结果
     */
    public static final int YAZHUSHOU_AUTHORIZATION_SCAN_RESULT = 15;
    
    /**
     * 雅筑手 问题反馈列表
     */
    public static final int YAZHUSHOU_SUGGESTION_LIST = 16;
    
    /**
     * 雅筑手 问题反馈详情
     */
    public static final int YAZHUSHOU_SUGGESTION_DETAIL = 17;
    
    /**
     * 雅筑手 管家问题列表
     */
    public static final int YAZHUSHOU_MAJORDOMO_QUESTION_LIST = 18;

    /**
     * 员工自助服务 员工基本信息 (底层)
     */
    public static final int COMMON_STAFF_SELF_SERVICE_BRIRADOR_USER_INFO = 19;
    /**
     * 员工自助服务 我的工资 (底层)
     */
    public static final int COMMON_STAFF_SELF_SERVICE_MY_SALARY = 20;
    /**
     * 员工自助服务 员工卡日期 (底层)
     */
    public static final int COMMON_STAFF_SELF_SERVICE_MY_CARD_DATE = 21;
    /**
     * 员工自助服务 常见问题 (底层)
     */
    public static final int COMMON_STAFF_SELF_SERVICE_FAQ_INDEX = 22;
    /**
     * 员工自助服务 我的评估 (底层)
     */
    public static final int COMMON_STAFF_SELF_SERVICE_MY_ASSESS_INDEX = 23;

    /**
     * 资产 资产转移单记录
     */
    public static final int ASSETSWARE_HOUSE_GOODS_DETAIL = 24;
    
    /**
     * Hd密码重置
     */
    public static final int HD_PASSWORD_RESET = 25;

    /**
     * HD注册
     */
    public static final int HD_REGISTER = 26;
    
    /**
     * 仓库 申领单详情
     */
    public static final int WARE_GOODS_APPLY_DETAIL = 27;

    /**
     * 仓库 申领退还单详情
     */
    public static final int WARE_GOODS_RETURN_APPLY_DETAIL = 28;


    /**
     * BD信息 合同盖章
     */
    public static final int FLOWERS_LEASE_CONTRACT = 29;

    /**
     * BD信息 招租中的商铺
     */
    public static final int FLOWERS_LEASE_STOCK = 30;
    
    /**
     * 住户信息 - 查询条件
     */
    public static final int STAFF_SELF_SERVICE_INFO_COLLECT = 31;

    /**
     * 获取路径
     * @param page
     * @return
     */
    public static String getPath(int page){
        // Any id without a case here falls to default and returns null. That covers
        // STAFF_SELF_SERVICE_Q2 (7), STAFF_SELF_SERVICE_Q4 (9) and any unknown value.
        String str = null;
        switch (page){
            case DEVELOPING:
                str = "dist/developing.js";
                break;
            case INDEX:
                str = "dist/index.js";
                break;
            case STAFF_SELF_SERVICE_USER_INFO:
                // The fixed query type=0 reaches WeexRenderActivity as the String extra "0",
                // through getExtrasFromUrl.
                str = "dist/staffSelfService/userInfo.js?type=0";
                break;
            case STAFF_SELF_SERVICE_MY_SALARY:
                str = "dist/staffSelfService/mySalary.js";
                break;
            case STAFF_SELF_SERVICE_MY_CARD_DATE:
                str = "dist/staffSelfService/myCardDate.js";
                break;
            case STAFF_SELF_SERVICE_COMMON_INCOME:
                str = "dist/staffSelfService/commonIncome.js";
                break;
            case STAFF_SELF_SERVICE_FAQ:
                str = "dist/staffSelfService/FAQIndex.js";
                break;
            case STAFF_SELF_SERVICE_MY_BUSINESS:
                str = "dist/staffSelfService/myThings.js";
                break;
            case STAFF_SELF_SERVICE_MY_WELFARE:
                str = "dist/staffSelfService/myWelfare.js";
                break;
            case WARE_HOUSE_GOODS_DETAIL:
                // Paths with %s are format patterns, and every placeholder must be filled in order
                // before the string is launched. For example, WARE_HOUSE_IN_STORE_DETAIL filled
                // with 5 and 2 gives
                // "dist/wareHouse/wareHouse_inStore_detail.js?ID=5&TypeValue=2".
                str = "dist/wareHouse/wareHouse_goods_detail.js?materialID=%s&StoreHouseID=%s&TypeValue=%s";
                break;
            case WARE_HOUSE_IN_STORE_DETAIL:
                str = "dist/wareHouse/wareHouse_inStore_detail.js?ID=%s&TypeValue=%s";
                break;
            case WARE_HOUSE_OUT_STORE_DETAIL:
                str = "dist/wareHouse/wareHouse_outStore_detail.js?ID=%s&TypeValue=%s";
                break;
            case OA_LOGIN_FORGET_PASSWORD:
                str = "dist/login/forgetPassword.js";
                break;
            case YAZHUSHOU_AUTHORIZATION_HISTORY_LIST:
                str = "dist/yazhushou/yazhushou_authorization_history_list.js";
                break;
            case YAZHUSHOU_AUTHORIZATION_SCAN_RESULT:
                str = "dist/yazhushou/yazhushou_authorization_scan_result.js?qrCode=%s";
                break;
            case YAZHUSHOU_SUGGESTION_LIST:
                str = "dist/yazhushou/yazhushou_suggestion_list.js";
                break;
            case YAZHUSHOU_SUGGESTION_DETAIL:
                str = "dist/yazhushou/yazhushou_suggestion_detail.js?suggestionId=%s";
                break;
            case YAZHUSHOU_MAJORDOMO_QUESTION_LIST:
                str = "dist/yazhushou/yazhushou_majordomo_question_list.js";
                break;
            case COMMON_STAFF_SELF_SERVICE_BRIRADOR_USER_INFO:
                str = "dist/brirador/briradorUserInfo.js";
                break;
            case COMMON_STAFF_SELF_SERVICE_MY_SALARY:
                str = "dist/brirador/mySalary.js";
                break;
            case COMMON_STAFF_SELF_SERVICE_MY_CARD_DATE:
                str = "dist/brirador/myCardDate.js";
                break;
            case COMMON_STAFF_SELF_SERVICE_FAQ_INDEX:
                str = "dist/brirador/FAQIndex.js";
                break;
            case COMMON_STAFF_SELF_SERVICE_MY_ASSESS_INDEX:
                str = "dist/brirador/myAssess.js";
                break;
            case ASSETSWARE_HOUSE_GOODS_DETAIL:
                str="dist/assetDetail/assetDetail_asset_detail.js?RKDetailID=%s&AssetCode=%s";
                break;
            case HD_PASSWORD_RESET:
                str = "dist/hdRegister/hdPasswordReset1.js";
                break;
            case HD_REGISTER:
                str = "dist/hdRegister/hdRegist1.js";
                break;
            case WARE_GOODS_APPLY_DETAIL:
                str="dist/wareHouse/wareHouse_apply_detail.js?ID=%s&TypeValue=%s";
                break;
            case WARE_GOODS_RETURN_APPLY_DETAIL:
                // This pattern has three placeholders, filled in the order ID, StoreHouseBillID,
                // TypeValue.
                str="dist/wareHouse/wareHouse_return_detail.js?ID=%s&StoreHouseBillID=%s&TypeValue=%s";
                break;
            case FLOWERS_LEASE_CONTRACT:
                str = "dist/flowersLease/flowersLease.js";
                break;
            case FLOWERS_LEASE_STOCK:
                str = "dist/flowersLease/flowersLeaseStock.js";
                break;
            case STAFF_SELF_SERVICE_INFO_COLLECT:
                str = "dist/houseHold/houseHoldSearch.js";
                break;
            default:
                break;
        }
        return str;
    }


    /**
     * 展示Weex页面
     * @param context
     * @param url
     */  
    public static void startActivity(Context context, String url){
        // Only the exact value "1" opens a new page. "dist/index.js?newPage=1" gives true, while
        // newPage=true, newPage=0 or no newPage at all gives false, so an instance already on top
        // is reused.
        String isNewPageStr = Uri.parse(url).getQueryParameter("newPage");
        boolean isNewPage = isNewPageStr != null && isNewPageStr.equals("1");
        startActivity(context,url, isNewPage);
    }
   
    /**
     * 展示Weex页面
     * @param context
     * @param url
     * @param isNewPage  是否是新页面
     */
    public static void startActivity(Context context, String url, boolean isNewPage) {    
    	startActivity(context, url, isNewPage, null);
    }

    /**
     * 展示Weex页面
     * @param context
     * @param url
     * @param isNewPage  是否是新页面
     */
    public static void startActivity(Context context, String url, boolean isNewPage, Bundle extras) {
        // A null url starts nothing, so a null from getPath ends here without launching.
        if (url == null) {
            return;
        }
        // The explicit target is WeexRenderActivity, which receives the url and its query values
        // as extras rather than through the intent's data.
        Intent intent = new Intent();
        intent.setClass(context, WeexRenderActivity.class);
        putData(intent, url, isNewPage, extras);
        context.startActivity(intent);
    }
    

   
    /**
     * 展示Weex页面
     * @param activity
     * @param url
     * @param requestCode
     */
    public static void startActivityForResult(Activity activity, String url, int requestCode) {
        // Same newPage parsing as the Context overload: only "1" counts as a new page.
        String isNewPageStr = Uri.parse(url).getQueryParameter("newPage");
        boolean isNewPage = isNewPageStr != null && isNewPageStr.equals("1");
        startActivityForResult(activity, url, isNewPage, requestCode);
    }
    
    /**
     * 展示Weex页面
     * @param activity
     * @param url
     * @param isNewPage 是否是新页面
     * @param requestCode
     */
    public static void startActivityForResult(Activity activity, String url, boolean isNewPage, int requestCode) {
    	startActivityForResult(activity, url, isNewPage, null , requestCode);
    }
    
    /**
     * 展示Weex页面
     * @param activity
     * @param url
     * @param isNewPage 是否是新页面
     * @param extras
     * @param requestCode
     */
    public static void startActivityForResult(Activity activity, String url, boolean isNewPage, Bundle extras, int
            requestCode) {
        // A null url returns before any intent is built, so no result will come back for
        // requestCode.
        if (url == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, WeexRenderActivity.class);
        putData(intent, url, isNewPage, extras);
        // The rendered page's result comes back to this activity's onActivityResult, tagged with
        // requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转其他Native页面
     * @param context
     * @param url
     */
    public static void startNativeActivity(Context context, String url){

        // The url is expected to be "&"-separated. Part 0 is ignored, part 1 names the target
        // screen, and parts 2 and 3 are integers. For example,
        // "x&warehouse_apply_add_or_change&42&1" opens GoodsApplyAddActivity with BillID 42 and
        // TYPE 1.
        String[] tempPrams = url.split("&");

        Intent intent = null;

        // A url with fewer than two parts throws ArrayIndexOutOfBoundsException here. In a matched
        // case, a missing part 2 or 3 throws from the indexing, and a non-numeric one throws
        // NumberFormatException from Integer.valueOf.
        switch (tempPrams[1]){
            case "warehouse_inStore_add_or_change":
                intent = new Intent(context, WarehouseInAddAndChangeActivity.class);
                intent.putExtra("BillID", Integer.valueOf(tempPrams[2]));
                intent.putExtra("TYPE", Integer.valueOf(tempPrams[3]));
                break;

            case "warehouse_outStore_add_or_change":
                intent = new Intent(context, WarehouseOutAddAndChangeActivity.class);
                intent.putExtra("BillID", Integer.valueOf(tempPrams[2]));
                intent.putExtra("TYPE", Integer.valueOf(tempPrams[3]));
                break;

            case "warehouse_apply_add_or_change":
                intent = new Intent(context, GoodsApplyAddActivity.class);
                intent.putExtra("BillID", Integer.valueOf(tempPrams[2]));
                intent.putExtra("TYPE", Integer.valueOf(tempPrams[3]));
                break;

            case "warehouse_return_add_or_change":
                intent = new Intent(context, ReturnGoodsApplyAddActivity.class);
                intent.putExtra("BillID", Integer.valueOf(tempPrams[2]));
                intent.putExtra("TYPE", Integer.valueOf(tempPrams[3]));
                break;

            // An unrecognised target leaves intent null, so the null check below starts nothing.
            default:
                break;
        }

        if(intent != null){
            context.startActivity(intent);
        }

    }

    public static JSCallback getCallback() {
        // This is a read-and-clear of the shared static slot. The first call after
        // WXOnPageEventModule stores a callback gets it, and later calls get null until a new one
        // is stored.
        JSCallback temp = WXOnPageEventModule.tempCallback;
        //将临时变量至为空，防止二次响应
        WXOnPageEventModule.tempCallback = null;
        return temp;
    }
    /**
     * 回调方法
     * @param myCallback    回调句柄
     * @param data
     */
    public static void doCallback(JSCallback myCallback, Object... data) {
        // Invokes only when both are non-null. A call with no data arguments still passes a
        // non-null empty array, so invoke runs. The whole varargs array is handed to invoke as a
        // single object, not spread into separate arguments.
        if (myCallback != null && data != null) {
            myCallback.invoke(data);
        }
    }
    
    /**
     * The order of puts sets precedence. Caller extras go in first, url query values then
     * overwrite same-named keys, and "url" is written last. So extras {ID:"1"} with "...?ID=2"
     * yields ID "2", and a query parameter named url is replaced by the full url.
     */
    private static void putData(Intent intent, String url, boolean isNewPage, Bundle extras){
    	if (extras != null) {
    		intent.putExtras(extras);
    	}
    	Bundle bundle = getExtrasFromUrl(url);
    	intent.putExtras(bundle);
        intent.putExtra("url", url);
        
        // With FLAG_ACTIVITY_SINGLE_TOP, a WeexRenderActivity already at the top of the task
        // receives the intent through onNewIntent instead of a new instance being created.
        if (!isNewPage) {
        	// 如果不是要开新页面，则复用栈顶的同一页面
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }
  
    /**
     * 传入url携带参数,转成Bundle数据  eg:..../doc?key1=value1&key2=value2  
     * @param url
     * @return
     */
    private static Bundle getExtrasFromUrl(String url){
        // Always returns a Bundle, which is empty when the url has no query part.
        Bundle bundle = new Bundle();
        Uri uri = Uri.parse(url);
        
        // Names come back as a set, so a repeated key appears once, and getQueryParameter then
        // yields its first value. For example, "?a=1&a=2" stores a="1".
        Set<String> collection = uri.getQueryParameterNames();
        
        if(collection != null && !collection.isEmpty()){
            for (String name: collection) {
                if(name == null){
                    continue;
                }
                // getQueryParameter decodes the value once, so %2520 in the url arrives as %20.
                // Every value is stored as a String, numeric IDs included.
                bundle.putString(name, uri.getQueryParameter(name));
            }
        }
        return bundle;
    }
   
}
