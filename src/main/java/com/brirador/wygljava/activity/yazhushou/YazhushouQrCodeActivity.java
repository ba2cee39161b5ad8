package com.brirador.wygljava.activity.yazhushou;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * YaZhuShou authorisation code, opened by the main screen's menu 7700ZF (MainActivity, through
 * YazhushouLoginActivity); it shows its title.
 */
public class YazhushouQrCodeActivity extends BaseActivity {

    /** The "Module" extra of the authorisation code that menu 7700ZF asks for. */
    public static final int MODULE_AUTHORIZATION = 1;
}
