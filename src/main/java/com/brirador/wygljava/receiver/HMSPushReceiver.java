/*
 * Receives the push token from the Huawei push service. When the token is neither null nor empty,
 * it records Huawei as the manufacturer type and stores the token through LocalManager. A null or
 * empty token changes nothing.
 */
package com.brirador.wygljava.receiver;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.bean.ManufacturerType;
import com.brirador.delegate.globle.LocalManager;

public class HMSPushReceiver extends PushReceiver {

    private static final String TAG = HMSPushReceiver.class.getSimpleName();

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        LogUtil.d("------>huawei token = " + token);

        // Null is checked before equals, so a null token is skipped rather than throwing.
        if(token != null && !token.equals("")){
            LocalManager.getInstance().storeManufacturerType(ManufacturerType.HuaWei.mManufacturerCode);
            LocalManager.getInstance().storeManufacturerPushToken(token);
        }
    }
}
