package com.brirador.wygljava.activity.my;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Version details, opened by the about screen's version entry (UserAboutActivity); it shows its
 * title.
 */
public class UserVersionActivity extends BaseActivity {
}
