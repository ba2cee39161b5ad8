package com.brirador.wygljava.activity;

/**
 * Guide pages, opened by the about screen's introduction entry (UserAboutActivity); it shows its
 * title.
 */
public class GuideActivity extends BaseActivity {
}
