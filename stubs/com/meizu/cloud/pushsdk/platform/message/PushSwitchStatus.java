package com.meizu.cloud.pushsdk.platform.message;

/**
 * Stand-in for the Meizu push SDK's PushSwitchStatus report (a push service that can't be had here).
 */
public class PushSwitchStatus {
    public String code;

    @Override
    public String toString() {
        return "PushSwitchStatus{code=" + code + "}";
    }
}
