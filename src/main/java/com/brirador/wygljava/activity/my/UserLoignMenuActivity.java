package com.brirador.wygljava.activity.my;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Log-in menu (fingerprint and gesture log-in), opened by the main screen's first-log-in question
 * (MainActivity); it shows its title.
 */
public class UserLoignMenuActivity extends BaseActivity {
}
