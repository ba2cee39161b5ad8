/*
 * Finds one requested beacon through the BRT beacon SDK and hands its JSON record to a
 * BTInfoCallback. startBRTBeaconsReadOrChange reads the target from a request, stores its
 * "major_minor" key in collectKey, and either delivers a cached record at once or starts ranging
 * for the requested UUID. While ranging, scanListener caches every beacon whose UUID matches in
 * batteryHash and delivers as soon as the target key shows up. A 10-second timer posts STOP
 * through mHandler to end a scan that finds nothing. Delivery stops ranging and clears collectKey
 * and the UUID filter before calling the callback.
 */
package com.brideria.gaiasdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brtbeacon.sdk.BRTBeacon;
import com.brtbeacon.sdk.BRTBeaconManager;
import com.brtbeacon.sdk.BRTThrowable;
import com.brtbeacon.sdk.callback.BRTBeaconManagerListener;
import com.brideria.brightbeacon.BRTBeaconsInfo;
import com.brideria.common.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BRTModule {
    private Context context;
    private BRTBeaconManager beaconManager = null;
    private String mRegionId;
    private String mBeaconUuid;
    private Boolean isScanning = false;
    private BTInfoCallback callback;
    /**
     * Last scanned record per "major_minor" key. Stopping never clears it, so a later request for
     * a beacon already seen is answered with no new scan.
     */
    private HashMap<String, JSONObject> batteryHash;
    /**
     * Message code the timeout task posts to mHandler to end ranging.
     */
    private final int STOP = 1;
    private String myParams;
    /**
     * Key of the beacon a request is waiting for; "" means none. Scanned keys always contain "_",
     * so "" never matches one.
     */
    private String collectKey = "";

    /**
     * One Timer is made here and reused by every scan's timeout; power mode 0 is set on the shared
     * manager before any ranging.
     */
    public BRTModule(Context act) {
        //获得以上的实例
        beaconManager = BRTBeaconManager.getInstance(act.getApplicationContext());
        beaconManager.setPowerMode(0);
        batteryHash = new HashMap<>();
        context = act.getApplicationContext();
        timer = new Timer();
    }

    public void setCallback(BTInfoCallback callback) {
        this.callback = callback;
    }

    /**
     * 扫描设备SDK
     */
    public void startRangingBeaconsInRegion(String regionId, String beaconUuid) {
        mRegionId = regionId;
        mBeaconUuid = beaconUuid;
        // A second request during a scan only swaps the UUID filter; the running timeout is not
        // restarted.
        if (isScanning) {
            return;
        }
        startScan();
    }

    public void stopRangingBeaconsInRegion() {
        // With the UUID cleared, any listener update that still arrives fails the empty-string
        // check and is ignored.
        mRegionId = "";
        this.mBeaconUuid = "";
        this.collectKey = "";
        stopScan();
    }

    private void startScan() {
        try {
            LogUtil.Log(LogUtil.TAG_MODULE_BEACON, "startScan-智石");
            beaconManager.setBRTBeaconManagerListener(scanListener);
            beaconManager.startRanging();
            isScanning = true;
            // Arms the 10-second timeout only once ranging has started without throwing.
            runThread();
        } catch (Exception e) {
            LogUtil.Log(LogUtil.TAG_MODULE_BEACON, "startScan==err==" + e.getMessage());
        }
    }

    private void stopScan() {
        try {
            LogUtil.Log(LogUtil.TAG_MODULE_BEACON, "stopScan-智石");
            beaconManager.stopRanging();
            beaconManager.setBRTBeaconManagerListener(null);
            isScanning = false;
        } catch (Exception e) {
            // Marked stopped even on failure so the isScanning guard cannot block the next start.
            isScanning = false;
        }
    }

    Timer timer;
    TimerTask timerTask;

    // 6.扫描监听器
    private BRTBeaconManagerListener scanListener = new BRTBeaconManagerListener() {

        @Override
        public void onUpdateBeacon(ArrayList<BRTBeacon> arrayList) {
            // UUIDs are compared lower-cased; an empty or null UUID on either side rejects the
            // beacon.
            for (BRTBeacon beacon : arrayList) {
                String strBeaconUuiDScan = "";
                String strBeaconUuid = "";
                if (beacon.getUuid() != null)
                    strBeaconUuiDScan = beacon.getUuid().toLowerCase();
                if (mBeaconUuid != null)
                    strBeaconUuid = mBeaconUuid.toLowerCase();
                if (!TextUtils.isEmpty(strBeaconUuiDScan)
                        && !TextUtils.isEmpty(strBeaconUuid)
                        && strBeaconUuiDScan.equals(strBeaconUuid)) {
                    try {
                        // Same format as collectKey: major 10001 and minor 5 give "10001_5".
                        String key = "" + beacon.getMajor() + "_" + beacon.getMinor();
                        batteryHash.put(key, BRTBeaconsInfo.BRTBeaconSCanToJSONOBJ(beacon));
                        // After one delivery collectKey is "", so later beacons in the same batch
                        // are cached but not delivered again.
                        if (batteryHash != null && batteryHash.containsKey(collectKey)) {
                            sendBatteryToServer(batteryHash.get(collectKey));
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }

        @Override
        public void onNewBeacon(BRTBeacon beacon) {

        }

        @Override
        public void onGoneBeacon(BRTBeacon beacon) {

        }

        @Override
        public void onError(BRTThrowable error) {
        }
    };


    /**
     * Expects {"data":{"collectDevice":{"uuid":...,"major":...,"minor":...}}}; a missing data,
     * collectDevice or uuid throws, which the catch logs before stopping any scan.
     */
    public void startBRTBeaconsReadOrChange(String params) throws JSONException {
        myParams = params;
        try {
            LogUtil.Log(LogUtil.TAG_MODULE_BEACON, "收集");
            JSONObject beaconObject = new JSONObject(params).getJSONObject("data").getJSONObject("collectDevice");
            String uuid = beaconObject.getString("uuid");
            String major = beaconObject.has("major") ? beaconObject.getString("major") : "0";
            String minor = beaconObject.has("minor") ? beaconObject.getString("minor") : "0";
            // major "10001" with no minor gives "10001_0". The values must be written as the
            // scanned integers print, so "010001" would never match.
            collectKey = major + "_" + minor;
            if (batteryHash != null && batteryHash.containsKey(collectKey)) {
                sendBatteryToServer(batteryHash.get(collectKey));
            } else {
                startRangingBeaconsInRegion("gaiaworks", uuid);
            }
        } catch (Exception e) {
            LogUtil.Log(LogUtil.TAG_MODULE_BEACON, e.getMessage());
            stopRangingBeaconsInRegion();
        }
    }

    /**
     * Carries the timeout from the Timer thread to the looper of the thread that built this
     * object, where stopRangingBeaconsInRegion runs.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == STOP) {
                stopRangingBeaconsInRegion();
            }
            super.handleMessage(msg);
        }
    };

    // Stops the scan after 10 seconds
    private void runThread() {
        // Drops both the pending task and any STOP already queued, so only the newest scan's
        // timeout can end ranging.
        if (timerTask != null) {
            timerTask.cancel();
        }
        mHandler.removeMessages(STOP);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = STOP;
                mHandler.sendMessage(message);
            }
        };
        // 10 000 ms after ranging starts.
        timer.schedule(timerTask, 1000 * 10);
    }

    private void sendBatteryToServer(JSONObject value) {
        try {
            // Stopping comes first so the scan ends and collectKey clears even if the callback
            // throws; a null callback is caught and logged here too.
            stopRangingBeaconsInRegion();
            callback.collectCallback(value);
        } catch (Exception e) {
            LogUtil.Log(LogUtil.TAG_MODULE_BEACON, "onResult==err==" + e.getMessage());
        }
    }
}
