package com.vivo.push.model;

import java.util.Map;

/**
 * Stand-in for the vivo push SDK's notification: how a click is handled (skip type 3 is the app's
 * own) and the parameters it carries.
 */
public class UPSNotificationMessage {
    private final int skipType;
    private final Map<String, String> params;

    public UPSNotificationMessage(int skipType, Map<String, String> params) {
        this.skipType = skipType;
        this.params = params;
    }

    public int getSkipType() { return skipType; }
    public Map<String, String> getParams() { return params; }

    @Override
    public String toString() {
        return "UPSNotificationMessage{skipType=" + skipType + ", params=" + params + "}";
    }
}
