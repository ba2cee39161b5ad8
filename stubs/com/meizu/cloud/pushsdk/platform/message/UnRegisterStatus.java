package com.meizu.cloud.pushsdk.platform.message;

/**
 * Stand-in for the Meizu push SDK's UnRegisterStatus report (a push service that can't be had here).
 */
public class UnRegisterStatus {
    public String code;

    @Override
    public String toString() {
        return "UnRegisterStatus{code=" + code + "}";
    }
}
