package com.brirador.wygljava.agent.util.trace;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's hold on the map vendor's trace service. The service (it gathers the device's
 * positions and keeps the tracks on the vendor's servers) can't be had here and is not rebuilt:
 * this stand-in keeps only the track config, which exists once the SDK has been initialised
 * (TraceOperateUtil.initSDK), and in which the recording's state is kept.
 */
public class TraceUtil {

    private static TraceUtil instance;

    /** The recording's settings and state; null until the SDK is initialised. */
    public SharedPreferences trackConf;

    public static synchronized TraceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new TraceUtil();
        }
        return instance;
    }
}
