package com.brirador.wygljava.activity.my;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Version (UserAboutActivity): a screen that the first commit only opens; it shows its title.
 */
public class UserVersionActivity extends BaseActivity {
}
