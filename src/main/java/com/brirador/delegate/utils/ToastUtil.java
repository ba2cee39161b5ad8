/*
 * Shows short toasts through the application context from ApplicationHelper, so callers don't need
 * to pass a context.
 */
package com.brirador.delegate.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.brirador.delegate.globle.ApplicationHelper;

public class ToastUtil {

    /**
     * A short toast; empty text shows nothing.
     */
    public static void show(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(ApplicationHelper.getInstance().getApplication(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
