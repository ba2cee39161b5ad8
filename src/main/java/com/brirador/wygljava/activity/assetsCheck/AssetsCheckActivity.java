package com.brirador.wygljava.activity.assetsCheck;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Asset stock-taking: a screen that the first commit only opens (MainActivity, menu 7750); it shows its
 * title.
 */
public class AssetsCheckActivity extends BaseActivity {
}
