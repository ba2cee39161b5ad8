package com.brirador.wygljava.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brirador.wygljava.activity.userInfo.LoginActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

/**
 * The launcher: a logged-in user goes straight on to the main screen, anyone else to the log-in.
 */
public class Launcher extends BaseActivity {

    /** The main screen (started by name: it is not yet in the build). */
    public static final String MAIN_ACTIVITY = "com.brirador.wygljava.activity.MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        if (LocalStoreSingleton.getInstance().isLogin()) {
            intent.setClassName(this, MAIN_ACTIVITY);
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
