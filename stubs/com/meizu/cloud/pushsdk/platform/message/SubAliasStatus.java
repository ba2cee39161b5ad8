package com.meizu.cloud.pushsdk.platform.message;

/**
 * Stand-in for the Meizu push SDK's SubAliasStatus report (a push service that can't be had here).
 */
public class SubAliasStatus {
    public String code;

    @Override
    public String toString() {
        return "SubAliasStatus{code=" + code + "}";
    }
}
