/*
 * Wraps the platform LocationManager in a single, lazily created instance that holds a weak
 * reference to the first Activity passed to getInstances. start hands the listener to the
 * GPSLocation object, feeds it the last known fix, and registers that same object for updates from
 * the chosen provider. stop unregisters that object. The interval and distance set beforehand are
 * read only when start registers, so they must be set before it. When GPS is off and the caller
 * asks for it, start shows a prompt and opens the location settings instead of registering.
 */
package com.brideria.gps.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

public class GPSLocationManager {
    private static final String GPS_LOCATION_NAME = "gps";//定位类型 GPS定位
    public String mLocateType_GPS;//定位类型 GPS定位
    public String mLocateType_NET;//定位类型 网络定位

    /**
     * Created once by getInstances; any Activity passed on later calls is ignored.
     */
    private static GPSLocationManager gpsLocationManager = null;
    private static Object objLock = new Object();
    private ExecutorService fixedThreadPool;
    private Handler mainThreadHandler;
    private LocationManager locationManager;
    private GPSLocation mGPSLocation;
    private long mMinTime = 1000;// 定位刷新时间间隔（millis）
    private float mMinDistance = 0;//定位刷新距离间隔（meter）
    /**
     * Keeps the flag from the last three-argument start, so the two-argument start reuses it; it
     * is false until then.
     */
    private boolean isOPenGps = false;//GPS未开启时是否跳转系统设置让用户打开GPS
    private boolean isGpsEnabled;
    /**
     * Held weakly so the singleton does not keep the Activity alive; once it is collected, start
     * returns early.
     */
    private WeakReference<Activity> mContext;

    private GPSLocationManager(Activity context) {
        initData(context);
    }

    /**
     * 初始化数据变量
     */
    private void initData(Activity context) {
        // If the Activity is already null, locationManager stays null, and stop then returns
        // without doing anything.
        mContext = new WeakReference<>(context);
        if (mContext.get() != null) {
            locationManager = (LocationManager) mContext.get().getSystemService(Context.LOCATION_SERVICE);// 获取位置管理器
        }
        mGPSLocation = new GPSLocation();
        mLocateType_GPS = LocationManager.GPS_PROVIDER;//定位类型 GPS定位
        mLocateType_NET = LocationManager.NETWORK_PROVIDER;//定位类型 网络定位
        isOPenGps = false;// GPS未开启时是否跳转系统设置让用户打开GPS
        mMinTime = 1000;// 定位刷新时间间隔（millis）
        mMinDistance = 0;//定位刷新距离间隔（meter）
    }

    /**
     * 获取GPSLocationManager的实例
     */
    public static GPSLocationManager getInstances(Activity context) {
        // Double-checked locking: only the first caller's Activity becomes the context for the
        // singleton's whole lifetime.
        if (gpsLocationManager == null) {
            synchronized (objLock) {
                if (gpsLocationManager == null) {
                    gpsLocationManager = new GPSLocationManager(context);
                }
            }
        }
        return gpsLocationManager;
    }

    /**
     * 设置刷新间隔
     *
     * @param minTime 毫秒
     */
    public void setScanSpan(long minTime) {
        // Takes effect on the next start only, because the value is read when
        // requestLocationUpdates is called.
        mMinTime = minTime;
    }

    /**
     * 设置刷新距离
     *
     * @param minDistance 米
     */
    public void setMinDistance(float minDistance) {
        mMinDistance = minDistance;
    }

    /**
     * 开始定位
     */
    public void start(GPSLocationListener gpsLocationListener, String LocateType) {
        // Passes the stored isOPenGps, which is false unless a three-argument start set it.
        start(gpsLocationListener, isOPenGps, LocateType);
    }

    /**
     * 开启定位
     */
    public void start(GPSLocationListener gpsLocationListener, boolean isOPenGps, String locateType) {
        // Stored before the context check, so it is kept even when this call returns early.
        this.isOPenGps = isOPenGps;
        if (mContext.get() == null) {
            return;
        }
        if (mGPSLocation == null) {
            mGPSLocation = new GPSLocation();
        }
        // Each start replaces the listener, so only the latest one is notified.
        mGPSLocation.setGpsLocationListener(gpsLocationListener);

        // Checks the GPS provider whatever locateType is; for example, with the network type, GPS
        // off and isOPenGps true, settings open and no updates are registered.
        isGpsEnabled = locationManager.isProviderEnabled(GPS_LOCATION_NAME);//判断是否开启GPS
        //弹出提示用户是否打开GPS
        if (!isGpsEnabled && isOPenGps) {
            openGPS();
        } else {
            // If neither fine nor coarse location is granted, this returns without registering and
            // without asking for permission.
            if (ActivityCompat.checkSelfPermission(mContext.get(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext.get(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Location location = locationManager.getLastKnownLocation(locateType);
            // Gives the listener the cached fix before the first live update; getLastKnownLocation
            // may return null when the provider has none.
            mGPSLocation.onLocationChanged(location);
            // 按指定的定位类型连续刷新
            locationManager.requestLocationUpdates(locateType, mMinTime, mMinDistance, mGPSLocation);
        }
    }

    /**
     * 提示用户打开GPS
     */
    public void openGPS() {
        Toast.makeText(mContext.get(), "请打开GPS设置", Toast.LENGTH_SHORT).show();
        // Only above API 15 does it open location settings, with request code 0; on older versions
        // the toast is all the user gets.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            mContext.get().startActivityForResult(intent, 0);
        }
    }

    /**
     * 关闭Gps 监听
     */
    public void stop() {
        if (locationManager == null) {
            return;
        }
        Activity activity = mContext.get();
        // Skips removal only when the Activity is alive and both permissions are denied; if the
        // Activity has been collected, removal still runs.
        if (activity != null && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Removes the same GPSLocation instance that start registered.
        locationManager.removeUpdates(mGPSLocation);
    }
}
