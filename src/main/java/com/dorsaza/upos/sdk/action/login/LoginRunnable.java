/*
 * Performs the uapi login call for the MainAction reached through a LoginServiceConnection. It
 * records LOGINED or LOGOUTED on that MainAction and passes the raw result code to its listener.
 */
package com.dorsaza.upos.sdk.action.login;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

class LoginRunnable implements Runnable {
    final LoginServiceConnection connection;

    LoginRunnable(LoginServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        int result;
        try {
            // Null extras are replaced by an empty Bundle and stored back on MainAction, so later
            // logins reuse that Bundle.
            if (connection.mainAction.extras == null) {
                connection.mainAction.extras = new Bundle();
            }
            result = connection.mainAction.uapiService.login(connection.mainAction.extras, connection.mainAction.appKey);
        } catch (RemoteException e) {
            Log.e("MainAction", "login with remote exception", e);
            // A RemoteException is treated as code 1, the same as a refused login.
            result = 1;
        }
        // 1 表示登录失败
        if (result != 1) {
            // Every code other than 1 counts as logged in, for example 0. The listener still
            // receives the raw code.
            connection.mainAction.status = LoginStatus.LOGINED;
        } else {
            connection.mainAction.status = LoginStatus.LOGOUTED;
        }

        if (connection.mainAction.statusListener != null) {
            connection.mainAction.statusListener.onStatus(result);
        }
    }
}
