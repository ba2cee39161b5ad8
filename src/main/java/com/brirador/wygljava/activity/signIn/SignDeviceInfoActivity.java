package com.brirador.wygljava.activity.signIn;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Sign-in device, opened by a sign-in row's note when the device is abnormal (SignInFragment, with
 * AppID); it shows its title.
 */
public class SignDeviceInfoActivity extends BaseActivity {
}
