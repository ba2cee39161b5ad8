/*
 * Subclasses the HeyTap push service. Each of the three processMessage overloads, for command, app
 * and SPT data messages, first calls the base implementation. It then logs the message twice, once
 * through LogUtil and once through android Log under the "Assist_OP" tag. No token is stored and
 * no screen is opened here.
 */
package com.brirador.wygljava.receiver;

import android.content.Context;
import android.util.Log;

import com.heytap.mcssdk.AppPushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;
import com.brirador.core.utils.LogUtil;

public class OPPOService extends AppPushService {
    private String TAG = "Assist_OP";

    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
        LogUtil.d( "----------------------------------->" + " " + commandMessage.toString() );
        Log.d( TAG, commandMessage.toString() );
    }

    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage( context, appMessage );
        String content = appMessage.getContent();
        LogUtil.d( "----------------------------------->" + " " + appMessage.toString() );
        Log.d( TAG, appMessage.toString() );
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        // Only this overload passes the application context to the base call; the other two pass
        // the context as received.
        super.processMessage( context.getApplicationContext(), sptDataMessage );
        String content = sptDataMessage.getContent();
        LogUtil.d( "----------------------------------->" + " " + sptDataMessage.toString() );
        Log.d( TAG, sptDataMessage.toString() );
    }
}
