package com.brirador.wygljava.weex.module;

/**
 * Base of the app's modules that Weex pages call (their @JSMethod methods).
 */
public class WXBaseModule {
}
