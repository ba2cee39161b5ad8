/*
 * Sets up Bugly crash reporting through one lazily created shared instance. init stores the
 * application context, chooses a Bugly app id from the debug flag or the package name, and starts
 * the reporter. setUserId then tags reports with a user and sets the server URL, and it reads the
 * context that init stored, so init must run first.
 */
package com.brirador.crash;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

public class CrashHelper {


    /**
     * Set only by init with a non-null context, and read by setUserId.
     */
    private Context mContext;

    /**
     * Volatile so that, with the double check below, other threads see a fully constructed
     * instance.
     */
    private volatile static CrashHelper mInstance;

    private CrashHelper() {

    }

    public static CrashHelper getInstance() {
        if (mInstance == null) {
            synchronized (CrashHelper.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (mInstance == null) {
                    mInstance = new CrashHelper();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context, String packageName, Boolean isDebug) {

        // A null context returns without starting the reporter and leaves mContext unchanged.
        if (context == null) {
            return;
        }
        Log.d("TAG", "init bugly " + "packageName = " + packageName);
        // The application context is stored so the reference outlives any Activity passed in.
        mContext = context.getApplicationContext();


        // A switch on a null String throws NullPointerException, so null or empty names become ""
        // and fall through to the default id.
        if (TextUtils.isEmpty(packageName)) {
            packageName = "";
        }


        String appId = "";
        // isDebug is unboxed here, so it must not be null; true selects the debug id whatever the
        // package is.
        if (isDebug) {
            appId = "BUGLY_APP_ID_DEBUG";
        } else {
            switch (packageName) {
                case "com.brirador.zjn":
                    appId = "BUGLY_APP_ID_ZJN";
                    break;
                case "com.brirador.wygl.mingde":
                    appId = "BUGLY_APP_ID_MINGDE";
                    break;
                case "com.brirador.wygl.xs":
                    appId = "BUGLY_APP_ID_XS";
                    break;
                case "com.brirador.wygl.huaxia":
                    appId = "BUGLY_APP_ID_HUAXIA";
                    break;
                case "com.brirador.wygl.kangju":
                    appId = "BUGLY_APP_ID_KANGJU";
                    break;
                case "com.brirador.wygl.yangguangcheng":
                // The test package shares its id with the release package above it.
                case "com.brirador.wygl.yangguangchengtest":
                    appId = "BUGLY_APP_ID_YANGGUANGCHENG";
                    break;
                case "com.brirador.wygl.greenservice":
                    appId = "BUGLY_APP_ID_GREENSERVICE";
                    break;
                case "com.brirador.wygl.qinhao":
                    appId = "BUGLY_APP_ID_QINHAO";
                    break;
                case "com.brirador.wygl.greentown":
                    appId = "BUGLY_APP_ID_GREENTOWN";
                    break;
                case "com.brirador.wygl.dongwu":
                    appId = "BUGLY_APP_ID_DONGWU";
                    break;
                case "com.brirador.wygl.hdly":
                case "com.brirador.wygl.hdlytest":
                    appId = "BUGLY_APP_ID_HDLY";
                    break;
                case "com.brirador.wygl.bgy":
                    appId = "BUGLY_APP_ID_BGY";
                    break;
                case "com.agile.yazhushou":
                    appId = "BUGLY_APP_ID_YAZHUSHOU";
                    break;
                // These packages and any name not listed above all get the default id.
                case "com.brirador.wygl":
                case "com.brirador.wygljava":
                case "com.brirador.wygltest":
                case "com.brirador.wygl.hd":
                default:
                    appId = "BUGLY_APP_ID_DEFAULT";
                    break;
            }
        }
        // Only the app id varies between calls; the last argument is always true.
        CrashReport.initCrashReport(mContext, appId, true);

    }

    public void setUserId(String userId, String url) {
        Log.d("TAG", "init bugly " + "userId = " + userId + "  serverUrl = " + url);

        // Uses the context from init, so calling this before init passes a null context.
        CrashReport.setUserId(mContext, userId);
        //调用接口设置userId
        CrashReport.setServerUrl(url);
    }

}
