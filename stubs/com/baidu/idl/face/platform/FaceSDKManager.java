package com.baidu.idl.face.platform;

import android.content.Context;

/**
 * Stand-in for the Baidu face SDK (a licensed recognition service that can't be had here): its
 * licence check always refuses, so the face library is never ready.
 */
public class FaceSDKManager {
    private static final FaceSDKManager instance = new FaceSDKManager();

    public static FaceSDKManager getInstance() {
        return instance;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
    }
}
