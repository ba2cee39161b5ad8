package com.dorsaza.upos.sdk.action.login;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dorsaza.upos.uapi.service.UapiService;

/**
 * MainAction's connection to the POS service: once bound it keeps the service in the action and
 * logs in on a thread of its own (LoginRunnable); a lost service leaves the action logged out.
 */
class LoginServiceConnection implements ServiceConnection {
    final MainAction mainAction;

    LoginServiceConnection(MainAction mainAction) {
        this.mainAction = mainAction;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        mainAction.uapiService = UapiService.Stub.asInterface(service);
        new Thread(new LoginRunnable(this)).start();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mainAction.uapiService = null;
        mainAction.status = LoginStatus.LOGOUTED;
    }
}
