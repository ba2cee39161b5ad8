/*
 * Keeps one shared binding to the uapi service and its login status. init replaces the instance,
 * unbinding an earlier bound one first. execute("login") binds the service and sets LOGINING,
 * after which LoginRunnable makes the remote login and sets the final status. execute("logout")
 * logs out and, if bound, unbinds and clears the shared instance.
 */
package com.dorsaza.upos.sdk.action.login;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.system.OnServiceStatusListener;

/**
 * 单例，保存与uapi服务的连接和登录状态
 * <p>
 * 登录后才能进行其他操作
 */
public class MainAction extends Action {
    private static final String TAG = "MainAction";
    private static final String SERVICE_ACTION = "com.dorsaza.upos.uservice";
    /**
     * Replaced by init and cleared by a logout that unbinds, so getInstance can return null.
     */
    private static MainAction instance = null;
    com.dorsaza.upos.uapi.service.UapiService uapiService;
    private com.dorsaza.upos.uapi.device.reader.icc.IccCardReader cardReader;

    /**
     * Each instance creates its own connection and passes it this instance. That is how
     * LoginRunnable later reaches these fields through connection.mainAction.
     */
    private ServiceConnection connection = new LoginServiceConnection(this);

    private boolean bound = false;
    /**
     * These package-private fields are read and written by LoginRunnable in this package.
     */
    LoginStatus status;
    Bundle extras;
    String appKey;
    OnServiceStatusListener statusListener;
    private Context context;

    public static MainAction getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public static void init(Context context, Bundle extras, String appKey, OnServiceStatusListener statusListener) {
        // The old instance's binding is released before the static slot is replaced.
        if (instance != null && instance.bound) {
            instance.context.unbindService(instance.connection);
            instance.bound = false;
        }
        instance = null;
        instance = new MainAction(context, extras, appKey, statusListener);
    }

    private MainAction(Context context, Bundle extras, String appKey, OnServiceStatusListener statusListener) {
        this.extras = extras;
        this.appKey = appKey;
        this.statusListener = statusListener;
        this.context = context;
    }

    /**
     * 登陆和登出操作
     *
     * @param paramJSONStr
     */
    @Override
    public void execute(String paramJSONStr) {
        // Only the exact strings "login" and "logout" act. Any other string does nothing, and null
        // throws NullPointerException.
        if (paramJSONStr.equals("login")) {
            login();
        } else if (paramJSONStr.equals("logout")) {
            logout();
        }
    }

    private void login() {
        status = LoginStatus.LOGINING;
        Intent intent = new Intent(SERVICE_ACTION);
        intent.putExtra("device", 1);
        intent.setPackage("com.dorsaza.upos.uapi");

        // bindService returns false when the service cannot be bound. In that case status goes
        // back to LOGOUTED and the listener gets 1, the same code as a failed login.
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            status = LoginStatus.LOGOUTED;
            statusListener.onStatus(1);
        }
    }

    private void logout() {
        status = LoginStatus.LOGOUTING;
        try {

            // If this remote call throws, status stays LOGOUTING and the binding is kept.
            uapiService.logout();
            status = LoginStatus.LOGOUTED;

            // After unbinding, the connection and the static instance are cleared. getInstance
            // then returns null, and init must run again before the next login.
            if (bound) {
                context.unbindService(connection);
                bound = false;
                connection = null;
                instance = null;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "logout with remote exception", e);
        }
    }

    public com.dorsaza.upos.uapi.service.UapiService getUapiService() {
        return uapiService;
    }

    public LoginStatus getStatus() {
        return status;
    }

    public void setCardReader(com.dorsaza.upos.uapi.device.reader.icc.IccCardReader cardReader) {
        this.cardReader = cardReader;
    }

    public com.dorsaza.upos.uapi.device.reader.icc.IccCardReader getCardReader() {
        return cardReader;
    }
}
