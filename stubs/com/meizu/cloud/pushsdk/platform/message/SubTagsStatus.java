package com.meizu.cloud.pushsdk.platform.message;

/**
 * Stand-in for the Meizu push SDK's SubTagsStatus report (a push service that can't be had here).
 */
public class SubTagsStatus {
    public String code;

    @Override
    public String toString() {
        return "SubTagsStatus{code=" + code + "}";
    }
}
