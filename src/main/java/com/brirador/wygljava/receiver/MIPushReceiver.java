/*
 * Handles Xiaomi push callbacks. Only a successful "register" result in onReceiveRegisterResult is
 * persisted: it stores the registration id and records Xiaomi as the manufacturer type. A
 * notification click forwards the message content to PushDelegateActivity under "data". The other
 * callbacks copy message or command details into this instance's fields.
 */
package com.brirador.wygljava.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.bean.ManufacturerType;
import com.brirador.delegate.globle.LocalManager;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MIPushReceiver extends PushMessageReceiver {

    /**
     * These fields hold the last values this receiver instance saw; only mRegId is passed on to
     * LocalManager.
     */
    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;
    private String mMessage;
    private String mReason;
    private String mCommand;
    private long mResultCode = -1;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        Log.d("TAG", "onReceivePassThroughMessage xiaomi-->" + message.toString());

        // Only the first non-empty value among topic, alias and user account is recorded, in that
        // order. A message with both a topic and an alias updates mTopic alone.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        Log.d("TAG", "onNotificationMessageClicked xiaomi-->" + message.toString());

        Intent intent = new Intent( context, PushDelegateActivity.class );
        // mMessage was just set from this message, so the content forwarded is the clicked one.
        intent.putExtra( "data", mMessage );
        // The push SDK calls back with the application context, which needs a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity( intent );
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        Log.d("TAG", "onNotificationMessageArrived xiaomi-->" + message.toString());

        // Uses the same topic, alias, then user-account order as onReceivePassThroughMessage.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.d("TAG", "onCommandResult xiaomi-->" + message.toString());

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A null or short argument list gives null instead of throwing. With one argument, cmdArg1
        // is that value and cmdArg2 is null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Each command branch updates its field only when the result code is 0; any other code
            // leaves the field unchanged.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time is the only command that reads two arguments, a start and an end
                // value.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // The base handler runs before the result is checked.
        super.onReceiveRegisterResult(context, message);

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        // The command must be "register" and the code 0. Any other command or code falls through
        // to the failure log.
        if ("register".equals(command) && message.getResultCode() == 0L) {
            mRegId = cmdArg1;

            LocalManager.getInstance().storeManufacturerType(ManufacturerType.XiaoMi.mManufacturerCode);
            LocalManager.getInstance().storeManufacturerPushToken(mRegId);

            LogUtil.d("xiaomi--> " + mRegId);
        }else{
            LogUtil.d("xiaomi-->获取Token失败");
        }
    }
}
