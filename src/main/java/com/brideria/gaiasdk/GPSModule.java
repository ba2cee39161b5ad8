/*
 * Polls for a location fix on a repeating timer and reports each fix as JSON through a
 * GpsInfoCallback. startLocation schedules a Timer task every 3 seconds that posts STARTGPS to a
 * Handler, so the location manager is started on the handler's thread rather than on the timer
 * thread. The Handler uses locationindex, bumped by each tick, and locationsuccess, set by
 * MyListener, to fall back from GPS to network location when no fix arrives. stopLocation cancels
 * the timer, clears the counters and posts STOPGPS to stop the manager; setCallback must be called
 * before the first fix.
 */
package com.brideria.gaiasdk;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brideria.common.log.LogUtil;
import com.brideria.gps.location.GPSLocationListener;
import com.brideria.gps.location.GPSLocationManager;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 定位的类
 *
 */
public class GPSModule {
    /**
     * Shared instance obtained from the activity; start and stop are only called from the handler.
     */
    private GPSLocationManager gpsLocationManager;
    private Context mApplicationContext;
    private GpsInfoCallback callback;
    Timer timer;
    TimerTask timerTask;
    /**
     * Tick counter written on the timer thread and read on the handler thread; startLocation and
     * stopLocation reset it.
     */
    int locationindex = 0;
    boolean locationsuccess = false;

    String locationtype;
    MyListener locationListener;

    private static final int STARTGPS = 1;
    private static final int STOPGPS = 2;

    //创建一个handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STARTGPS:
                    // stopLocation nulls timer before posting STOPGPS, so a STARTGPS message that
                    // was already queued is dropped here.
                    if (timer == null) {
                        break;
                    }
                    // 多次尝试仍未定位成功时改用网络定位
                    if (locationindex > 3 && !locationsuccess) {
                        locationtype = gpsLocationManager.mLocateType_NET;
                    }
                    LogUtil.Log(LogUtil.TAG_MODULE_GPS, "开始定位locationtype：" + locationtype);
                    gpsLocationManager.start(locationListener, locationtype);
                    break;
                case STOPGPS:
                    gpsLocationManager.stop();
                    // After stopLocation, timer is already null; this only cancels a timer that is
                    // still set.
                    if (timer != null) {
                        timer.cancel();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public GPSModule(Context context) {
        // The cast on the next statement requires the given context to be an Activity, or a
        // ClassCastException is thrown.
        mApplicationContext = context.getApplicationContext();
        //	获取GPSLocationManager单例
        gpsLocationManager = GPSLocationManager.getInstances(((Activity) context));
        //	采集方式
        locationtype = gpsLocationManager.mLocateType_GPS;

        //	回调接口
        locationListener = new MyListener();
    }

    public void setCallback(GpsInfoCallback callback) {
        this.callback = callback;
    }

    public void startLocation() {
        locationindex = 0;
        locationsuccess = false;
        // Cancelling the previous timer keeps repeated starts from stacking several polling loops.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = STARTGPS;
                handler.sendMessage(msg);
                locationindex++;
            }
        };
        // First tick runs immediately, then every 3000 ms until cancelled.
        timer.schedule(timerTask, 0, 3000);
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        LogUtil.Log(LogUtil.TAG_MODULE_GPS, "停止定位");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        Message msg = new Message();
        msg.what = STOPGPS;
        handler.sendMessage(msg);
        locationindex = 0;
        locationsuccess = false;
    }

    /**
     * 回调接口
     *
     */
    class MyListener implements GPSLocationListener {

        /**
         * 位置设置变化
         */
        @Override
        public void UpdateLocation(Location location) {
            if (location != null) {
                // Set before the JSON is built, so the network fallback is skipped even if
                // reporting fails.
                locationsuccess = true;
                try {
                    LogUtil.Log(LogUtil.TAG_MODULE_GPS, "经度：" + location.getLongitude() + "纬度：" + location.getLatitude());
                    JSONObject gpsmessageview = new JSONObject();
                    gpsmessageview.put("longitude", location.getLongitude());
                    gpsmessageview.put("latitude", location.getLatitude());
                    // setCallback must be called first. Any exception, including a missing
                    // callback, is caught and logged.
                    callback.gpsCallback(gpsmessageview);
                } catch (Exception e) {
                    LogUtil.Log(LogUtil.TAG_MODULE_GPS, "gps callback failed: " + e);
                }
            }
        }

        /**
         * 状态变化
         */
        @Override
        public void UpdateStatus(String provider, int status, Bundle extras) {
            // Only the "gps" provider is logged; other providers are ignored.
            if ("gps".equals(provider)) {
                LogUtil.Log(LogUtil.TAG_MODULE_GPS, "定位类型：" + provider);
            }
        }

        @Override
        public void UpdateGPSProviderStatus(int gpsStatus) {

            // Values outside 0 to 4 are ignored.
            switch (gpsStatus) {
                case 0:
                    LogUtil.Log(LogUtil.TAG_MODULE_GPS, "GPS开启");
                    break;
                case 1:
                    LogUtil.Log(LogUtil.TAG_MODULE_GPS, "GPS关闭");
                    break;
                case 2:
                    LogUtil.Log(LogUtil.TAG_MODULE_GPS, "GPS不可用");
                    break;
                case 3:
                    LogUtil.Log(LogUtil.TAG_MODULE_GPS, "GPS暂时不可用");
                    break;
                case 4:
                    LogUtil.Log(LogUtil.TAG_MODULE_GPS, "GPS可用啦");
                    break;
            }
        }
    }

}
