/*
 * Shows a map screen where the user starts and stops trace recording through TraceOperateUtil,
 * with the start time and a live elapsed-time clock. onCreate initialises the trace SDK if needed,
 * then builds the views, binds the map to the TraceOperateUtil instance and registers listeners.
 * initData must run before initListener because the listeners use traceOperateUtil. Button taps
 * only request start or stop; the gather-start and trace-stop callbacks refresh the button.
 * Stopping opens TrackQueryActivity for the recorded time window, and the clock runnable reposts
 * itself on the inherited mHandler every second until stopTiming removes it.
 */
package com.brirador.wygljava.activity.trace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.agent.util.trace.TraceOperateUtil;
import com.brirador.wygljava.agent.util.trace.TraceUtil;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 描述：轨迹追踪
 */
public class TracingActivity extends BaseActivity {
    private HomeTitleBar titleBar;
    private MapView mapView;
    private ImageView btnAction;
    private TextView txvStartTime;
    private TextView txvDuration;
    private ImageView imvMyLocation;

    private Runnable runnable;
    private long startTime;
    private long duration;

    private TraceOperateUtil traceOperateUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_trace_tracing);
        // The SDK is initialised only while the TraceUtil instance has no trackConf, so reopening
        // the screen after setup skips it.
        if (TraceUtil.getInstance(TracingActivity.this).trackConf == null) {
            TraceOperateUtil.initSDK(GlobalApplication.getInstance().getApplicationContext());
        }

        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // traceOperateUtil is assigned in initData during onCreate, so it is non-null by the time
        // these lifecycle calls forward to it.
        traceOperateUtil.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        traceOperateUtil.onPause();
    }

    /*
     * 初始化控件
     */
    private void initView() {
        // 标题栏
        titleBar = findViewById(R.id.titleBar);
        titleBar.setCenterTitle("定位轨迹");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setRightBtnVisibleXZ(View.VISIBLE);
        titleBar.setRightBtnTextXZ("历史");

        // 地图视图
        mapView = findViewById(R.id.mapView);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        mapView.setLogoPosition(LogoPosition.logoPostionleftBottom);
        // Pads the map view's second child 60dp from the bottom; this relies on MapView's internal
        // child order, and getChildAt returns null if there are fewer than two children.
        mapView.getChildAt(1).setPadding(0, 0, 0, Utils.dp2px(this, 60));

        // 控件布局下层
        btnAction = findViewById(R.id.btnAction);
        txvStartTime = findViewById(R.id.txvStartTime);
        txvDuration = findViewById(R.id.txvDuration);
        imvMyLocation = findViewById(R.id.imvMyLocation);
    }

    /*
     * 初始化数据
     */
    private void initData() {
        traceOperateUtil = TraceOperateUtil.getInstance(this);
        traceOperateUtil.setMapView(mapView);
        // If the helper already reports isStarted when the screen opens, this restores the stop
        // icon and resumes the clock from the helper's start time.
        setBtnActionStyle();

    }

    /*
     * 初始化监听
     */
    private void initListener() {
        titleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {

            @Override
            public void onAction() {
                Intent intent;
                intent = new Intent(TracingActivity.this, TrackQueryActivity.class);
                startActivity(intent);
            }
        });

        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a request is made here; the icon and clock change later in the start and
                // stop callbacks.
                if (traceOperateUtil.isStarted()) {
                    traceOperateUtil.stop();
                } else {
                    traceOperateUtil.start();
                }
            }
        });

        traceOperateUtil.setOnTraceOperateListener(new TraceOperateUtil.OnTraceOperateListener() {
            @Override
            public void onStopTraceCallback() {
                // setBtnActionStyle re-reads isStarted, so the icon and clock follow whatever
                // state the stop left behind.
                setBtnActionStyle();
                Intent intent = new Intent(TracingActivity.this, TrackQueryActivity.class);
                // The query window runs from the startTime captured in setStartTime to the current
                // time, both in epoch milliseconds.
                intent.putExtra("StartTime", startTime);
                intent.putExtra("EndTime", Calendar.getInstance().getTimeInMillis());
                startActivity(intent);
            }

            @Override
            public void onStopGatherCallback() {
            }

            @Override
            public void onStartTraceCallback() {
            }

            @Override
            public void onStartGatherCallback() {
                setBtnActionStyle();
            }
        });

        imvMyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                traceOperateUtil.moveToMyLocation();
            }
        });
    }

    /**
     * 设置开始按钮样式
     */
    private void setBtnActionStyle() {
        if (traceOperateUtil.isStarted()) {
            btnAction.setImageResource(R.drawable.play_stop);
            setStartTime();
            setDuration();
        } else {
            btnAction.setImageResource(R.drawable.play_start);
            stopTiming();
        }
    }

    /**
     * 设置开始时间
     */
    private void setStartTime() {
        // Caches the helper's start time for the clock runnable and the stop callback, then shows
        // it in local HH:mm:ss.
        this.startTime = traceOperateUtil.getStartTime();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String str = sdf.format(new Date(this.startTime));
        txvStartTime.setText(str);
    }

    /**
     * 设置时长
     */
    private void setDuration() {
        // The runnable is built once per run; stopTiming sets it back to null so the next start
        // creates a fresh one.
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Example: 3,725,000 ms gives hour 1, remainder 125,000 gives minute 2,
                    // remainder 5,000 gives second 5, shown as "01:02:05"; hours above 99 print
                    // with more digits.
                    duration = Calendar.getInstance().getTimeInMillis() - startTime;
                    long hour = duration / (1000 * 60 * 60);
                    long minute = (duration - hour * (1000 * 60 * 60)) / (1000 * 60);
                    long second = (duration - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;
                    String hourStr = (hour < 10) ? ("0" + hour) : ("" + hour);
                    String minStr = (minute < 10) ? ("0" + minute) : ("" + minute);
                    String secStr = (second < 10) ? ("0" + second) : ("" + second);
                    String durationStr = hourStr + ":" + minStr + ":" + secStr;
                    txvDuration.setText(durationStr);
                    // Reposting itself makes a one-second loop that ends only when removeCallbacks
                    // is called.
                    mHandler.postDelayed(this, 1000);
                }
            };
        }
        // A zero delay shows the first value at once instead of after one second.
        mHandler.postDelayed(runnable, 0);
    }

    /**
     * 停止计时
     */
    private void stopTiming() {
        // mHandler comes from BaseActivity, hence the null check before removing the pending tick.
        if (mHandler != null && runnable != null) {
            mHandler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the clock here removes the pending self-reposting runnable, which as an inner
        // class would otherwise keep referencing this activity after destroy.
        traceOperateUtil.clear();
        stopTiming();
        super.onDestroy();
    }

}
