package com.brirador.wygljava.activity.undertake;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Undertaking inspection, opened by the main screen's menu 7727 (MainActivity); it shows its title.
 */
public class UndertakeInspectionActivity extends BaseActivity {
}
