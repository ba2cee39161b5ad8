package com.brirador.wygljava.agent.util;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;

/**
 * Log of payment steps: the code names no server operation that takes them, so they go to the
 * device log.
 */
public class LogCat {

    public static void logOnServer(Context context, String title, Object content) {
        Log.i("LogCat", title + ": " + (content instanceof String ? content : JSON.toJSONString(content)));
    }
}
