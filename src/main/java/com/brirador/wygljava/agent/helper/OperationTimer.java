/*
 * Keeps one process-wide inactivity timer on the main looper. registerActivity replaces the
 * previous screen and listener and starts counting. Each resetTimer cancels the pending timeout
 * and posts it again after timeout milliseconds, so the listener fires only after a full quiet
 * period. A timeout of zero or less, or no listener, leaves the timer stopped. The callback is
 * skipped when the screen is already finishing.
 */
package com.brirador.wygljava.agent.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches for no operation: when the registered screen sees no touch (resetTimer) for the time
 * given, its listener is told once.
 */
public class OperationTimer {

    public interface OnActionListener {
        void onOperationTimeOut();
    }

    private static final OperationTimer instance = new OperationTimer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private OnActionListener listener;
    private long timeout;
    private final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            if (activity != null && !activity.isFinishing() && listener != null) {
                listener.onOperationTimeOut();
            }
        }
    };

    public static OperationTimer getInstance() {
        return instance;
    }

    public void registerActivity(Activity activity, OnActionListener listener, long timeout) {
        this.activity = activity;
        this.listener = listener;
        this.timeout = timeout;
        resetTimer();
    }

    public void resetTimer() {
        handler.removeCallbacks(timeOut);
        if (listener != null && timeout > 0) {
            handler.postDelayed(timeOut, timeout);
        }
    }
}
