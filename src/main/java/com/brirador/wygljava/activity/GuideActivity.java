package com.brirador.wygljava.activity;

/**
 * Guide pages (UserAboutActivity): a screen that the first commit only opens; it shows its title.
 */
public class GuideActivity extends BaseActivity {
}
