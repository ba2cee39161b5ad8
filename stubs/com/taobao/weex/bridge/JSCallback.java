package com.taobao.weex.bridge;

/**
 * Stand-in for the Weex engine's callback into a page's script (the engine, a renderer, can't
 * be had here): the page stand-in or a test receives what the app hands back.
 */
public interface JSCallback {
    void invoke(Object data);
}
