/*
 * Drives two BrightBeacon SDK workflows and reports their outcome to the caller's Handler as
 * Message codes. Scanning: startRanging registers scanListener with the BRTBeaconManager, and each
 * batch of updates is filtered by flag, uuid, major and minor; the first match is posted as START
 * followed by STOP. Configuring: setInfo stores the desired settings, then connect opens a
 * BRTBeaconConnectionV2 whose default listener reads the beacon once connected and writes a config
 * merged from those settings. It then posts SUCCESS with a result bundle or FAIL. The connection,
 * beacon and manager are fields shared across these callbacks, and destroy releases them.
 */
package com.brideria.brightbeacon;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brtbeacon.sdk.BRTBeacon;
import com.brtbeacon.sdk.BRTBeaconConfig;
import com.brtbeacon.sdk.BRTBeaconConnectionV2;
import com.brtbeacon.sdk.BRTBeaconManager;
import com.brtbeacon.sdk.BRTThrowable;
import com.brtbeacon.sdk.callback.BRTBeaconConnectionListener;
import com.brtbeacon.sdk.callback.BRTBeaconManagerListener;
import com.brideria.common.log.LogUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描、停止扫描、连接、停止读写信标
 */
public class BrightBeaconUtil {
    private Context context;
    /**
     * Desired settings for the next write. It must be set through setInfo before connect when the
     * default listener is used, because onBeaconRead passes it to
     * getBRTBeaconConfigfromReadableMap.
     */
    private JSONObject newInfo;
    private BRTBeaconConnectionV2 conn;
    private BRTBeaconManager beaconManager;
    private BRTBeacon beacon;
    /**
     * Config last passed to writeBeacon, kept so onBeaconWrite can report what was written.
     */
    private BRTBeaconConfig brtBeaconConfig;
    private Handler handler;
    private String uuid;
    /**
     * Message codes sent to handler; the receiver must use the same values, as BrightScanInfoUtil
     * does with STOP 2, SUCCESS 3, FAIL 4 and START 7.
     */
    private final int STOP = 2;
    private final int START = 7;
    private final int SUCCESS = 3;
    private final int FAIL = 4;
    private int actionType;
    private int major;
    private int minir;
    private String macId;
    /**
     * Selects the match rule in onUpdateBeacon: 2 and 4 require UUID, major and minor, and 3
     * requires only major and minor. Any other value never reports a beacon.
     */
    private int flag;
    private String Appkey;

    public BrightBeaconUtil(Context context, Handler handler,int major, int minir, String uuid, String macId, int flag,String appKey) {
        this.context=context;
        this.uuid=uuid;
        this.handler=handler;
        this.major=major;
        this.minir=minir;
        this.macId=macId;
        this.flag=flag;
        this.Appkey=appKey;
    }

    /**
     * Leaves Appkey null, so startRanging skips registerApp.
     */
    public BrightBeaconUtil(Context context, Handler handler,int major, int minir, String uuid, String macId, int flag) {
        this.context=context;
        this.uuid=uuid;
        this.handler=handler;
        this.major=major;
        this.minir=minir;
        this.macId=macId;
        this.flag=flag;
    }



    /**
     * Returns this so the call can be chained before connect.
     */
    public BrightBeaconUtil setInfo(JSONObject newInfo) {
        this.newInfo = newInfo;
        return this;
    }

    //初始化BeaconManager
    public void startRanging() {
        LogUtil.Log(LogUtil.TAG_MODULE_BEACON,"启动扫描");
        beacon=new BRTBeacon();
        beaconManager = BRTBeaconManager.getInstance(context);
        if(Appkey!=null && Appkey.length()>0){
            beaconManager.registerApp(Appkey);
        }

        // The listener is attached before startRanging so the first batch of updates reaches
        // scanListener.
        beaconManager.setBRTBeaconManagerListener(scanListener);
        beaconManager.startRanging();
    }
    //停止扫描
    public void stopRanging(){
        // The catch covers a call made while beaconManager is null, before startRanging or after
        // destroy; in that case only a stack trace is printed.
        try {
            LogUtil.Log(LogUtil.TAG_MODULE_BEACON,"停止扫描");
            beaconManager.stopRanging();
            beaconManager.setBRTBeaconManagerListener(null);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    //开始连接
    public void connect(BRTBeaconConnectionListener listener,BRTBeacon beacon) {
        // Closes any previous connection first, so this instance holds at most one
        // BRTBeaconConnectionV2; a null listener falls back to createListener's read-then-write
        // flow.
        disconnect();
        if (listener == null) {
            listener = createListener();
        }
        this.beacon = beacon;
        conn = new BRTBeaconConnectionV2(context,null,beacon,listener);
        conn.connect();
    }

    public void disconnect() {
        if (conn != null) {
            conn.disconnect();
            conn =null;
        }
    }
    private int getIntIsBRTBeacon(boolean isBRTBeacon){
        if(isBRTBeacon)//是BRTBeacon设备
        {
           return  1;
        }
        return  0;
    }
    private BRTBeaconManagerListener scanListener=new BRTBeaconManagerListener() {
        @Override
        public void onNewBeacon(BRTBeacon beacon) { }

        @Override
        public void onGoneBeacon(BRTBeacon beacon) {
        }
        @Override
        public void onUpdateBeacon(ArrayList<BRTBeacon> arrayList) {
            for (int i=0;i<arrayList.size();i++) {
                if(flag==2){
                    // Matches only when the stored uuid, lowercased, equals the beacon's UUID with
                    // hyphens removed and its case kept, so uuid must be given without hyphens.
                    // START carries the beacon as Bundle data, STOP follows so the receiver ends
                    // the scan, and break reports only the first match in this batch.
                    if((arrayList.get(i).isBrightBeacon())&&(uuid.toLowerCase() .equals(arrayList.get(i).getUuid().replaceAll("-", "")))&&(arrayList.get(i).getMajor()==major)&&(arrayList.get(i).getMinor()==minir)) {
                        Message msg=new Message();
                        msg.what=START;
                        msg.setData(BRTBeaconsInfo.BRTBeaconToBundle(arrayList.get(i)));
                        handler.sendMessage(msg);
                        Message msg2=new Message();
                        msg2.what=STOP;
                        handler.sendMessage(msg2);
                     break;
                    }
                }
                else if(flag==3){
                    // UUID is ignored here. The beacon object itself goes in msg.obj, and arg1 is
                    // always 1 because this branch already requires isBrightBeacon().
                    if((arrayList.get(i).isBrightBeacon())&&((arrayList.get(i).getMajor()==major)&&(arrayList.get(i).getMinor()==minir))) {

                        Message msg = new Message();
                        msg.what = START;
                        msg.obj = arrayList.get(i);
                        msg.arg1=getIntIsBRTBeacon(arrayList.get(i).isBrightBeacon());
                        handler.sendMessage(msg);
                        Message msg2 = new Message();
                        msg2.what = STOP;
                        handler.sendMessage(msg2);
               //获取一个后就停止扫描
                 break;
                    }
                }
                else if(flag==4){
                    // Same test as flag 2, but the beacon is delivered as msg.obj rather than as
                    // Bundle data.
                    if((arrayList.get(i).isBrightBeacon())&&(uuid.toLowerCase().equals(arrayList.get(i).getUuid().replaceAll("-", "")))&&(arrayList.get(i).getMajor()==major)&&(arrayList.get(i).getMinor()==minir)) {
                        Message msg=new Message();
                        msg.what=START;
                        msg.obj=arrayList.get(i);
                        handler.sendMessage(msg);
                        Message msg2=new Message();
                        msg2.what=STOP;
                        handler.sendMessage(msg2);
                        break;
                    }
                }
            }
        }

        @Override
        public void onError(BRTThrowable brtThrowable) {
            // A scan error is only posted as FAIL; ranging is not stopped here.
            Message msg=Message.obtain();
            msg.what=FAIL;
            handler.sendMessage(msg);
        }

    };
    /**
     * Default connection flow: once connected, readBeacon runs; onBeaconRead merges newInfo into
     * the values read and writes them; onBeaconWrite reports SUCCESS and tears down. Each callback
     * uses the conn field, so it must still refer to the connection this listener belongs to.
     */
    private BRTBeaconConnectionListener createListener() {
        BRTBeaconConnectionListener listener = new BRTBeaconConnectionListener() {

            @Override
            public void onCharacteristicChanged(String sUUID, int status, byte[] value) {
            }
            @Override
            public void onCharacteristicRead(String characteristicUUID, int status, byte[] value) {
            }
            @Override
            public void onCharacteristicWrite(String characteristicUUID, int status, byte[] value) {
            }
            @Override
            public void onBeaconRead(BRTBeacon beacon1) {
                        BRTBeaconConfig config = null;
                        try {
                            config= BRTBeaconsInfo.getBRTBeaconConfigfromReadableMap(newInfo, beacon1);
                        } catch (JSONException e) {
                            LogUtil.Log(LogUtil.TAG_MODULE_BEACON,"读取失败"+e.getMessage());
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            LogUtil.Log(LogUtil.TAG_MODULE_BEACON,"读取失败"+e.getMessage());
                            Message msg=Message.obtain();
                            msg.what=FAIL;
                            handler.sendMessage(msg);
                            disconnect();
                            return;
                        }
                        // 进行参数配置
                        LogUtil.Log(LogUtil.TAG_MODULE_BEACON,"读取成功，开始写入");
                        // Stored before the write so onBeaconWrite can build its result bundle
                        // from it.
                        brtBeaconConfig=config;
                        conn.writeBeacon(config);

            }
            @Override
            public void onBeaconWrite(BRTBeacon beacon1, int status) {
                Message msg=Message.obtain();
                msg.what=SUCCESS;
                // The result combines the written config with the beacon passed to this callback;
                // see BRTBeaconConfigToBundle for the keys.
                msg.setData(BRTBeaconsInfo.BRTBeaconConfigToBundle(brtBeaconConfig, beacon1));
                 handler.sendMessage(msg);
                // destroy disconnects and drops the beacon, manager and connection references, so
                // this instance must be set up again before reuse.
                destroy();
                LogUtil.Log(LogUtil.TAG_MODULE_BEACON,"配置参数写入成功");
            }

            @Override
            public void onError(BRTThrowable brtThrowable) {

                Message msg=Message.obtain();
                msg.what=FAIL;
                handler.sendMessage(msg);

            }
            @Override
            public void onConnectedState(int serviceStatus, int connectedState) {
                // serviceStatus 1 is treated as connected; any other value posts FAIL and closes
                // the connection.
                if (serviceStatus == 1) {
                    LogUtil.Log(LogUtil.TAG_MODULE_BEACON,"连接成功,开始读取");
                    conn.readBeacon();
                } else {
                    Message msg=Message.obtain();
                    msg.what=FAIL;
                    handler.sendMessage(msg);
                    disconnect();
                }
            }
        };
        return listener;
    }
    /**
     * Nulling beaconManager does not call stopRanging; stop any running scan first.
     */
    public void destroy() {
        disconnect();
        if (beacon!=null) {
            beacon=null;
        }
        if (beaconManager != null) {
            beaconManager = null;
        }

        if (conn!=null) {
            conn=null;
        }

    }
}
