/*
 * Hosts a WebView inside a vertical LinearLayout and bridges its page script to native Bluetooth
 * beacon, Wi-Fi, GPS and camera features. Page script calls methods on the object exposed as
 * "webview". Each call either posts a Message to the handler or starts a native module, and the
 * JavaScript function to answer is named by the "success" key of its JSON argument. Modules report
 * back through the callback interfaces this class implements, which also post Messages; the
 * handler wraps each payload as {"result": ...} and passes it with the stored function name to
 * BTUtils.sendMessage. The constructor builds the UI and requests location permissions, setData
 * must run before any bridge call that uses a module, destroy releases them, and the host activity
 * forwards onActivityResult to setResult.
 */
package com.brideria.gaiasdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brideria.common.log.LogUtil;
import com.brideria.utils.FileUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BTWebView extends LinearLayout implements BTInfoCallback,WIFIInfoCallback,GpsInfoCallback {

    /**
     * Message.what codes read by handler; each code selects how msg.obj is wrapped and which
     * callback name receives the reply.
     */
    private final static int ENABLE_GPS = 1;
    private final static int ENABLE_BLUETOOTH = 2;
    private final static int INFO_LIST = 3;
    private final static int WIFIENABLE = 4;
    private final static int WIFIINFO_LIST = 5;
    private final static int BRTBEACONSINFO = 6;
    private final static int GPSINFO = 7;
    private final static int IMAGEINFO = 8;
    private final static int BTHDEVICEINFO = 9;
    /**
     * Region name passed to both beacon modules when ranging starts and stops; destroy passes the
     * same literal.
     */
    private final static String regionId="gaiaworks";
    /**
     * Values sent as "result" for the GPS, Bluetooth and Wi-Fi on/off queries.
     */
    private final static String STATUS_ON="on";
    private final static String STATUS_OFF="off";
    /**
     * Name under which AndroidJavaScript is exposed, so page script reaches it as window.webview.
     */
    private final static String FUNCTION_JS="webview";
    /**
     * Request code for the photo activity started by takePhoto and matched in setResult, next to
     * the literal codes 1 and 2 used for the file chooser.
     */
    private static final int REQUEST_CAMERA_ACTIVITY_CODE = 101;
    private static final int BRTMAP_PERMISSION_CODE = 100;
    /**
     * Chooser callback from onShowFileChooser; setResult answers it on Lollipop and later.
     */
    private ValueCallback<Uri[]> uploadMessage;
    /**
     * Raw-typed single-Uri chooser callback, so every openFileChooser overload can store into it;
     * setResult answers it below Lollipop.
     */
    private ValueCallback mUploadMessage;
    /**
     * MediaStore Uri created for each chooser request; setResult with request code 2 returns it
     * when the result is RESULT_OK.
     */
    private Uri imageUri;
    private ChooseDialog dialog;
    private Activity context;
    private WebView webView;
    private BTModule btModule;
    BRTModule brtModule;
    GPSModule gpsModule;
    private WifiReceiver receiver=null;
    /**
     * Callback name stored by startRanging and used by both INFO_LIST and BRTBEACONSINFO replies;
     * each later startRanging call replaces it, as the other functionName fields are replaced by
     * their own bridge calls.
     */
    private String functonName;
    private WIFIModule wifiModule;
    private String functionName_BTHDevice;
    private String functionName_wifi;
    private String functionName_GPS;
    private String functionName_takePhoto;
    /**
     * Location permissions checked once at construction by checkPermission.
     */
    private static final List<String> permissionsNeedCheck = new LinkedList<>();
    static {
        permissionsNeedCheck.add("android.permission.ACCESS_FINE_LOCATION");
        permissionsNeedCheck.add("android.permission.ACCESS_COARSE_LOCATION");
    }

    /**
     * Refuses pages with certificate errors, routes link navigation, and injects the bridge script
     * each time a page finishes loading.
     */
    private WebViewClient Client = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            handler.cancel(); // 拒绝证书无效的网站
        }
        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // On Android O and later every navigation the page asks for goes to an external app
            // through openFileInBrowser and the WebView stays on its page; returning true stops
            // the WebView from loading it itself.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                openFileInBrowser(context,request.getUrl().toString());
                return true;
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.loadUrl(request.getUrl().toString());
            }else{
                view.loadUrl(request.toString());
            }

            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs the asset script as a javascript: URL on every finished load, so reloads and
            // new pages get the bridge again; if the asset can't be read the helper returns null
            // and the URL becomes javascript:null.
            String file=assetFile2Str(view.getContext(),"GaiaSDKJSBridge.js");
            webView.loadUrl(String.format("javascript:%s",file));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    };

    /**
     * Created without a Looper argument, so it is bound to the thread that builds this view;
     * bridge methods and module callbacks post here so every sendMessage to the WebView runs on
     * that thread.
     */
    private Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // The three query cases get the raw JSON string from JS in msg.obj and parse the
                // "success" name at reply time, so each query answers its own caller even if
                // several are pending.
                case ENABLE_GPS:
                    Boolean gps=BTUtils.GPSEnabled(context);
                    JSONObject obj=new JSONObject();
                    try {
                        obj.put("result", gps ?STATUS_ON: STATUS_OFF);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If msg.obj is not valid JSON the name stays empty and the on/off result is
                    // still sent with that empty name.
                    String gpsMsg=String.valueOf(msg.obj);
                    String gpsFuntionName = "";
                    try {
                        JSONObject gpsFunctionNameObj = new JSONObject(gpsMsg);
                        gpsFuntionName =gpsFunctionNameObj.getString("success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BTUtils.sendMessage(webView,gpsFuntionName,obj);
                    break;
                case ENABLE_BLUETOOTH:
                    String BlueToothMsg=String.valueOf(msg.obj);
                    Boolean enable=BTUtils.bluetoothEnabled();
                    String functionName = "";
                    JSONObject BlueToothObj=new JSONObject();
                    try {
                        BlueToothObj.put("result", enable ?STATUS_ON: STATUS_OFF);
                        JSONObject BTObj = new JSONObject(BlueToothMsg);
                        functionName =BTObj.getString("success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BTUtils.sendMessage(webView,functionName,BlueToothObj);
                    break;
                // The data cases get a module payload in msg.obj and reply to the name stored by
                // the matching bridge call, not to a name carried in the message.
                case INFO_LIST:
                    JSONObject dataObj=new JSONObject();
                    try {
                        dataObj.put("result", msg.obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BTUtils.sendMessage(webView,functonName,dataObj);
                    break;
                case WIFIENABLE:
                    String wifiMsg=String.valueOf(msg.obj);
                    Boolean wifiStatus=BTUtils.isWifiEnable(context);
                    String wifiFunctonName = "";
                    JSONObject wifiObj=new JSONObject();
                    try {
                        wifiObj.put("result", wifiStatus ?STATUS_ON: STATUS_OFF);
                        JSONObject wifiFunctionNameObj = new JSONObject(wifiMsg);
                        wifiFunctonName =wifiFunctionNameObj.getString("success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BTUtils.sendMessage(webView,wifiFunctonName,wifiObj);
                    break;
                case WIFIINFO_LIST:
                    JSONObject wifidataObj=new JSONObject();
                    try {
                        wifidataObj.put("result", msg.obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BTUtils.sendMessage(webView,functionName_wifi,wifidataObj);
                    break;
                // Uses the same functonName as INFO_LIST, so results from either beacon path
                // answer the function given to startRanging.
                case BRTBEACONSINFO:
                        JSONObject infoData=new JSONObject();
                        try {
                            infoData.put("result", msg.obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        BTUtils.sendMessage(webView,functonName,infoData);
                    break;
                case BTHDEVICEINFO:
                    // The outer catch keeps any exception thrown by sendMessage inside the handler
                    // instead of letting it reach the Looper.
                    try {
                        JSONObject infoDatas = new JSONObject();
                        try {
                            infoDatas.put("result", msg.obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        BTUtils.sendMessage(webView,functionName_BTHDevice,infoDatas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GPSINFO:
                    JSONObject gpsData=new JSONObject();
                    try {
                        gpsData.put("result", msg.obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BTUtils.sendMessage(webView,functionName_GPS,gpsData);
                    break;
                // msg.obj is the Base64 string built in setResult; a failure is shown as a toast
                // and logged rather than thrown.
                case IMAGEINFO:
                    try {
                        JSONObject imgObj=new JSONObject();
                        imgObj.put("result", msg.obj);
                        BTUtils.sendMessage(webView,functionName_takePhoto,imgObj);
                        LogUtil.L(context,"webview\u5411JS\u53d1\u9001\u6570\u636e\u6210\u529f",LogUtil.TAG_MODULE_COMMON);
                    }catch (Exception e) {
                        Toast.makeText(context,"webview:"+e.getMessage(),Toast.LENGTH_SHORT).show();
                        LogUtil.L(context,"webview\u5411JS\u53d1\u9001\u6570\u636e\u5f02\u5e38"+e.getMessage(),LogUtil.TAG_MODULE_ERROR);
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Requests only those location permissions not yet granted; below API 23 permissions come from
     * install time, so nothing is asked.
     */
    private void checkPermission() {
        // Android6.0申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new LinkedList<>();
            for (String perm : permissionsNeedCheck) {
                if (ActivityCompat.checkSelfPermission(context, perm)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(perm);
                }
            }

            // Skips the request when both are already granted, so the user is not prompted again.
            if (!permissions.isEmpty()) {
                ActivityCompat.requestPermissions(context, permissions.toArray(new String[0]),
                        BRTMAP_PERMISSION_CODE);
            }
        }
    }
    public WebView getWebView() {
        return webView;
    }
    /**
     * Needs an Activity rather than a plain Context because it requests permissions, starts
     * activities for results, registers receivers and finishes the activity on Back.
     */
    public BTWebView(Activity context) {
        super(context);
        this.context = context;
        initUI();
        checkPermission();
    }

    /**
     * Loads the page, then creates the beacon, Wi-Fi and GPS modules; until this runs those fields
     * are null, so bridge calls and destroy that use them must come after it.
     */
    public void setData(String url){
        LogUtil.Log(LogUtil.TAG_MODULE_WEB,"url=="+url);
        LogUtil.initLog(url);//初始化log
        webView.loadUrl(url);
        initBeacons();//初始化蓝牙
        initWifi();//初始化Wi-Fi
        initGPS();//初始化GPS
    }


    /**
     * Uses the shared WIFIModule instance and a receiver created on first use; registering the
     * receiver for Wi-Fi, network and connectivity broadcasts lets it report through the
     * WIFIInfoCallback methods of this view.
     */
    private void initWifi(){
        wifiModule=WIFIModule.getInstance();
        wifiModule.setWifiCallback(this);
        if(receiver==null){
            receiver=new WifiReceiver();
            receiver.setWifiCallback(this);
        }
        IntentFilter intent = new IntentFilter(
                WifiManager.WIFI_STATE_CHANGED_ACTION);
        intent.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intent.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the activity, so destroy has to unregister it before the activity ends.
        context.registerReceiver(receiver, intent);
    }

    /***
     * 蓝牙初始化
     */
    private void initBeacons(){
        // Two beacon modules run side by side, both with this view as callback target, so their
        // reports reach callback and collectCallback.
        btModule=new BTModule(context);
        btModule.setCallback(this);

        brtModule=new BRTModule(context);
        brtModule.setCallback(this);
        brtModule.setCallback(this);
    }

    private void initGPS(){
        // Fixes from this module arrive through gpsCallback.
        gpsModule=new GPSModule(context);
        gpsModule.setCallback(this);
    }

    /**
     * Picks the delivery by request code: 1 passes the Uri from data to the waiting chooser
     * callback, 2 passes imageUri, and REQUEST_CAMERA_ACTIVITY_CODE turns the photo into Base64
     * for the page.
     */
    public void setResult(int requestCode, int resultCode, Intent data){
        if(requestCode==1){
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (null == uploadMessage) {
                    return;
                }
                // A cancelled or empty result still answers the chooser with null; the WebView
                // expects a reply to each chooser request before it shows another. Example:
                // resultCode RESULT_CANCELED gives onReceiveValue(null).
                uploadMessage.onReceiveValue(data == null || resultCode != Activity.RESULT_OK ? null : new Uri[]{data.getData()});
            }else{
                if (null == mUploadMessage)
                {
                    return;
                }
                mUploadMessage.onReceiveValue(data == null || resultCode != Activity.RESULT_OK ?null : data.getData());
            }
        }else if(requestCode==2){
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Example: RESULT_OK with a created imageUri sends new Uri[]{imageUri}; the data
                // Intent is not read in this branch.
                if (imageUri == null || resultCode != Activity.RESULT_OK) {
                    uploadMessage.onReceiveValue(null);
                } else {
                    uploadMessage.onReceiveValue(new Uri[]{imageUri});
                }
            } else {
                if (imageUri == null || resultCode != Activity.RESULT_OK) {
                    mUploadMessage.onReceiveValue(null);
                } else {
                    mUploadMessage.onReceiveValue(imageUri);
                }
            }

        }else if(requestCode==REQUEST_CAMERA_ACTIVITY_CODE){
            // Only the presence of data is checked, not resultCode; the photo activity's "image"
            // extra is a file path that is encoded to Base64 and posted as IMAGEINFO.
            if(data!=null){
                try {
                    String imgPath=data.getStringExtra("image");
                    Message msg=new Message();
                    msg.what=IMAGEINFO;
                    msg.obj=FileUtil.imageToBase64(imgPath);
                    // When encoding yields null the size log is skipped and the message is still
                    // sent, so the page receives a null result.
                    if(msg.obj!=null) {
                        LogUtil.L(context,"webview\u63a5\u6536\u5230\u56fe\u7247\u5927\u5c0f="+msg.obj.toString().length(),LogUtil.TAG_MODULE_COMMON);
                    }
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Toast.makeText(context,"getResult:"+e.getMessage(),Toast.LENGTH_SHORT).show();
                    LogUtil.L(context,"webview\u63a5\u6536\u56fe\u7247\u5f02\u5e38"+e.getMessage(),LogUtil.TAG_MODULE_ERROR);
                }

            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initUI() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.webView = new WebView(this.context);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        this.webView.setLayoutParams(params);

        // Geolocation permission records go to a private app directory named database, handed to
        // setGeolocationDatabasePath below.
        final Context myContext = this.context.getApplicationContext();
        final Activity myActivity = this.context;
        String cacheDirPath = myContext.getDir("database", Context.MODE_PRIVATE).getPath();
        WebSettings settings = this.webView.getSettings();
        settings.setDomStorageEnabled(true);
        // JavaScript must be on for the injected bridge script and the webview interface to run.
        settings.setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE and the clearCache call below, each page load is fetched from the
        // network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationDatabasePath(cacheDirPath);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load HTTP subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // File URLs may still be opened (setAllowFileAccess above), but script in them cannot
            // read other file URLs or other origins.
            settings.setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        webView.clearCache(true);
        webView.clearHistory();
        webView.requestFocus();
        this.webView.setWebViewClient(Client);
        // Every chooser entry point stores its callback in the matching field and opens the same
        // picture dialog.
        this.webView.setWebChromeClient(new WebChromeClient() {

            // These openFileChooser methods are not overrides; older WebViews find them by their
            // exact signatures, so the parameter lists must stay as they are.
            protected void openFileChooser(ValueCallback valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                openPictuer();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessage = filePathCallback;
                openPictuer();
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadMessage = valueCallback;
                openPictuer();
            }

            protected void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadMessage = valueCallback;
                openPictuer();
            }


            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants geolocation to any origin that asks, with retain set to false, so the
                // grant is not remembered and each later request is answered here again.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

        });
        // Added before any page is loaded, so the interface is already present on the first page
        // setData loads.
        this.webView.addJavascriptInterface(new AndroidJavaScript(),FUNCTION_JS);
        this.webView.setOnKeyListener(new OnKeyListener(){
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on ACTION_DOWN so one Back press moves one step; with no history left
                // it finishes the host activity.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if( webView.canGoBack() ) {
                        webView.goBack();
                    }else{
                        context.finish();
                    }
                    return true;
                }
                return false;
            }

        });

        this.addView(this.webView, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    }

    private void openPictuer(){
        // A new MediaStore entry is made for every chooser request and passed to the dialog with
        // the current uploadMessage.
        imageUri = createImageUri(context);
        dialog=new ChooseDialog(context,imageUri,uploadMessage);
        dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        dialog.show();
    }

    /**
     * Inserts an empty JPEG row in external images and returns its content Uri, which setResult
     * later hands back as the captured photo; the name is "takePhoto" plus the current millisecond
     * count, with ".jpeg" added for the display name.
     */
    private static Uri createImageUri(Context context) {
        String name = "takePhoto" + System.currentTimeMillis();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, name);
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpeg");
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * Unregisters the Wi-Fi receiver, submits the collected log, stops beacon ranging and
     * location, and nulls both beacon modules; it dereferences the modules, so it has to follow
     * setData.
     */
    public void destroy(){
        if(receiver!=null){
            context.unregisterReceiver(receiver);
        }
        LogUtil.submitLog(context);
        btModule.removeBlueTooth();
        btModule.stopRangingBeaconsInRegion("gaiaworks",null);
        btModule=null;
        brtModule.stopRangingBeaconsInRegion();
        brtModule=null;
        gpsModule.stopLocation();
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW; the browser application id extra asks a
     * browser to reuse one window for this app, and if no app handles the intent the failure is
     * only logged.
     */
    public void openFileInBrowser(Context cntx, String filePath) {
        Uri fileUrl = Uri.parse(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW, fileUrl);
        intent.putExtra("com.android.browser.application_id", cntx.getPackageName());
        try {
            cntx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("error", "Activity was not found for intent, " + intent.toString());
        }
    }

    /**
     * 蓝牙信息回调
     */
    @Override
    public void callback(JSONArray object) {
        // Callbacks may arrive on any thread; posting moves the reply onto the handler's thread,
        // where the WebView is used.
        Message message=new Message();
        message.what=INFO_LIST;
        message.obj=object;
        handler.sendMessage(message);
    }

    /**
     * 蓝牙设备数据回调
     */
    @Override
    public void collectCallback(JSONObject object) {
        // object must be non-null, since its toString is called before posting.
        LogUtil.Log(LogUtil.TAG_MODULE_WEB,"collectCallback=="+object.toString());
        Message message=new Message();
        message.what=BTHDEVICEINFO;
        message.obj=object;
        handler.sendMessage(message);
    }

    /**
     * 获取wifi信息回调
     */
    @Override
    public void wifiCallback(JSONObject object) {
        Message message=new Message();
        message.what=WIFIINFO_LIST;
        message.obj=object;
        handler.sendMessage(message);
    }

    /**
     * 获取gps信息回调
     */
    @Override
    public void gpsCallback(JSONObject object){
        Message message=new Message();
        message.what=GPSINFO;
        message.obj=object;
        handler.sendMessage(message);
    }


    /**
     * Methods marked JavascriptInterface are callable from page script as webview.Name(...) and
     * run on the WebView's bridge thread, so they either post to handler or call modules directly;
     * each JSON argument names the reply function under "success".
     */
    public class AndroidJavaScript
    {
        @JavascriptInterface
        public void GpsEnable(String params)
        {
            LogUtil.Log(LogUtil.TAG_MODULE_WEB,"GpsEnable==params=="+params);
            Message message=new Message();
            message.what=ENABLE_GPS;
            message.obj=params;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void BluetoothEnable(String params)
        {
            LogUtil.Log(LogUtil.TAG_MODULE_WEB,"BluetoothEnable==params=="+params);
            Message message=new Message();
            message.what=ENABLE_BLUETOOTH;
            message.obj=params;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void startRanging(String params)
        {
            LogUtil.Log(LogUtil.TAG_MODULE_WEB,"startRanging==params=="+params);
            String uuid="";
            try {
                JSONObject jsonObject=new JSONObject(params);
                // If params is not valid JSON, functonName keeps its previous value and uuid stays
                // empty, yet ranging still starts below.
                functonName=jsonObject.getString("success");
                uuid=jsonObject.getString("uuid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Both modules range with the same region and uuid; results come back through callback
            // as INFO_LIST.
            btModule.detectIBeacons();
            btModule.startRangingBeaconsInRegion(regionId,uuid);
            brtModule.startRangingBeaconsInRegion(regionId,uuid);
        }



        @JavascriptInterface
        //停止扫描蓝牙
        public void stopRanging()
        {
            LogUtil.Log(LogUtil.TAG_MODULE_WEB,"stopRanging");
            btModule.removeBlueTooth();
            btModule.stopRangingBeaconsInRegion(regionId,null);
            brtModule.stopRangingBeaconsInRegion();
        }

        @JavascriptInterface
        public void getWifiEnable(String params)
        {
            LogUtil.Log(LogUtil.TAG_MODULE_WEB,"getWifiEnable==params=="+params);
            Message message=new Message();
            message.what=WIFIENABLE;
            message.obj=params;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void getWifiInfo(String param)
        {
            LogUtil.Log(LogUtil.TAG_MODULE_WEB,"getWifiInfo==param=="+param);
            try {
                JSONObject jsonObject=new JSONObject(param);
                functionName_wifi=jsonObject.getString("success");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            wifiModule.getWifiConnectionInfo(context);
        }

        @JavascriptInterface
        public void startBRTBeaconsReadOrChange(String param)
        {
            LogUtil.Log(LogUtil.TAG_MODULE_WEB,"startBRTBeaconsReadOrChange==param=="+param);
            try {
                JSONObject jsonObject=new JSONObject(param);
                functionName_BTHDevice=jsonObject.getString("success");
                // The whole param, not just the name, goes to the module; unlike the other bridge
                // calls, a parse error here skips the module call.
                brtModule.startBRTBeaconsReadOrChange(param);
            } catch (Exception e) {
                LogUtil.Log(LogUtil.TAG_MODULE_WEB,"startBRTBeaconsReadOrChange==ep=="+e.getMessage());
            }

        }


        @JavascriptInterface
        public void startLocation(String param)
        {
            LogUtil.Log(LogUtil.TAG_MODULE_WEB,"startLocation==params=="+param);
            try {
                JSONObject jsonObject=new JSONObject(param);
                functionName_GPS=jsonObject.getString("success");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            gpsModule.startLocation();
        }

        @JavascriptInterface
        public void stopLocation()
        {
            LogUtil.Log(LogUtil.TAG_MODULE_WEB,"stopLocation");
            gpsModule.stopLocation();
        }

        @JavascriptInterface
        //启动拍照
        public void takePhoto(String param)
        {
            try {
                LogUtil.Log(LogUtil.TAG_MODULE_WEB,"takePhoto==param=="+param);
                LogUtil.L(context,"\u542f\u52a8\u62cd\u7167",LogUtil.TAG_MODULE_COMMON);
                JSONObject jsonObject=new JSONObject(param);
                functionName_takePhoto =jsonObject.getString("success");
                String faceflag=jsonObject.getString("flag");
                Intent intent = new Intent();
                intent.setAction("com.brideria.pages.TakePhotoActivity");
                intent.putExtra("faceflag", Integer.valueOf(faceflag));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                context.startActivityForResult(intent,REQUEST_CAMERA_ACTIVITY_CODE );
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context,"takePhoto:"+e.getMessage(),Toast.LENGTH_SHORT).show();
                LogUtil.L(context,"\u542f\u52a8\u62cd\u7167\u5f02\u5e38"+e.getMessage(),LogUtil.TAG_MODULE_ERROR);
            }
        }

    }

    public void isFile(final String filePath)
    {

    }


    /**
     * Reads an asset line by line, drops lines that are only a // comment, and joins the rest with
     * no line breaks; returns null on any read error. Example: "  // init" is dropped, while "a();
     * // x" is kept whole and then comments out everything joined after it, so the script must end
     * statements with semicolons and keep comments on their own lines.
     */
    public String assetFile2Str(Context c, String urlStr){
        InputStream in = null;
        try{
            in = c.getAssets().open(urlStr);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String line;
            while((line = bufferedReader.readLine()) != null){
                // Matches lines whose first non-space characters are //.
                if(!line.matches("^\\s*\\/\\/.*")){ // 过滤掉注释
                    sb.append(line);
                }
            }
            bufferedReader.close();
            in.close();

            return sb.toString();
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            // Closes the stream if an exception skipped the close calls above.
            if(in != null){
                try{
                    in.close();
                }catch (IOException e){
                }
            }
        }

        return null;
    }

}
