package com.brirador.wygljava.agent.util.trace;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.brirador.delegate.globle.BDLocationCallback;
import com.brirador.wygljava.application.GlobalApplication;

/**
 * Starts and stops the recording of the user's track (TracingActivity), and leaves it at log-out.
 * The map vendor's trace service behind it is a stand-in (see TraceUtil): no positions are
 * gathered or sent. What the app keeps is its own: whether a recording runs and since when (in
 * the track config, so a recording outlives the screen that started it), the screen's callbacks,
 * and the map moved to the device's position.
 */
public class TraceOperateUtil {

    private static final String KEY_STARTED = "is_trace_started";
    private static final String KEY_START_TIME = "trace_start_time";

    private static TraceOperateUtil instance;

    private final Context context;
    private MapView mapView;
    private OnTraceOperateListener listener;

    /** The recording's steps as the trace service reports them. */
    public interface OnTraceOperateListener {
        void onStopTraceCallback();

        void onStopGatherCallback();

        void onStartTraceCallback();

        void onStartGatherCallback();
    }

    private TraceOperateUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TraceOperateUtil getInstance(Context context) {
        if (instance == null) {
            instance = new TraceOperateUtil(context);
        }
        return instance;
    }

    /** Initialises the trace SDK: its track config. */
    public static void initSDK(Context context) {
        TraceUtil.getInstance(context).trackConf = context.getSharedPreferences("track_conf", Context.MODE_PRIVATE);
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    public void setOnTraceOperateListener(OnTraceOperateListener listener) {
        this.listener = listener;
    }

    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public boolean isStarted() {
        return TraceUtil.getInstance(context).trackConf != null
                && TraceUtil.getInstance(context).trackConf.getBoolean(KEY_STARTED, false);
    }

    /** When the running recording started (ms), or 0. */
    public long getStartTime() {
        return isStarted() ? TraceUtil.getInstance(context).trackConf.getLong(KEY_START_TIME, 0) : 0;
    }

    /** Starts the trace service, then the gathering of positions. */
    public void start() {
        if (TraceUtil.getInstance(context).trackConf == null) {
            initSDK(context);
        }
        TraceUtil.getInstance(context).trackConf.edit().putBoolean(KEY_STARTED, true)
                .putLong(KEY_START_TIME, System.currentTimeMillis()).commit();
        if (listener != null) {
            listener.onStartTraceCallback();
            listener.onStartGatherCallback();
        }
    }

    /** Stops the gathering, then the trace service. */
    public void stop() {
        if (TraceUtil.getInstance(context).trackConf != null) {
            TraceUtil.getInstance(context).trackConf.edit().putBoolean(KEY_STARTED, false).commit();
        }
        if (listener != null) {
            listener.onStopGatherCallback();
            listener.onStopTraceCallback();
        }
    }

    /** Centres the map on one fix of the device's position. */
    public void moveToMyLocation() {
        final LocationClient client = GlobalApplication.getInstance().getLocationClient();
        GlobalApplication.getInstance().setMyLocationListenerCallBack(new BDLocationCallback() {
            @Override
            public void onLocationCallback(BDLocation location, String addr, String city, String errInfo) {
                client.stop();
                if (TextUtils.isEmpty(errInfo) && mapView != null) {
                    mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(
                            new LatLng(location.getLatitude(), location.getLongitude())));
                }
            }
        });
        if (client.isStarted()) {
            client.stop();
        }
        client.start();
    }

    /** The screen is gone: its map and callbacks are let go; a recording goes on. */
    public void clear() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        mapView = null;
        listener = null;
    }

    /** Stops the recording of the logged-out user. */
    public void exit() {
        if (isStarted()) {
            stop();
        }
    }
}
