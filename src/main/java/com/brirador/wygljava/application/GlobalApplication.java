package com.brirador.wygljava.application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.baidu.location.LocationClient;
import com.brirador.core.http.RetrofitHelper;
import com.brirador.crash.CrashHelper;
import com.brirador.delegate.globle.ApplicationHelper;
import com.brirador.delegate.globle.BDLocationCallback;
import com.brirador.wygljava.BuildConfig;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.http.interceptor.BasicDataInterceptor;
import com.brirador.wygljava.http.interceptor.ReqResWrapperInterceptor;
import com.brirador.wygljava.http.interceptor.UpdateUrlInterceptor;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: sets up the shared modules and loads the local store at start, keeps the open screens so that finish() can
 * close them all (log-out, password change), and tells the flavor from the application id and the
 * logged-in company.
 */
public class GlobalApplication extends Application {

    private static GlobalApplication instance;
    /** The shared Retrofit lives as long as the process, so its interceptors are added once. */
    private static boolean httpReady;

    private final List<Activity> activities = new ArrayList<>();

    public static GlobalApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ApplicationHelper.getInstance().init(this);
        CrashHelper.getInstance().init(this, getPackageName(), BuildConfig.DEBUG);
        LocalStoreSingleton.getInstance().perLoadInfo(this);
        // the screens' mImageLoader (BaseActivity) shows pictures by their addresses
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        if (!httpReady) {
            // ApiCodeRetrofit's calls: the target server first (it reads the NWCode of the plain
            // body), then the Request/Head/Data envelope around the body and off the reply.
            RetrofitHelper.getInstance()
                    .addInterceptor(new BasicDataInterceptor())
                    .addInterceptor(new UpdateUrlInterceptor())
                    .addInterceptor(new ReqResWrapperInterceptor());
            httpReady = true;
        }
        // The picture grids (GridImageAdapter) show local photos through the image loader.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Closes every open screen.
     */
    public void finish() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /** The one location client (the shared modules' one). */
    public LocationClient getLocationClient() {
        return ApplicationHelper.getInstance().getLocationClient();
    }

    /** Where the client's next fixes go. */
    public void setMyLocationListenerCallBack(BDLocationCallback callback) {
        ApplicationHelper.getInstance().setLocationCallback(callback);
    }

    private static boolean isPackage(Context context, String... ids) {
        String name = (context == null ? getInstance() : context).getPackageName();
        for (String id : ids) {
            if (id.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isCompany(String companyID) {
        return companyID.equals(LocalStoreSingleton.getInstance().getCompanyID());
    }

    // The code names no application id for PH, ChargeEasy(YS), ZM and LvSheng: none matches here.
    public boolean isPackagePH(Context context) {
        return false;
    }

    public boolean isPackageMD(Context context) {
        return isPackage(context, "com.brirador.wygl.mingde");
    }

    public boolean isPackageLvCheng(Context context) {
        return isPackage(context, "com.brirador.wygl.greentown");
    }

    public boolean isPackageYaZhuShou(Context context) {
        return isPackage(context, "com.agile.yazhushou");
    }

    public boolean isPackageChargeEasy(Context context) {
        return false;
    }

    public boolean isPackageChargeEasyYS(Context context) {
        return false;
    }

    public boolean isPackageHengDa(Context context) {
        return isPackage(context, "com.brirador.wygl.hd", "com.brirador.wygl.hdly", "com.brirador.wygl.hdlytest");
    }

    public boolean isPackageHengDaLvYou(Context context) {
        return isPackage(context, "com.brirador.wygl.hdly", "com.brirador.wygl.hdlytest");
    }

    public boolean isPackageTongYongBan(Context context) {
        return isPackage(context, "com.brirador.wygl", "com.brirador.wygljava", "com.brirador.wygltest");
    }

    public boolean isPackageZM(Context context) {
        return false;
    }

    public boolean isPackageXS(Context context) {
        return isPackage(context, "com.brirador.wygl.xs");
    }

    public boolean isPackageLvSheng(Context context) {
        return false;
    }

    public boolean isYangGuangCheng(Context context) {
        return isPackage(context, "com.brirador.wygl.yangguangcheng", "com.brirador.wygl.yangguangchengtest");
    }

    /** The company id that ServiceTurn also checks for this company. */
    public boolean isCompanyHuaShang() {
        return isCompany("248");
    }

    // The code names no company id for the three below: no company matches them here.
    public boolean isCompanyShengGao() {
        return false;
    }

    public boolean isCompanyWuHanMeiHao() {
        return false;
    }

    public boolean isCompanyXiaMenYouZheng() {
        return false;
    }
}
