/*
 * Runs a one-shot lookup for a single beacon by UUID, major and minor and hands the result to a
 * DeviceInfoListener. getInfo starts a BrightBeaconUtil scan in flag 2 mode with mHandler as its
 * target, and also starts a timeout thread. Both post messages to mHandler, which turns START into
 * a JSON result via BRTBeaconsInfo, FAIL into a null result and STOP into ending the scan. Because
 * everything goes through the Handler, all listener calls run on the thread that built this
 * object.
 */
package com.brideria.brightbeacon;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brideria.common.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 依据UUID来进行数据采集
 */
public class BrightScanInfoUtil {
    private Context context;
    private String uuid;
    private int major;
    private int minor;
    private BrightBeaconUtil brightBeaconUtil;
    private DeviceInfoListener mDeviceInfolistener;
    private final int STOP=2;
    private final int FAIL=4;
    private final int SUCCESS=3;
    private final int START=7;
    /**
     * 10 * 1000 = 10000 ms, so STOP is posted 10 seconds after getInfo.
     */
    private int THREAD_TIME = 10 * 1000;//扫描超时时间
    private int callbackNum;

    private Thread t ;//扫描超时线程

    public BrightScanInfoUtil(Context context, String uuid, int major, int minor) {
        this.context=context;
        this.uuid=uuid;
        this.major=major;
        this.minor=minor;
    }
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so that
     * thread needs a Looper. STOP calls mDeviceInfolistener only when one is set.
     */
    Handler mHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JSONObject params=null;
            switch (msg.what) {
                case STOP:
                    LogUtil.Log(LogUtil.TAG_MODULE_BEACON,"扫描停止");
                    brightBeaconUtil.stopRanging();
                    if(mDeviceInfolistener!=null){
                        mDeviceInfolistener.onEnd();
                    }
                    break;
                case START:
                    LogUtil.Log(LogUtil.TAG_MODULE_BEACON,"扫描成功");
                    try {
                        // If conversion throws, params stays null and the listener receives null,
                        // the same as for FAIL.
                        params=BRTBeaconsInfo.BRTBeaconSCanToJSONOBJ(msg.getData());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sendInfo(params);
                    // A match yields onResult here and onEnd from the STOP posted right after it;
                    // the timeout thread later posts another STOP, so onEnd can be called twice.
                    brightBeaconUtil.stopRanging();
                    break;
                case FAIL:
                    LogUtil.Log(LogUtil.TAG_MODULE_BEACON,"扫描失败");
                    sendInfo(null);
                    break;
            }
            super.handleMessage(msg);
        }

    };

    public void setDeviceInfoListener(DeviceInfoListener mDeviceInfolistener) {
        this.mDeviceInfolistener=mDeviceInfolistener;
    }
    public void getInfo() {

        LogUtil.Log(LogUtil.TAG_MODULE_BEACON,"开始收集");
        // Flag 2 needs uuid, major and minor to match, and the uuid must be given without hyphens.
        brightBeaconUtil=new BrightBeaconUtil(context,mHandler,major,minor,uuid,"",2);
        brightBeaconUtil.startRanging();
        runThread();
    }
    public void sendInfo(JSONObject info){
        if(mDeviceInfolistener!=null){
            mDeviceInfolistener.onResult(info);
        }
    }
    private void runThread() {
        // A thread that exists but was never started is reused; a null or already started one is
        // replaced, since a Java Thread can be started only once.
        if(t == null || t.getState() != Thread.State.NEW){
            t =  new Thread(new Runnable() {
                @Override
                public  void run() {
                    try {
                        // If the sleep is interrupted, the stack trace is printed and STOP is
                        // still posted, only earlier.
                        Thread.sleep(THREAD_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Runs after the full timeout whether or not a match arrived. onEnd is called
                    // when STOP is handled.
                    Message msg=new Message();
                    msg.what=STOP;
                    mHandler.sendMessage(msg);
                }
            });
        }
        t.start();

    }
}
