package com.brirador.wygljava.agent.util.trace;

import android.content.Context;

/**
 * Stand-in for the track recording of the map vendor's trace service, which can't be had here:
 * no track is recorded, so leaving one (exit, at log-out) has nothing to stop.
 */
public class TraceOperateUtil {

    private static TraceOperateUtil instance;

    public static synchronized TraceOperateUtil getInstance(Context context) {
        if (instance == null) {
            instance = new TraceOperateUtil();
        }
        return instance;
    }

    /** Stops the recording of the logged-out user. */
    public void exit() {
    }
}
