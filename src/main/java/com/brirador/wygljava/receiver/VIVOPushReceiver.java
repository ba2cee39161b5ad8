/*
 * Handles vivo push callbacks. A received registration id is stored as the push token, with vivo
 * recorded as the manufacturer type. A notification click with skip type 3 takes the "data" entry
 * from the message params and forwards it to PushDelegateActivity; other skip types are ignored.
 * Both handlers catch any Throwable.
 */
package com.brirador.wygljava.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brirador.delegate.bean.ManufacturerType;
import com.brirador.delegate.globle.LocalManager;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

public class VIVOPushReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        try {
            Log.d("Assist_VV", "onNotificationMessageClicked upsNotificationMessage = " + upsNotificationMessage.toString());
            if (upsNotificationMessage != null) {

                // Only skip type 3 is forwarded, and the params map's "data" value is cast to
                // String.
                if (upsNotificationMessage.getSkipType() == 3) {
                    Map params = upsNotificationMessage.getParams();
                    // A missing "data" entry gives null, and PushDelegateActivity treats null as
                    // no payload.
                    String messageString = (String) params.get("data");

                    Intent intent = new Intent(context, PushDelegateActivity.class);
                    intent.putExtra(PushDelegateActivity.EXTRA_DATA, messageString);
                    // The push SDK calls back with the application context, which needs a task of its own.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (Throwable err) {
        }
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        try {
            Log.d("Assist_VV", "onReceiveRegId :" + regId);
            Log.d("TAG", "------------------------Assist_VV");

            LocalManager.getInstance().storeManufacturerPushToken(regId);
            LocalManager.getInstance().storeManufacturerType(ManufacturerType.Vivo.mManufacturerCode);
        } catch (Throwable err) {
            // Errors here are logged by message only, without the stack trace.
            Log.d("TAG", err.getMessage());
        }
    }
}
