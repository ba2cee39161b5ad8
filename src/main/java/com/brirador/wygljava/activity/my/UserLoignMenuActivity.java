package com.brirador.wygljava.activity.my;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Log-in menu (MainActivity): a screen that the first commit only opens; it shows its title.
 */
public class UserLoignMenuActivity extends BaseActivity {
}
