/*
 * Handles Meizu push callbacks. The registration status decides the stored push data: code "200"
 * stores the returned push id, and any other code stores an empty token. Both paths record Meizu
 * as the manufacturer type. A notification click forwards the message's self-defined content
 * string to PushDelegateActivity, which picks the screen to open. The other status and arrival
 * callbacks only log.
 */
package com.brirador.wygljava.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.bean.ManufacturerType;
import com.brirador.delegate.globle.LocalManager;

public class MEIZUPushReceiver extends MzPushMessageReceiver {
    @Override
    public void onPushStatus(Context context, PushSwitchStatus status) {
        LogUtil.d(status.toString());
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus status) {
        Log.d("TAG", "Assist_MZ" + status.toString());

        // The status code is compared as a string, so only the exact text "200" counts as success.
        if(status.code.equals("200")){
            String deviceId = status.getPushId();

            LogUtil.d( "meizu pushId = " +   deviceId);
            LocalManager.getInstance().storeManufacturerType(ManufacturerType.MeiZu.mManufacturerCode);
            LocalManager.getInstance().storeManufacturerPushToken(deviceId);
        }else{
            // On failure the token is still written, as an empty string, and is tagged as Meizu.
            LocalManager.getInstance().storeManufacturerType(ManufacturerType.MeiZu.mManufacturerCode);
            LocalManager.getInstance().storeManufacturerPushToken("");
        }
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {
        LogUtil.d(status.toString());
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus status) {
        LogUtil.d(status.toString());
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus status) {
        LogUtil.d(status.toString());
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        // The base class handler runs before the redirect below.
        super.onNotificationClicked(context, mzPushMessage);
        LogUtil.d(mzPushMessage.toString());

        String messageString =mzPushMessage.getSelfDefineContentString();
        LogUtil.d( "meizu = " + messageString );
        Intent intent = new Intent( context, PushDelegateActivity.class );
        // The key "data" equals PushDelegateActivity.EXTRA_DATA. An empty content string makes
        // that activity skip parsing and only open a home screen when needed.
        intent.putExtra( "data", messageString );
        // The push SDK calls back with the application context, which needs a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity( intent );
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationArrived(context, mzPushMessage);
        LogUtil.d(mzPushMessage.toString());
    }

    /**
     * Left empty; registration results are handled in onRegisterStatus.
     */
    @Override
    public void onRegister(Context context, String pushId) {
    }

    @Override
    public void onUnRegister(Context context, boolean success) {
    }
}
