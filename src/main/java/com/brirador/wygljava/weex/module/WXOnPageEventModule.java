package com.brirador.wygljava.weex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

/**
 * Lets a page leave a callback for the native screen it opens; Weex.getCallback hands it out
 * once.
 */
public class WXOnPageEventModule extends WXBaseModule {

    public static JSCallback tempCallback;

    @JSMethod(uiThread = false)
    public void setPageEventCallback(JSCallback callback) {
        tempCallback = callback;
    }
}
