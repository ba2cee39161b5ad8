package com.brirador.wygljava.activity.signIn;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Sign-in device (SignInFragment): a screen that the first commit only opens; it shows its title.
 */
public class SignDeviceInfoActivity extends BaseActivity {
}
