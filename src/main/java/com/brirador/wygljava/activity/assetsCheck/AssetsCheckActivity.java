package com.brirador.wygljava.activity.assetsCheck;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Asset stock-taking, opened by the main screen's menu 7750 (MainActivity); it shows its title.
 */
public class AssetsCheckActivity extends BaseActivity {
}
