/*
 * Hosts local HTML pages from the app's asset folder in a WebView and bridges them to native
 * screens. Page scripts call methods on the "Mobile" object to set the title bar, read settings or
 * open native pickers. Each picker is started for a result with its own request code, and
 * onActivityResult turns the picked item into JSON and hands it back through callJs with a numeric
 * type the page dispatches on. The page also decides, through updatePageTitle, whether Back
 * navigates inside the WebView or closes the screen, and both the title-bar button and the
 * hardware key follow that mode. Scanned QR codes and file chooser replies take the same route
 * back into the page.
 */
package com.brirador.rcwz.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.google.gson.Gson;
import com.brirador.rcwz.R;
import com.brirador.rcwz.base.BaseActivity;
import com.brirador.rcwz.bean.CostDepartmentBean;
import com.brirador.rcwz.bean.DataDictionaryBean;
import com.brirador.rcwz.bean.PutHouseBean;
import com.brirador.rcwz.bean.SelectUserBean;
import com.brirador.rcwz.bean.WarehouseBean;
import com.brirador.rcwz.dialog.DialogManager;
import com.brirador.rcwz.global.AppManager;
import com.brirador.rcwz.global.Config;
import com.brirador.rcwz.global.LocalManager;
import com.brirador.rcwz.utils.LogUtil;
import com.brirador.rcwz.utils.ToastUtil;
import com.brirador.rcwz.utils.WebCameraHelper;
import com.brirador.rcwz.widget.CommonTitleView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonWebActivity extends BaseActivity {

    /**
     * The request codes let onActivityResult tell which picker returned. Each maps to a fixed
     * callJs type: contact 4, warehouse 3, material 2, usage 5, department 6, process 7.
     */
    private static final int REQUEST_SELECT_CONTACT = 100;
    private static final int REQUEST_SELECT_WAREHOUSE = 101;
    private static final int REQUEST_SELECT_MATERIAL = 102;
    private static final int REQUEST_SELECT_USAGE = 103;
    private static final int REQUEST_SELECT_DEPARTMENT = 104;
    private static final int REQUEST_SELECT_PROCESS = 105;

    public static final String EXTRA_URL = "extra_url";
    //是否是从扫一扫跳转过来
    public static final String EXTRA_FROM_QR_CODE = "extra_from_qr_code";

    /**
     * 0：点击返回键时网页返回上一个页面
     * 1：点击返回键时关闭当前页面
     * -1：点击返回键时网页能返回则返回上一个页面，否则关闭当前页面
     */
    private int mCanClosePage = 1;

    @BindView(R.id.titleView)
    CommonTitleView titleView;
    @BindView(R.id.webView)
    WebView webView;

    private String mUrl;
    private boolean isFromQrCode;

    /**
     * -1 means no warehouse has been picked yet. The warehouse picker result sets it, and
     * addMateriels requires it before the material picker may open.
     */
    private long mWarehouseId = -1;

    @Override
    protected void initView() {
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        isFromQrCode = getIntent().getBooleanExtra(EXTRA_FROM_QR_CODE, false);

        initWeb();
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Screens opened from a scan ignore the page's back mode and always close.
                if (isFromQrCode) {
                    AppManager.getInstance().detachLastActivity();
                    return;
                }
                // Mode 0 always goes back, even with no history, in which case the tap does
                // nothing. Mode -1 closes only when history is empty. Mode 1, or any other value,
                // closes the screen.
                if (mCanClosePage == 0) {
                    webView.goBack();
                } else if (mCanClosePage == -1 && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    AppManager.getInstance().detachLastActivity();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void initWeb() {
        WebSettings settings = webView.getSettings();
        //设置webView支持JavaScript脚本
        settings.setJavaScriptEnabled(true);
        //设置JavaScript脚本可以打开新的窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置Web页面是否应允许脚本使用DOM存储API
        settings.setDomStorageEnabled(true);
        // Every link the page follows passes through this client before the WebView loads
        // anything.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Pages outside the app's own open in the browser, away from the Mobile bridge.
                if (!url.startsWith("file:///android_asset/")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // No app on the phone opens this link, so it stays unopened.
                    }
                    return true;
                }
                String newUrl = url;
                if (!url.contains("/www/")) {
                    newUrl = newUrl.replace("android_asset/", "android_asset/www/");
                }
                // Loading the rewritten URL here and returning true keeps the WebView from also
                // loading the original address.
                webView.loadUrl(newUrl);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // openFileChooser is not declared by the public WebChromeClient API, so it carries no
            // @Override. Both forms only store the single-file callback for WebCameraHelper to
            // complete later.
            public void openFileChooser(ValueCallback uploadMsg) {
                WebCameraHelper.getInstance().mUploadMessage = uploadMsg;
                WebCameraHelper.getInstance().showOptions(CommonWebActivity.this);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
                WebCameraHelper.getInstance().mUploadMessage = uploadMsg;
                WebCameraHelper.getInstance().showOptions(CommonWebActivity.this);
            }

            // Returning true tells the WebView that the app will answer uploadMsg itself.
            // WebCameraHelper completes it from onActivityResult on Lollipop and later.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                WebCameraHelper.getInstance().mUploadCallbackAboveL = uploadMsg;
                WebCameraHelper.getInstance().showOptions(CommonWebActivity.this);
                return true;
            }
        });

        // Only the @JavascriptInterface methods of the bridge are reachable from page scripts, as
        // window.Mobile. They run on a WebView background thread, not the UI thread.
        webView.addJavascriptInterface(new AndroidAndJavaScript(), "Mobile");

        // mUrl is overwritten with the full asset URL, so from here on it holds the absolute
        // address.
        mUrl = "file:///android_asset/www/" + mUrl;
        webView.loadUrl(mUrl);
        LogUtil.e(mUrl);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        } else {
            Method m = null;
            try {
                m = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (m != null) {
                    m.invoke(webView.getSettings(), true);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the Back key is handled here, and not for scan-launched screens; every other case
        // goes to the superclass.
        if (isFromQrCode || keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Mirrors the title-bar rule. Returning true consumes the key, so the activity stays open.
        if (mCanClosePage == 0) {
            webView.goBack();
            return true;
        }
        if (mCanClosePage == -1 && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // Mode 1, or mode -1 with no history, falls through so the superclass handles Back.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void parseQRCode(String result) {
        // Expects a number followed by up to two '|'-separated fields, so "3|A12|B7" gives code 3
        // and message ["A12","B7"]. The pipe is escaped because split takes a regex.
        int code = -1;
        String[] message = new String[2];
        String[] split = result.split("\\|");
        // A non-numeric head, or more fields than the two slots in message, throws and is caught,
        // which forces code to -1. A literal -1 head is rejected the same way.
        try {
            code = Integer.valueOf(split[0]);
            for (int i = 1, n = split.length; i < n; i++) {//存入其他字段,目前最多3个字段,从message数组索引0开始
                message[i - 1] = split[i];
            }
        } catch (Exception e) {
            code = -1;
        }

        if (code == -1) {
            DialogManager.getInstance().showMessageDialog(mContext, "二维码格式不正确");
            return;
        }

        // The result goes to the page as callJs type 0, with JSON such as
        // {"code":3,"message":[...]}.
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("message", message);

        Gson gson = new Gson();
        String s = gson.toJson(map);
        LogUtil.i("json = " + s);

        callJs(0, s);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wz_adapter_common_web;
    }

    private void callJs(int code, String param) {
        // param is already JSON, and encoding it again with Gson makes it a quoted, escaped JS
        // string literal. The page therefore receives text it must parse, e.g.
        // callJs(4,"{\"ID\":1}").
        String script = "callJs(" + code + "," + new Gson().toJson(param) + ")";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, null);
        } else {
            // Before KitKat the script runs as a javascript: URL, which is percent-decoded, so a
            // literal % is escaped as %25 to survive that step.
            webView.loadUrl("javascript:" + script.replace("%", "%25"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers send nothing to the page.
        if (resultCode == Activity.RESULT_OK) {
            Gson gson = new Gson();
            switch (requestCode) {
                case REQUEST_SELECT_CONTACT://选择人返回
                    SelectUserBean bean = (SelectUserBean) data.getSerializableExtra("extra_result_user");
                    if (bean != null) {
                        String dataJson = gson.toJson(bean);
                        LogUtil.d("-->" + dataJson);
                        callJs(4, dataJson);
                    }
                    break;
                case REQUEST_SELECT_USAGE://选择用途返回
                    DataDictionaryBean usageBean = (DataDictionaryBean) data.getSerializableExtra("result");
                    String usageJson = gson.toJson(usageBean);
                    callJs(5, usageJson);
                    break;
                case REQUEST_SELECT_WAREHOUSE://选择仓库返回
                    // The ID is kept so that a later addMateriels call can pass it to the material
                    // picker.
                    WarehouseBean warehouseBean = (WarehouseBean) data.getSerializableExtra("result");
                    if (warehouseBean != null) {
                        mWarehouseId = warehouseBean.ID;
                        String json = gson.toJson(warehouseBean);
                        LogUtil.d("-->" + json);
                        callJs(3, json);
                    }
                    break;
                case REQUEST_SELECT_MATERIAL://选择物料返回
                    List list = (List) data.getSerializableExtra("result");
                    if (list != null) {
                        String listJson = gson.toJson(list);
                        LogUtil.d("-->" + listJson);
                        callJs(2, listJson);
                    }
                    break;
                // The ISYDWG flag chose which picker selectDepartment opened, so the same flag
                // decides which extra to read and whether the department or user name becomes
                // CostName. CostCode is the DepartmentID either way.
                case REQUEST_SELECT_DEPARTMENT:
                    CostDepartmentBean costDepartmentBean = new CostDepartmentBean();
                    SelectUserBean selectUserBean = null;

                    if (LocalManager.getInstance().getISYDWG()) {
                        selectUserBean = (SelectUserBean) data.getSerializableExtra("extra_result_department");
                        if (selectUserBean != null) {
                            costDepartmentBean.CostName = selectUserBean.DepartmentName;
                        }
                    } else {
                        selectUserBean = (SelectUserBean) data.getSerializableExtra("extra_result_user");
                        if (selectUserBean != null) {
                            costDepartmentBean.CostName = selectUserBean.UserName;
                        }
                    }
                    if (selectUserBean != null) {
                        costDepartmentBean.CostCode = selectUserBean.DepartmentID;
                        String departmentJson = gson.toJson(costDepartmentBean);
                        LogUtil.d("-->" + departmentJson);
                        callJs(6, departmentJson);
                    }
                    break;
                case REQUEST_SELECT_PROCESS://流程处理返回
                    // The process screen returns no data; a RESULT_OK alone is reported to the
                    // page as putHouseOrderSuccess "1".
                    PutHouseBean putHouseBean = new PutHouseBean();
                    putHouseBean.putHouseOrderSuccess = "1";
                    callJs(7, gson.toJson(putHouseBean));
                    break;
                default:
                    break;
            }
        }
        // Every result, including cancelled ones and other request codes, is also passed to
        // WebCameraHelper so it can finish a pending file chooser callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebCameraHelper.getInstance().onActivityResult(requestCode, resultCode, data, this);
        }
    }

    /**
     * Bridge object bound as Mobile. Its methods either return a value to the script at once or
     * start native screens whose results come back through onActivityResult.
     */
    class AndroidAndJavaScript {

        @JavascriptInterface
        public void closePage() {//关闭当前webView
            // Removes this exact activity, whereas the back handlers detach the last one.
            AppManager.getInstance().detachActivity(CommonWebActivity.this);
        }

        @JavascriptInterface
        public void updatePageTitle(final String title, final int showScan, final int pageMenu, int canClosePage) {
            // The mode is stored on the bridge thread at once, but the title bar must change on
            // the UI thread, hence runOnUiThread.
            mCanClosePage = canClosePage;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleView.setTitle(title);
                    // Both right-side controls are hidden first, so buttons from an earlier call
                    // disappear unless this call asks for them again.
                    titleView.hintRightImage();
                    titleView.hintRightText();

                    if (showScan == 1) {//显示扫码
                        titleView.setRightImage(R.drawable.wz_bt_scan).setRightImageClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startQRCode();
                            }
                        });
                    }
                    if (pageMenu == 1) {//显示菜单
                        titleView.setRightText("新增").setRightTextClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Type 1 with an empty string tells the page that the add button
                                // was tapped.
                                callJs(1, "");
                            }
                        });
                    }
                }
            });
        }

        @JavascriptInterface
        public String getNWExID() {//获取exId
            // The value is returned to the calling script in the same call.
            return LocalManager.getInstance().getExId();
        }

        @JavascriptInterface
        public String getBaseUrl() {//获取baseUrl
            return Config.getBaseUrl();
        }

        @JavascriptInterface
        public void selectContact(int canMulti) {//选择人
            LogUtil.e("--------------------------" + canMulti);
            // The chosen person comes back under REQUEST_SELECT_CONTACT and reaches the page as
            // type 4.
            Intent intent = new Intent(mContext, SelectUserActivity.class);
            intent.putExtra("extra_page_title", "选择领料人");
            startActivityForResult(intent, REQUEST_SELECT_CONTACT);
        }

        @JavascriptInterface
        public void selectWarehouse(int model) {//选择仓库
            LogUtil.e("--------------------------" + model);
            Intent intent = new Intent();
            intent.setClass(mContext, SelectListActivity.class);
            intent.putExtra("extra_page_name", "出库仓库");
            // Select type 1 with this title opens SelectListActivity for warehouses, and the
            // choice returns to the page as type 3.
            intent.putExtra("extra_select_type", 1);
            startActivityForResult(intent, REQUEST_SELECT_WAREHOUSE);
        }

        @JavascriptInterface
        public void startScanQrCode() {//开始扫码
            startQRCode();
        }

        @JavascriptInterface
        public void addMateriels(String data) {//添加物料
            // data must contain a comma. "x,1,B01" sends both extras and "x,1" only the wine flag.
            // "x," splits to one element because split drops trailing empty strings, so neither
            // extra is sent, and four or more parts also send none.
            if (TextUtils.isEmpty(data) || !data.contains(",")) {
                LogUtil.i("addMateriels方法,无法打卡页面,H5传参数出错");
                ToastUtil.show("无法打卡页面,H5传参数出错");
                return;
            }
            LogUtil.d("addMateriel:" + data);
            String[] split = data.split(",");

            // split[1]为是否酒水请购, split[2]为业务编号

            if (mWarehouseId == -1) {
                // Blocks the material picker until the warehouse picker has returned, because the
                // picker needs that ID.
                DialogManager.getInstance().showMessageDialog(mContext, "请先选择仓库!");
                return;
            }

            Intent intent = new Intent(mContext, AddMaterialActivity.class);
            intent.putExtra("EXTRA_WAREHOUSE_ID", mWarehouseId);

            if (split.length == 2) {
                intent.putExtra("extra_is_wine_gift", split[1]);
            }
            if (split.length == 3) {
                intent.putExtra("extra_is_wine_gift", split[1]);
                intent.putExtra("extra_business_flag", split[2]);
            }

            startActivityForResult(intent, REQUEST_SELECT_MATERIAL);
        }

        @JavascriptInterface
        public void addUsage(int model) {//添加用途
            Intent intent = new Intent();
            intent.setClass(mContext, SelectListActivity.class);
            intent.putExtra("extra_page_name", "用途");
            // Select type 2 opens the same list screen for usages, and the choice returns as type
            // 5.
            intent.putExtra("extra_select_type", 2);
            startActivityForResult(intent, REQUEST_SELECT_USAGE);
        }

        @JavascriptInterface
        public void selectDepartment(int canMulti) {//选择部门
            LogUtil.i("--------------------------" + canMulti);
            Intent intent;
            // With the flag set, a department picker opens. Otherwise the user picker opens in a
            // hidden mode, with canMulti passed as STOREHOUSE_ID.
            if (LocalManager.getInstance().getISYDWG()) {
                intent = new Intent(mContext, DepartmentSelectActivity.class);
            } else {
                intent = new Intent(mContext, SelectUserActivity.class);
                intent.putExtra("extra_page_title", "选择费用承担部门");
                intent.putExtra("IS_HIDDEN", "true");
                intent.putExtra("STOREHOUSE_ID", canMulti);
            }
            startActivityForResult(intent, REQUEST_SELECT_DEPARTMENT);
        }

        @JavascriptInterface
        public void startProcess(String info) {//开始处理流程
            // info is expected as "billNo,processName", for example "B001,Flow".
            if (TextUtils.isEmpty(info) || !info.contains(",")) {
                LogUtil.i("startProcess方法,无法打卡页面,H5传参数出错");
                ToastUtil.show("无法打卡页面,H5传参数出错");
                return;
            }
            String[] split = info.split(",");
            LogUtil.i("单据号---------->" + split[0]);
            LogUtil.i("流程名称---------->" + split[1]);

            Intent intent = new Intent(mContext, ProcessActivity.class);
            intent.putExtra("extra_bill_no", split[0]);
            intent.putExtra("extra_bpmname", split[1]);
            // A RESULT_OK from the process screen comes back to the page as callJs type 7.
            startActivityForResult(intent, REQUEST_SELECT_PROCESS);
        }
    }
}
