package com.brirador.wygljava.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brirador.wygljava.activity.userInfo.LoginActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

/**
 * The launcher: a logged-in user goes straight on to the main screen, anyone else to the log-in.
 */
public class Launcher extends BaseActivity {

    /** The main screen's class name, where the stored log-in and the log-in go on to. */
    public static final String MAIN_ACTIVITY = MainActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        if (LocalStoreSingleton.getInstance().isLogin()) {
            intent.setClass(this, MainActivity.class);
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
