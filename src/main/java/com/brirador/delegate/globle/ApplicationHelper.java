/*
 * Lazily creates a single helper, and init must run before the other methods. init hands the
 * application to UIUtil, LocalManager, DaoSupportFactory and UploadManager. It then registers
 * lifecycle callbacks, so AppManager pushes each activity as it is created and removes it when it
 * is destroyed. getLocationClient builds its client from the stored application. That client's one
 * listener splits each fix into either coordinates or an error description and hands it to the
 * current callback.
 */
package com.brirador.delegate.globle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.db.DaoSupportFactory;
import com.brirador.delegate.http.upload.UploadManager;

/**
 * What the shared modules need from the application: the application calls init once at start.
 * Keeps the activity stack, the location client and the work-order server address.
 */
public class ApplicationHelper {

    /**
     * Volatile together with the double-checked lock in getInstance, so another thread never sees
     * a partly built instance.
     */
    private static volatile ApplicationHelper mInstance;

    private Application mApplication;
    private LocationClient mLocationClient;
    private BDLocationCallback mLocationCallback;

    private ApplicationHelper() {
    }

    public static ApplicationHelper getInstance() {
        if (mInstance == null) {
            synchronized (ApplicationHelper.class) {
                if (mInstance == null) {
                    mInstance = new ApplicationHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each call registers another set of lifecycle callbacks, so calling it twice would report
     * every activity event to AppManager twice.
     */
    public void init(Application application) {
        mApplication = application;
        UIUtil.init(application);
        LocalManager.getInstance().init(application);
        DaoSupportFactory.getInstance().init(application);
        UploadManager.getInstance().init(application);
        // Only creation and destruction are acted on; the other callbacks are left empty.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getInstance().attachActivity(activity);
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

            @Override
            public void onActivityDestroyed(Activity activity) {
                // When an activity is destroyed for a configuration change,
                // isChangingConfigurations stops AppManager from finishing it.
                AppManager.getInstance().detachActivity(activity);
            }
        });
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * The one location client; each fix goes to the callback set last.
     */
    public LocationClient getLocationClient() {
        // The check-and-create here takes no lock. mApplication must already have been set by
        // init, or the client is built with a null context.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(mApplication);
            mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Fixes that arrive while no callback is set are dropped.
                    if (mLocationCallback == null) {
                        return;
                    }
                    int type = location.getLocType();
                    // Only GPS and network fixes count as success. Every other type reports empty
                    // coordinates along with the SDK's description of the type.
                    if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
                        mLocationCallback.onLocationCallback(location, String.valueOf(location.getLatitude()),
                                String.valueOf(location.getLongitude()), "");
                    } else {
                        mLocationCallback.onLocationCallback(location, "", "", location.getLocTypeDescription());
                    }
                }
            });
        }
        return mLocationClient;
    }

    /**
     * Later fixes go to this callback in place of the previous one; passing null stops delivery.
     */
    public void setLocationCallback(BDLocationCallback callback) {
        mLocationCallback = callback;
    }

    /**
     * The work-order server (the stored V10 address), ending in "/".
     */
    public static String getServerUrl() {
        // Example: a stored value of x/api becomes x/api/. A null or empty value is returned
        // unchanged.
        String url = LocalManager.getInstance().getWOV10Url();
        if (!TextUtils.isEmpty(url) && !url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }
}
