/*
 * Ranges iBeacons with the AltBeacon library and passes each non-empty ranging batch to a
 * BTInfoCallback as a JSON array built by BTUtils. detectIBeacons adds the iBeacon layout so the
 * shared manager can parse those packets. startRangingBeaconsInRegion binds a consumer whose
 * service-connect hook installs the range notifier and starts ranging the region.
 * stopRangingBeaconsInRegion stops ranging, unbinds and drops the consumer, and
 * onCatalystInstanceDestroy removes all notifiers and releases the manager.
 */
package com.brideria.gaiasdk;

import android.content.Context;
import android.os.RemoteException;

import com.brideria.common.log.LogUtil;

import java.util.Collection;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public class BTModule {

    /**
     * AltBeacon layout syntax: a matching prefix at bytes 0-3, identifiers at bytes 4-19, 20-21
     * and 22-23, and the power byte at 24.
     */
    private final static String PARSER_IBEACON = "m:0-3=4c000215,i:4-19,i:20-21,i:22-23,p:24-24";
    private Context mApplicationContext;
    private BTConsumer rangingConsumer;
    private BeaconManager mBeaconManager;
    private BTInfoCallback callback;

    public BTModule(Context mReactContext) {
        this.mApplicationContext = mReactContext.getApplicationContext();
        this.mBeaconManager = BeaconManager.getInstanceForApplication(this.mApplicationContext);
    }

    public void setCallback(BTInfoCallback callback) {
        this.callback = callback;
    }

    //设置检测设备
    public void detectIBeacons() {
        this.mBeaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout(PARSER_IBEACON));
    }

    //移除
    public void removeBlueTooth() {
        // Removal builds a parser from the same layout string detectIBeacons adds.
        this.mBeaconManager.getBeaconParsers().remove(new BeaconParser().setBeaconLayout(PARSER_IBEACON));
    }

    // 启动扫描
    public void startRangingBeaconsInRegion(String identifier, String uuid) {
        try {
            final Region region = BTUtils.createRegion(identifier, uuid);

            // An existing consumer is reused, so the region from the first start stays in force
            // until stop sets the consumer back to null.
            if (rangingConsumer == null) {
                rangingConsumer = this.createRangingConsumer(region);

            }
            this.mBeaconManager.bind(this.rangingConsumer);
            LogUtil.Log(LogUtil.TAG_MODULE_BEACON, "startScan-ALT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 创建扫描监听
    private BTConsumer createRangingConsumer(final Region region) {
        return new BTConsumer(this.mApplicationContext) {
            @Override
            public void onBeaconServiceConnect() {
                // Clearing notifiers first keeps repeated connects from stacking duplicate
                // notifiers on the shared manager.
                mBeaconManager.removeAllRangeNotifiers();
                mBeaconManager.setScannerInSameProcess(true);
                mBeaconManager.addRangeNotifier(new RangeNotifier() {
                    @Override
                    public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
                        // Empty batches are dropped, and nothing is sent before setCallback.
                        if (beacons.size() > 0 && callback != null) {
                            LogUtil.Log(LogUtil.TAG_MODULE_BEACON, "ALTSDK-总数=" + beacons.size() + ",有效==" + beacons.size());
                            callback.callback(BTUtils.createRangingResponse(beacons));
                        }

                    }
                });

                try {
                    mBeaconManager.startRangingBeaconsInRegion(region);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    // 停止扫描
    public void stopRangingBeaconsInRegion(String identifier, String uuid) {
        LogUtil.Log(LogUtil.TAG_MODULE_BEACON, "stopScan-ALT");
        try {
            // Rebuilt from the arguments, so pass the same identifier and UUID that start used.
            final Region region = BTUtils.createRegion(identifier, uuid);
            this.mBeaconManager.stopRangingBeaconsInRegion(region);
            this.mBeaconManager.unbind(this.rangingConsumer);
            // Nulling it lets the next start build a consumer for its own region.
            this.rangingConsumer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //释放
    public void onCatalystInstanceDestroy() {
        // Monitor and range notifiers are all removed from the per-application manager, not only
        // the one this class added.
        mBeaconManager.removeAllMonitorNotifiers();

        mBeaconManager.removeAllRangeNotifiers();
        if (this.rangingConsumer != null) {
            mBeaconManager.unbind(this.rangingConsumer);
        }
        this.rangingConsumer = null;
        this.mBeaconManager = null;
    }
}
